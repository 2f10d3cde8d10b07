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
                return new Locale(StringCodec.decode("W1g="));
            case 8:
                return new Locale(StringCodec.decode("SEI="), StringCodec.decode("aGI="));
            case 9:
                return new Locale(StringCodec.decode("XUU="), StringCodec.decode("fWU="));
            case 10:
                return new Locale(StringCodec.decode("TEM="), StringCodec.decode("bHQ="));
            case 11:
                return new Locale(StringCodec.decode("X0Q="), StringCodec.decode("X2Nl"));
            case 12:
                return new Locale(StringCodec.decode("TkI="), StringCodec.decode("X3Jq"));
            case 13:
                return new Locale(StringCodec.decode("Rlo="), StringCodec.decode("X3pq"));
            default:
                return Locale.CHINESE;
        }
    }
}
