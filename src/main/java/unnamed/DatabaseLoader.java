package unnamed;

/** Hidden strings of the database code: handed back as they are, like StringDecoder. */
public final class DatabaseLoader {
    private DatabaseLoader() {
    }

    public static String decode(String s) {
        return StringDecoder.decode(s);
    }
}
