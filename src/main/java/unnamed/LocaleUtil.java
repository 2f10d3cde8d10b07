/*
 * Maps an integer code to a Locale. Codes 1 to 6 use JDK constants, and 7 to 13 build locales from
 * strings decoded by StringCodec. Any other value, including 0 and negative numbers, falls back to
 * Locale.CHINESE.
 */
package unnamed;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale(int count) {
        switch (count) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            case 7:
                // A single argument builds a locale with a language and an empty country.
                return new Locale(StringCodec.decodeString("W1g="));
            case 8:
                // Codes 8 to 13 pass two decoded strings, a language and then a country.
                return new Locale(StringCodec.decodeString("SEI="), StringCodec.decodeString("aGI="));
            case 9:
                return new Locale(StringCodec.decodeString("XUU="), StringCodec.decodeString("fWU="));
            case 10:
                return new Locale(StringCodec.decodeString("TEM="), StringCodec.decodeString("bHQ="));
            case 11:
                return new Locale(StringCodec.decodeString("X0Q="), StringCodec.decodeString("X2Nl"));
            case 12:
                return new Locale(StringCodec.decodeString("TkI="), StringCodec.decodeString("X3Jq"));
            case 13:
                return new Locale(StringCodec.decodeString("Rlo="), StringCodec.decodeString("X3pq"));
            default:
                return Locale.CHINESE;
        }
    }
}
