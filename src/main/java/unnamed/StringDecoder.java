package unnamed;

/** The app's hidden strings: handed back as they are, nothing is decoded. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String deCodeStr(String s) {
        return s;
    }
}
