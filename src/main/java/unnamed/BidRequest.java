/*
 * Plain public-field model of a server-side bid request. It has an id, impressions (each with id,
 * bidFloorCur, tagId and an optional video height and width), and app, device and ext blocks.
 * There is no logic: unset references stay null, ints 0 and booleans false. The device block nests
 * a geo country and a DeviceIds pair of oaid and androidId.
 */
package unnamed;

import java.util.List;

/**
 * 广点通服务端竞价请求（JSON 形式）
 */
public class BidRequest {

    public String id;
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public Video video;

        public static class Video {
            public int height;
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int h;
        public int w;
        public int connectionType;
        public String imei;
        public String imeiHash;
        public String extra;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public DeviceIds ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
