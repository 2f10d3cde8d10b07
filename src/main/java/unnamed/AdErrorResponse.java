package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告错误响应实体类
 * 用于封装广告请求失败时的错误响应数据
 */
public class AdErrorResponse extends AdBaseResponse {
    
    /**
     * 错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;
    
    /**
     * 广告位ID
     */
    @JSONField(name = "adpos_id")
    public String adposId;
    
    /**
     * 结果信息
     */
    @JSONField(name = "result_info")
    public String resultInfo;
    
}
