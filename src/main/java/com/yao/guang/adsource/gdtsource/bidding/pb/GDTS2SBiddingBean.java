/*
 * Encodes and decodes a bid exchange in protobuf wire format by hand, using CodedOutputStream and
 * CodedInputStream instead of generated classes. The request tree is only written: Req holds Imp,
 * App, Device and Ext, with Video, Geo and DeviceExt below them. The response tree of Resp,
 * SeatBid and Bid can also be read back through parseFrom. Each builder mutates a single instance
 * and build returns that same object, so setters called after build still change the built
 * message. Nested messages are serialized to bytes first and then written as length-delimited
 * fields.
 */
package com.yao.guang.adsource.gdtsource.bidding.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广点通服务端竞价（S2S bidding）协议的消息
 */
public final class GDTS2SBiddingBean {

    private GDTS2SBiddingBean() {
    }

    /**
     * Base for every message here: subclasses write their fields in writeTo, while toByteArray and
     * the two helpers handle buffering and the omission of empty values.
     */
    public abstract static class Message {

        protected abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                // flush is needed because CodedOutputStream buffers internally; without it the
                // returned array could miss the tail of the message. An IOException is rethrown
                // unchecked.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Null and empty strings are both left out, so a reader sees the field as absent rather
         * than as an empty value.
         */
        protected static void writeString(CodedOutputStream out, int field, String value) throws IOException {
            if (value != null && !value.isEmpty()) {
                out.writeString(field, value);
            }
        }

        /**
         * Serializes the child fully, then writes its bytes under the given field number; a null
         * child is skipped. Because each parent calls toByteArray on its children, the bytes of a
         * deep leaf such as Geo are copied once per enclosing level.
         */
        protected static void writeMessage(CodedOutputStream out, int field, Message value) throws IOException {
            if (value != null) {
                out.writeByteArray(field, value.toByteArray());
            }
        }
    }

    public static final class Req extends Message {
        /**
         * ext, app and device stay null unless set, and writeTo then leaves them out entirely.
         */
        private Ext ext;
        private App app;
        private final List<Imp> imp = new ArrayList<>();
        private Device device;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            // Each Imp becomes its own field-2 entry, written in the order addImp was called; App,
            // Device and Ext follow as fields 3, 4 and 5.
            for (Imp item : imp) {
                writeMessage(out, 2, item);
            }
            writeMessage(out, 3, app);
            writeMessage(out, 4, device);
            writeMessage(out, 5, ext);
        }

        public static final class Builder {
            /**
             * The one Req this builder fills; build hands it out without copying, so repeated
             * build calls return the same object.
             */
            private final Req req = new Req();

            public Builder setExt(Ext ext) {
                req.ext = ext;
                return this;
            }

            /**
             * Takes the App builder and builds it here. Since App.build returns its single
             * instance, later setters on that App builder still change this request's app.
             */
            public Builder setApp(App.Builder app) {
                req.app = app.build();
                return this;
            }

            public Builder addImp(Imp imp) {
                req.imp.add(imp);
                return this;
            }

            public Builder setDevice(Device device) {
                req.device = device;
                return this;
            }

