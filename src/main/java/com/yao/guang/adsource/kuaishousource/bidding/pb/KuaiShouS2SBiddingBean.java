/*
 * Encodes a Kuaishou server-to-server bid request and decodes the bid response from protobuf wire
 * format by hand, without generated classes. Req writes three string fields through the inherited
 * Message helper. Resp.parseFrom reads the outer message and hands the embedded bytes of field 1
 * to KsOriginResponse.parseFrom, which hands each field-3 entry to AdBids.parseFrom. Parsed
 * objects change only through their Builders: a caller copies one AdBids with toBuilder, changes
 * its bidEcpm or winNoticeUrl, and puts it back into a copied KsOriginResponse with setAdBids.
 */
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快手服务端竞价（S2S bidding）协议的消息
 */
public final class KuaiShouS2SBiddingBean {

    private KuaiShouS2SBiddingBean() {
    }

    public static final class Req extends GDTS2SBiddingBean.Message {
        private final String token;
        private final String posId;
        private final String scene;

        public Req(String token, String posId, String scene) {
            this.token = token;
            this.posId = posId;
            this.scene = scene;
        }

        /**
         * Fields 1, 2 and 3 carry token, posId and scene in that order; the receiver decodes by
         * number, so renumbering here changes which value it sees as which.
         */
        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, token);
            writeString(out, 2, posId);
            writeString(out, 3, scene);
        }
    }

    public static final class Resp {
        /**
         * Starts as an empty response, so getKsOriginResponse never returns null, even when the
         * bytes hold no field 1.
         */
        private KsOriginResponse ksOriginResponse = new KsOriginResponse();

        public static Resp getDefaultInstance() {
            return new Resp();
        }

        public KsOriginResponse getKsOriginResponse() {
            return ksOriginResponse;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. tag >>> 3 drops the three wire-type
         * bits to leave the field number; for example, tag 0x0A (10) gives field 1. If field 1
         * appears twice, the later one replaces the earlier, and every other field is skipped.
         */
        public static Resp parseFrom(byte[] data) throws IOException {
            Resp resp = new Resp();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (tag >>> 3 == 1) {
                    resp.ksOriginResponse = KsOriginResponse.parseFrom(in.readByteArray());
                } else {
                    in.skipField(tag);
                }
            }
            return resp;
        }
    }

    public static final class KsOriginResponse {
        private long result;
        private String errorMsg = "";
        /**
         * Filled only by parseFrom or a Builder copy, with one entry per field-3 occurrence in
         * wire order.
         */
        private final List<AdBids> adBids = new ArrayList<>();

        public long getResult() {
            return result;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * Returns a read-only view over the live list, not a copy.
         */
        public List<AdBids> getAdBidsList() {
            return Collections.unmodifiableList(adBids);
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to size-1.
         */
        public AdBids getAdBids(int index) {
            return adBids.get(index);
        }

        public Builder toBuilder() {
            return new Builder(this);
        }

        /**
         * Absent fields keep their defaults, 0 for result and the empty string for errorMsg. A
         * repeated scalar keeps its last value, while every field-3 entry is decoded and appended.
         * Example: tag 0x08 (field 1, varint) sets result, and tag 0x1A (26, field 3) adds a bid.
         */
        static KsOriginResponse parseFrom(byte[] data) throws IOException {
            KsOriginResponse response = new KsOriginResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: response.result = in.readInt64(); break;
                    case 2: response.errorMsg = in.readString(); break;
                    case 3: response.adBids.add(AdBids.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag); break;
                }
            }
            return response;
        }

        /**
         * Serialises to JSON, with each bid going through AdBids.toJson; if building the JSON
         * throws, the empty string is returned instead.
         */
        @Override
        public String toString() {
            try {
                JSONArray bids = new JSONArray();
                for (AdBids bid : adBids) {
                    bids.put(bid.toJson());
                }
                return new JSONObject().put("result", result).put("errorMsg", errorMsg).put("adBids", bids).toString();
            } catch (JSONException e) {
                return "";
            }
        }

        public static final class Builder {
            private final KsOriginResponse response = new KsOriginResponse();

            /**
             * Copies the scalars and fills a new list holding the same AdBids objects, so
             * setAdBids on the builder leaves the source response's list unchanged.
             */
            Builder(KsOriginResponse from) {
                response.result = from.result;
                response.errorMsg = from.errorMsg;
                response.adBids.addAll(from.adBids);
            }

            /**
             * Replaces an existing position only; an index that does not yet exist makes
             * ArrayList.set throw IndexOutOfBoundsException.
             */
            public Builder setAdBids(int index, AdBids bids) {
                response.adBids.set(index, bids);
                return this;
            }

            /**
             * Returns the builder's own instance rather than a copy, so later setter calls on the
             * same builder also change the returned object.
             */
            public KsOriginResponse build() {
                return response;
            }
        }
    }

    /**
     * One bid from the response; creativeId has no getter and appears only through toJson and
     * Builder copies.
     */
    public static final class AdBids {
        private long creativeId;
        private long ecpm;
        private long bidEcpm;
        private String winNoticeUrl = "";
        private String lossNoticeUrl = "";

        public long getEcpm() {
            return ecpm;
        }

        public long getBidEcpm() {
            return bidEcpm;
        }

        public String getWinNoticeUrl() {
            return winNoticeUrl;
        }

        public String getLossNoticeUrl() {
            return lossNoticeUrl;
        }

        public Builder toBuilder() {
            return new Builder(this);
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("creativeId", creativeId).put("ecpm", ecpm).put("bidEcpm", bidEcpm)
                    .put("winNoticeUrl", winNoticeUrl).put("lossNoticeUrl", lossNoticeUrl);
        }

        /**
         * Uses the same tag loop as KsOriginResponse. Fields 1 to 3 are int64 (creativeId, ecpm,
         * bidEcpm) and fields 4 and 5 are strings. Absent fields stay 0 or the empty string, and
         * unknown ones are skipped.
         */
        static AdBids parseFrom(byte[] data) throws IOException {
            AdBids bids = new AdBids();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: bids.creativeId = in.readInt64(); break;
                    case 2: bids.ecpm = in.readInt64(); break;
                    case 3: bids.bidEcpm = in.readInt64(); break;
                    case 4: bids.winNoticeUrl = in.readString(); break;
                    case 5: bids.lossNoticeUrl = in.readString(); break;
                    default: in.skipField(tag); break;
                }
            }
            return bids;
        }

        public static final class Builder {
            private final AdBids bids = new AdBids();

            /**
             * Copies every field of the source, so the built bid differs from it only in what
             * setBidEcpm or setWinNoticeUrl change.
             */
            Builder(AdBids from) {
                bids.creativeId = from.creativeId;
                bids.ecpm = from.ecpm;
                bids.bidEcpm = from.bidEcpm;
                bids.winNoticeUrl = from.winNoticeUrl;
                bids.lossNoticeUrl = from.lossNoticeUrl;
            }

            public Builder setBidEcpm(long bidEcpm) {
                bids.bidEcpm = bidEcpm;
                return this;
            }

            public Builder setWinNoticeUrl(String winNoticeUrl) {
                bids.winNoticeUrl = winNoticeUrl;
                return this;
            }

            public AdBids build() {
                return bids;
            }
        }
    }
}
