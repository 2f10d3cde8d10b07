/*
 * Holds one bid's data as public mutable fields. The full constructor fills every field except
 * isShowed, which stays false until it is set directly.
 */
package com.yao.guang.pack.bean;

/**
 * 一次竞价的记录：按广告位保存，展示后标记
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceType;
    public String vAdPosId;
    public int position;
    public double ecpm;
    public String positionId;
    public boolean isCache;
    public long requestTime;
    public boolean isShowed;

    /**
     * Leaves all fields at Java defaults: null strings, zero numbers and false flags.
     */
    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceType, String vAdPosId, int position,
                         double ecpm, String positionId, boolean isCache, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceType = sourceType;
        this.vAdPosId = vAdPosId;
        this.position = position;
        this.ecpm = ecpm;
        this.positionId = positionId;
        this.isCache = isCache;
        this.requestTime = requestTime;
    }
}