            public Req build() {
                return req;
            }
        }
    }

    public static final class Ext extends Message {
        private String buyerId;
        private boolean wxInstalled;
        private String opensdkVer;
        private String sdkInfo;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, buyerId);
            // Unlike the strings, the boolean is written even when false, so field 2 always
            // appears in the output.
            out.writeBool(2, wxInstalled);
            writeString(out, 3, opensdkVer);
            writeString(out, 4, sdkInfo);
        }

        public static final class Builder {
            private final Ext ext = new Ext();

            public Builder setBuyerId(String buyerId) {
                ext.buyerId = buyerId;
                return this;
            }

            public Builder setWxInstalled(boolean wxInstalled) {
                ext.wxInstalled = wxInstalled;
                return this;
            }

            public Builder setOpensdkVer(String opensdkVer) {
                ext.opensdkVer = opensdkVer;
                return this;
            }

            public Builder setSdkInfo(String sdkInfo) {
                ext.sdkInfo = sdkInfo;
                return this;
            }

            public Ext build() {
                return ext;
            }
        }
    }

    public static final class App extends Message {
        private String id;
        private String bundle;
        private String name;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            // Field numbers do not follow declaration order: id is 1, name 2 and bundle 3.
            writeString(out, 1, id);
            writeString(out, 2, name);
            writeString(out, 3, bundle);
        }

        public static final class Builder {
            private final App app = new App();

            public Builder setId(String id) {
                app.id = id;
                return this;
            }

            public Builder setBundle(String bundle) {
                app.bundle = bundle;
                return this;
            }

            public Builder setName(String name) {
                app.name = name;
                return this;
            }

            public App build() {
                return app;
            }
        }
    }

    public static final class Imp extends Message {
        private String bidfloorcur;
        private String tagid;
        /**
         * Stored as a built Video, unlike Req.setApp, which takes a builder.
         */
        private Video video;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            // The video child comes first as field 1, before tagid 2 and bidfloorcur 3; a null
            // video is left out.
            writeMessage(out, 1, video);
            writeString(out, 2, tagid);
            writeString(out, 3, bidfloorcur);
        }

        public static final class Builder {
            private final Imp imp = new Imp();

            public Builder setBidfloorcur(String bidfloorcur) {
                imp.bidfloorcur = bidfloorcur;
                return this;
            }

            public Builder setTagid(String tagid) {
                imp.tagid = tagid;
                return this;
            }

            public Builder setVideo(Video video) {
                imp.video = video;
                return this;
            }

            public Imp build() {
                return imp;
            }
        }
    }

    public static final class Video extends Message {
        /**
         * Both default to 0 and are written as 0 if never set.
         */
        private int h;
        private int w;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            // Width is field 1 and height field 2, and both are written even when 0; for example,
            // setW(640).setH(360) writes 640 under field 1 and 360 under field 2.
            out.writeInt32(1, w);
            out.writeInt32(2, h);
        }

        public static final class Builder {
            private final Video video = new Video();

            public Builder setH(int h) {
                video.h = h;
                return this;
            }

            public Builder setW(int w) {
                video.w = w;
                return this;
            }

            public Video build() {
                return video;
            }
        }
    }

    /**
     * Carries only country, as field 1, and a Device embeds it as its field 2. An empty country
     * still writes field 2 with zero length, since only a null Geo is skipped.
     */
    public static final class Geo extends Message {
        private String country;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, country);
        }

        public static final class Builder {
            private final Geo geo = new Geo();

            public Builder setCountry(String country) {
                geo.country = country;
                return this;
            }

            public Geo build() {
                return geo;
            }
        }
    }

    /**
     * oaid is field 1 and androidId field 2; a Device embeds this as field 13.
     */
    public static final class DeviceExt extends Message {
        private String oaid;
        private String androidId;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, oaid);
            writeString(out, 2, androidId);
        }

        public static final class Builder {
            private final DeviceExt ext = new DeviceExt();

            public Builder setOaid(String oaid) {
                ext.oaid = oaid;
                return this;
            }

            public Builder setAndroidId(String androidId) {
                ext.androidId = androidId;
                return this;
            }

            public DeviceExt build() {
                return ext;
            }
        }
    }

    public static final class Device extends Message {
        private String ua;
        private int h;
        private int w;
        private int connectiontype;
        private String ifa;
        private String make;
        private String model;
        private String os;
        private String osv;
        private String devicetype;
        private String language;
        /**
         * geo and ext stay null unless set and are then omitted from the output.
         */
        private Geo geo;
        private DeviceExt ext;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Numbers run 1 to 13 in this write order. The int fields h 8, w 9 and connectiontype 11
         * are always written, even as 0, while null or empty strings and null children are
         * skipped. Height comes before width here, the reverse of Video.
         */
        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, ua);
            writeMessage(out, 2, geo);
            writeString(out, 3, ifa);
            writeString(out, 4, make);
            writeString(out, 5, model);
            writeString(out, 6, os);
            writeString(out, 7, osv);
            out.writeInt32(8, h);
            out.writeInt32(9, w);
            writeString(out, 10, language);
            out.writeInt32(11, connectiontype);
            writeString(out, 12, devicetype);
            writeMessage(out, 13, ext);
        }

        public static final class Builder {
            private final Device device = new Device();

            public Builder setUa(String ua) {
                device.ua = ua;
                return this;
            }

            public Builder setH(int h) {
                device.h = h;
                return this;
            }

            public Builder setW(int w) {
                device.w = w;
                return this;
            }

            public Builder setConnectiontype(int connectiontype) {
                device.connectiontype = connectiontype;
                return this;
            }

            public Builder setIfa(String ifa) {
                device.ifa = ifa;
                return this;
            }

            public Builder setMake(String make) {
                device.make = make;
                return this;
            }

            public Builder setModel(String model) {
                device.model = model;
                return this;
            }

            public Builder setOs(String os) {
                device.os = os;
                return this;
            }

            public Builder setOsv(String osv) {
                device.osv = osv;
                return this;
            }

            public Builder setDevicetype(String devicetype) {
                device.devicetype = devicetype;
                return this;
            }

            public Builder setLanguage(String language) {
                device.language = language;
                return this;
            }

            public Builder setGeo(Geo geo) {
                device.geo = geo;
                return this;
            }

            public Builder setExt(DeviceExt ext) {
                device.ext = ext;
                return this;
            }

            public Device build() {
                return device;
            }
        }
    }

    /**
     * Bid is both built and parsed; only price and the two notice URLs have getters.
     */
    public static final class Bid extends Message {
        private String id;
        private String impid;
        /**
         * Written as fixed64 field 3 and always emitted, even as 0.0.
         */
        private double price;
        private String nurl;
        private String lurl;
        private String bundle;
        private String cid;
        private String crid;
        private int h;
        private int w;

        public static Builder newBuilder() {
            return new Builder();
        }

        public double getPrice() {
            return price;
        }

        public String getNurl() {
            return nurl;
        }

        public String getLurl() {
            return lurl;
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, id);
            writeString(out, 2, impid);
            out.writeDouble(3, price);
            writeString(out, 4, nurl);
            writeString(out, 5, lurl);
            writeString(out, 6, bundle);
            writeString(out, 7, cid);
            writeString(out, 8, crid);
            out.writeInt32(9, h);
            out.writeInt32(10, w);
        }

        /**
         * Reads tags until readTag returns 0 at the end of the bytes; tag >>> 3 drops the three
         * wire-type bits, so tag 25 gives field 3, the fixed64 price. Unknown numbers are skipped
         * with the full tag so their length is known. Strings the input omits stay null and
         * numbers stay 0; if a field repeats, the last value wins.
         */
        static Bid parseFrom(byte[] data) throws IOException {
            Bid bid = new Bid();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: bid.id = in.readString(); break;
                    case 2: bid.impid = in.readString(); break;
                    // readDouble expects the fixed64 encoding that writeTo produces with
                    // writeDouble.
                    case 3: bid.price = in.readDouble(); break;
                    case 4: bid.nurl = in.readString(); break;
                    case 5: bid.lurl = in.readString(); break;
                    case 6: bid.bundle = in.readString(); break;
                    case 7: bid.cid = in.readString(); break;
                    case 8: bid.crid = in.readString(); break;
                    case 9: bid.h = in.readInt32(); break;
                    case 10: bid.w = in.readInt32(); break;
                    default: in.skipField(tag); break;
                }
            }
            return bid;
        }

        public static final class Builder {
            private final Bid bid = new Bid();

            public Builder setPrice(double price) {
                bid.price = price;
                return this;
            }

            public Builder setLurl(String lurl) {
                bid.lurl = lurl;
                return this;
            }

            public Builder setNurl(String nurl) {
                bid.nurl = nurl;
                return this;
            }

            public Builder setId(String id) {
                bid.id = id;
                return this;
            }

            public Builder setImpid(String impid) {
                bid.impid = impid;
                return this;
            }

            public Builder setCid(String cid) {
                bid.cid = cid;
                return this;
            }

            public Builder setCrid(String crid) {
                bid.crid = crid;
                return this;
            }

            public Builder setBundle(String bundle) {
                bid.bundle = bundle;
                return this;
            }

            public Builder setH(int h) {
                bid.h = h;
                return this;
            }

            public Builder setW(int w) {
                bid.w = w;
                return this;
            }

            public Bid build() {
                return bid;
            }
        }
    }

    public static final class SeatBid extends Message {
        /**
         * Filled in order by addBid or by parseFrom.
         */
        private final List<Bid> bid = new ArrayList<>();
        private String seat;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * An unmodifiable view, not a copy, so it reflects bids added afterwards through the
         * builder.
         */
        public List<Bid> getBidList() {
            return Collections.unmodifiableList(bid);
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            for (Bid item : bid) {
                writeMessage(out, 1, item);
            }
            writeString(out, 2, seat);
        }

        static SeatBid parseFrom(byte[] data) throws IOException {
            SeatBid seatBid = new SeatBid();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            // Same loop as Bid.parseFrom: bids are field 1, seat is field 2, and anything else is
            // skipped.
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    // Each field-1 entry holds one Bid's bytes, decoded on its own with
                    // Bid.parseFrom and appended in input order.
                    case 1: seatBid.bid.add(Bid.parseFrom(in.readByteArray())); break;
                    case 2: seatBid.seat = in.readString(); break;
                    default: in.skipField(tag); break;
                }
            }
            return seatBid;
        }

        public static final class Builder {
            private final SeatBid seatBid = new SeatBid();

            public Builder setSeat(String seat) {
                seatBid.seat = seat;
                return this;
            }

            /**
             * Stored by reference, so changing the Bid later changes this SeatBid.
             */
            public Builder addBid(Bid bid) {
                seatBid.bid.add(bid);
                return this;
            }

            public SeatBid build() {
                return seatBid;
            }
        }
    }

    public static final class Resp extends Message {
        /**
         * Returned by getDefaultInstance: empty strings and no seat bids.
         */
        private static final Resp DEFAULT_INSTANCE = new Resp();

        /**
         * Strings start empty, so a parsed Resp whose bytes lack a token returns "" from getToken,
         * not null as Bid would.
         */
        private String id = "";
        /**
         * Seat bids in input or add order, exposed only through an unmodifiable view.
         */
        private final List<SeatBid> seatbid = new ArrayList<>();
        private String bidid = "";
        private String cur = "";
        private String token = "";
        private String nbr = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Resp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public String getToken() {
            return token;
        }

        public String getNbr() {
            return nbr;
        }

        public List<SeatBid> getSeatbidList() {
            return Collections.unmodifiableList(seatbid);
        }

        @Override
        protected void writeTo(CodedOutputStream out) throws IOException {
            // nbr is field 5 and token field 6, matching the cases in parseFrom.
            writeString(out, 1, id);
            for (SeatBid item : seatbid) {
                writeMessage(out, 2, item);
            }
            writeString(out, 3, bidid);
            writeString(out, 4, cur);
            writeString(out, 5, nbr);
            writeString(out, 6, token);
        }

        /**
         * Field-2 entries are each parsed as a SeatBid and appended in order, and unknown fields
         * are skipped. An empty array ends the loop at once and yields a Resp with the same empty
         * content as the default instance. Malformed input surfaces as an IOException from
         * CodedInputStream.
         */
        public static Resp parseFrom(byte[] data) throws IOException {
            Resp resp = new Resp();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: resp.id = in.readString(); break;
                    case 2: resp.seatbid.add(SeatBid.parseFrom(in.readByteArray())); break;
                    case 3: resp.bidid = in.readString(); break;
                    case 4: resp.cur = in.readString(); break;
                    case 5: resp.nbr = in.readString(); break;
                    case 6: resp.token = in.readString(); break;
                    default: in.skipField(tag); break;
                }
            }
            return resp;
        }

        public static final class Builder {
            /**
             * Setters accept null, which writeTo then treats as absent.
             */
            private final Resp resp = new Resp();

            public Builder setId(String id) {
                resp.id = id;
                return this;
            }

            public Builder setBidid(String bidid) {
                resp.bidid = bidid;
                return this;
            }

            public Builder setCur(String cur) {
                resp.cur = cur;
                return this;
            }

            public Builder setToken(String token) {
                resp.token = token;
                return this;
            }

            public Builder setNbr(String nbr) {
                resp.nbr = nbr;
                return this;
            }

            /**
             * Appends in call order; the SeatBid is stored, not copied, so later changes to it
             * still show.
             */
            public Builder addSeatbid(SeatBid seatBid) {
                resp.seatbid.add(seatBid);
                return this;
            }

            public Resp build() {
                return resp;
            }
        }
    }
}
