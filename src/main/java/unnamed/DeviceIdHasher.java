package unnamed;

public class DeviceIdHasher {
    public static String hash(String id) {
        return Hasher.hash(id);
    }
}
