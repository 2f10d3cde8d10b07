/*
 * Converts objects to hex text and back: encoding serializes, optionally encrypts with the given
 * AdCallbackSet, then hex-encodes, and decoding runs those steps in reverse order. A null input
 * returns null.
 */
package unnamed;

public final class HexCodec {

    private HexCodec() {
    }

    public static String encodeObject(final Object object) {
        return encodeObject(object, null);
    }

    public static String encodeObject(final Object object, final AdCallbackSet crypto) {
        if (object == null) {
            return null;
        }
        byte[] bytes = HexUtil.serialize(object);
        if (crypto != null) {
            bytes = crypto.encrypt(bytes);
        }
        return HexUtil.toHex(bytes);
    }

    public static Object decodeObject(final String hex) {
        return decodeObject(hex, null);
    }

    /**
     * Pass the same crypto set that encodeObject used, since decryption has to run before
     * deserialization.
     */
    public static Object decodeObject(final String hex, final AdCallbackSet crypto) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = HexUtil.fromHex(hex.toCharArray());
        if (crypto != null) {
            bytes = crypto.decrypt(bytes);
        }
        return HexUtil.deserialize(bytes);
    }
}
