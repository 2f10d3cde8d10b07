/*
 * Declares a two-message proto3 schema, Req and Resp, when the class loads, and wraps each message
 * in a typed PbMessage subclass whose accessors read and write fields by name through the shared
 * descriptor. Callers build a Req with Req.newBuilder() and chained setters, then serialize it
 * through the protobuf methods PbMessage inherits. A Resp is read back through its parser or built
 * directly, and its getters unwrap the stored values. Each nested class creates its default
 * instance from FILE, so Java initializes the outer class and its descriptor before any builder
 * runs.
 */
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;

/**
 * 穿山甲服务端竞价（S2S）的请求与应答
 */
public final class CSJS2SBiddingBean {

    /**
     * Fields marked true are repeated (ads_lots and both notice URL lists). The rest are optional
     * scalars that read as 0, 0.0 or an empty string when unset. Accessors below look fields up by
     * these exact names, so a rename here must be mirrored in the matching string.
     */
    private static final Descriptors.FileDescriptor FILE = PbMessage.buildFile("csj_s2s_bidding.proto", "csj.bidding",
            PbMessage.message("Req")
                    .addField(PbMessage.field("token", 1, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("ads_lots", 2, PbMessage.STRING, true, null))
                    .build(),
            PbMessage.message("Resp")
                    .addField(PbMessage.field("status_code", 1, PbMessage.INT32, false, null))
                    .addField(PbMessage.field("reason", 2, PbMessage.INT32, false, null))
                    .addField(PbMessage.field("desc", 3, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("price", 4, PbMessage.DOUBLE, false, null))
                    .addField(PbMessage.field("adm", 5, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("win_notice_url", 6, PbMessage.STRING, true, null))
                    .addField(PbMessage.field("loss_notice_url", 7, PbMessage.STRING, true, null))
                    .build());

    private CSJS2SBiddingBean() {
    }

    public static final class Req extends PbMessage {
        /**
         * Empty Req used as the builder prototype: it supplies the descriptor and the wrap that
         * turns built data into a Req.
         */
        private static final Req DEFAULT_INSTANCE =
                new Req(DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName("Req")));

        private Req(DynamicMessage data) {
            super(data);
        }


        public static Builder newBuilder() {
            return new Builder();
        }



        @Override
        Req wrap(DynamicMessage message) {
            return new Req(message);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setToken(String token) {
                return set("token", token);
            }

            /**
             * Appends one entry per call to the repeated ads_lots field, keeping call order.
             */
            public Builder addAdsLots(String adsLot) {
                return add("ads_lots", adsLot);
            }

            @Override
            public Req build() {
                // The cast holds because the prototype is a Req, whose wrap returns a Req.
                return (Req) super.build();
            }
        }
    }

    public static final class Resp extends PbMessage {
        private static final Resp DEFAULT_INSTANCE =
                new Resp(DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName("Resp")));

        private Resp(DynamicMessage data) {
            super(data);
        }

        public static Resp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getStatusCode() {
            return getInt("status_code");
        }


        public String getDesc() {
            return getString("desc");
        }

        /**
         * Proto3 double with no presence, so an absent price reads as 0.0.
         */
        public double getPrice() {
            return getDouble("price");
        }

        public String getAdm() {
            return getString("adm");
        }

        /**
         * Returns a frozen copy of the list taken at call time.
         */
        public ProtocolStringList getWinNoticeUrlList() {
            return getStrings("win_notice_url");
        }

        public ProtocolStringList getLossNoticeUrlList() {
            return getStrings("loss_notice_url");
        }

        @Override
        Resp wrap(DynamicMessage message) {
            return new Resp(message);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Builder> {
            private Builder() {
                // Resp builders use the same empty default as getDefaultInstance() for their
                // descriptor and wrapping.
                super(DEFAULT_INSTANCE);
            }

            public Builder setStatusCode(int statusCode) {
                return set("status_code", statusCode);
            }

            public Builder setReason(int reason) {
                return set("reason", reason);
            }

            public Builder setDesc(String desc) {
                return set("desc", desc);
            }

            public Builder setPrice(double price) {
                return set("price", price);
            }

            public Builder setAdm(String adm) {
                return set("adm", adm);
            }

            public Builder addWinNoticeUrl(String url) {
                return add("win_notice_url", url);
            }

            public Builder addLossNoticeUrl(String url) {
                return add("loss_notice_url", url);
            }

            @Override
            public Resp build() {
                return (Resp) super.build();
            }
        }
    }
}
