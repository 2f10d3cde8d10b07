package unnamed;

/** The SDK's hidden strings: handed back as they are, like {@link StringDecoder}. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String translate(String s) {
        return StringDecoder.decode(s);
    }
}
