/*
 * Describes a nested proto3 schema for a custom-exchange bid. A BidRequest carries repeated AdSlot
 * messages, and a BidResponse carries repeated Ad messages, each holding one MaterialMeta
 * creative. The request side is assembled through builders, with AdSlot data nested inside the
 * request. The response side is read through getters that wrap each nested DynamicMessage in a new
 * typed object on every call. All wrappers share the descriptors built once into FILE and its two
 * cached top-level types, and serialization and parsing come from the PbMessage base.
 */
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;

/**
 * 穿山甲自定义 ADX 竞价的请求与应答
 */
public final class CSJS2SBiddingCustomBean {

    /**
     * Message-typed fields name their type with a leading dot and the full path
     * package.Message.Nested, so these strings must change together with the package name or any
     * nesting. AdSlot, Ad and MaterialMeta are declared as nested types so those paths resolve
     * inside this one file, which has no dependencies.
     */
    private static final Descriptors.FileDescriptor FILE = PbMessage.buildFile("csj_s2s_bidding_custom.proto", "csj.bidding.custom",
            PbMessage.message("BidRequest")
                    .addField(PbMessage.field("request_id", 1, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("adx_name", 2, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("ip", 3, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("adslots", 4, PbMessage.MESSAGE, true, ".csj.bidding.custom.BidRequest.AdSlot"))
                    .addField(PbMessage.field("sdk_token", 5, PbMessage.STRING, false, null))
                    .addNestedType(PbMessage.message("AdSlot")
                            .addField(PbMessage.field("id", 1, PbMessage.STRING, false, null)))
                    .build(),
            PbMessage.message("BidResponse")
                    .addField(PbMessage.field("request_id", 1, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("status_code", 2, PbMessage.INT32, false, null))
                    .addField(PbMessage.field("reason", 3, PbMessage.INT32, false, null))
                    .addField(PbMessage.field("desc", 4, PbMessage.STRING, false, null))
                    .addField(PbMessage.field("ads", 5, PbMessage.MESSAGE, true, ".csj.bidding.custom.BidResponse.Ad"))
                    .addNestedType(PbMessage.message("Ad")
                            .addField(PbMessage.field("price", 1, PbMessage.INT64, false, null))
                            .addField(PbMessage.field("creative", 2, PbMessage.MESSAGE, false, ".csj.bidding.custom.BidResponse.Ad.MaterialMeta"))
                            .addNestedType(PbMessage.message("MaterialMeta")
                                    .addField(PbMessage.field("adm", 1, PbMessage.STRING, false, null))
                                    .addField(PbMessage.field("win_notice_url", 2, PbMessage.STRING, true, null))
                                    .addField(PbMessage.field("loss_notice_url", 3, PbMessage.STRING, true, null))))
                    .build());

    /**
     * Cached once so the nested wrappers resolve their own descriptors with findNestedTypeByName
     * instead of searching the file again.
     */
    private static final Descriptors.Descriptor BID_REQUEST = FILE.findMessageTypeByName("BidRequest");
    private static final Descriptors.Descriptor BID_RESPONSE = FILE.findMessageTypeByName("BidResponse");

    private CSJS2SBiddingCustomBean() {
    }

    public static final class BidRequest extends PbMessage {
        private static final BidRequest DEFAULT_INSTANCE = new BidRequest(DynamicMessage.getDefaultInstance(BID_REQUEST));

        private BidRequest(DynamicMessage data) {
            super(data);
        }


        public static Builder newBuilder() {
            return new Builder();
        }




        @Override
        BidRequest wrap(DynamicMessage message) {
            return new BidRequest(message);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setRequestId(String requestId) {
                return set("request_id", requestId);
            }

            public Builder setAdxName(String adxName) {
                return set("adx_name", adxName);
            }

            public Builder setIp(String ip) {
                return set("ip", ip);
            }

            /**
             * Stores the slot's underlying DynamicMessage, so the repeated adslots field holds
             * plain protobuf messages; each call appends one slot in call order.
             */
            public Builder addAdslots(AdSlot adSlot) {
                return add("adslots", adSlot.data);
            }

            public Builder setSdkToken(String sdkToken) {
                return set("sdk_token", sdkToken);
            }

            @Override
            public BidRequest build() {
                return (BidRequest) super.build();
            }
        }

        public static final class AdSlot extends PbMessage {
            /**
             * AdSlot has no top-level descriptor; it is found as a nested type of BidRequest.
             */
            private static final AdSlot DEFAULT_INSTANCE =
                    new AdSlot(DynamicMessage.getDefaultInstance(BID_REQUEST.findNestedTypeByName("AdSlot")));

            private AdSlot(DynamicMessage data) {
                super(data);
            }


            public static Builder newBuilder() {
                return new Builder();
            }


            @Override
            AdSlot wrap(DynamicMessage message) {
                return new AdSlot(message);
            }

            @Override
            public Builder newBuilderForType() {
                return new Builder();
            }

            public static final class Builder extends PbMessage.Builder<Builder> {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setId(String id) {
                    return set("id", id);
                }

                @Override
                public AdSlot build() {
                    return (AdSlot) super.build();
                }
            }
        }
    }

    public static final class BidResponse extends PbMessage {
        private static final BidResponse DEFAULT_INSTANCE = new BidResponse(DynamicMessage.getDefaultInstance(BID_RESPONSE));

        private BidResponse(DynamicMessage data) {
            super(data);
        }

        /**
         * Shared empty response: status and reason read 0, desc reads empty and there are no ads.
         */
        public static BidResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public int getStatusCode() {
            return getInt("status_code");
        }

        public int getReason() {
            return getInt("reason");
        }

        public String getDesc() {
            return getString("desc");
        }

        /**
         * Valid indexes for getAds run from 0 to this count minus one; an empty response gives 0,
         * so callers should check before indexing.
         */
        public int getAdsCount() {
            return count("ads");
        }

        /**
         * Wraps the element fresh on each call, so two calls with the same index return different
         * Ad objects over the same data.
         */
        public Ad getAds(int index) {
            return new Ad(getMessage("ads", index));
        }

        @Override
        BidResponse wrap(DynamicMessage message) {
            return new BidResponse(message);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public BidResponse build() {
                return (BidResponse) super.build();
            }
        }

        public static final class Ad extends PbMessage {
            /**
             * Ad keeps only its descriptor, not a shared default instance; its builder and
             * MaterialMeta's builder each create a new empty prototype from it.
             */
            private static final Descriptors.Descriptor AD = BID_RESPONSE.findNestedTypeByName("Ad");

            private Ad(DynamicMessage data) {
                super(data);
            }

            /**
             * INT64 field, read as a long; 0 when the response omits it.
             */
            public long getPrice() {
                return getLong("price");
            }

            public MaterialMeta getCreative() {
                // An index of -1 takes the singular branch of getMessage. When creative is unset,
                // protobuf returns the empty MaterialMeta message, so getAdm gives an empty string
                // rather than failing.
                return new MaterialMeta(getMessage("creative", -1));
            }

            @Override
            Ad wrap(DynamicMessage message) {
                return new Ad(message);
            }

            @Override
            public Builder newBuilderForType() {
                return new Builder();
            }

            /**
             * Adds no named setters or typed build, so the inherited build returns the Ad typed as
             * PbMessage and fields are set through setField.
             */
            public static final class Builder extends PbMessage.Builder<Builder> {
                private Builder() {
                    super(new Ad(DynamicMessage.getDefaultInstance(AD)));
                }
            }

            public static final class MaterialMeta extends PbMessage {
                private MaterialMeta(DynamicMessage data) {
                    super(data);
                }

                public String getAdm() {
                    return getString("adm");
                }

                /**
                 * Counts without copying, unlike getWinNoticeUrlList, which copies the whole list.
                 */
                public int getWinNoticeUrlCount() {
                    return count("win_notice_url");
                }

                public int getLossNoticeUrlCount() {
                    return count("loss_notice_url");
                }

                /**
                 * Each call copies the current URLs into a new frozen list.
                 */
                public ProtocolStringList getWinNoticeUrlList() {
                    return getStrings("win_notice_url");
                }

                public ProtocolStringList getLossNoticeUrlList() {
                    return getStrings("loss_notice_url");
                }

                @Override
                MaterialMeta wrap(DynamicMessage message) {
                    return new MaterialMeta(message);
                }

                @Override
                public Builder newBuilderForType() {
                    return new Builder();
                }

                public static final class Builder extends PbMessage.Builder<Builder> {
                    private Builder() {
                        // Looks up MaterialMeta under Ad's descriptor, since it is nested two
                        // levels below BidResponse.
                        super(new MaterialMeta(DynamicMessage.getDefaultInstance(AD.findNestedTypeByName("MaterialMeta"))));
                    }
                }
            }
        }
    }
}
