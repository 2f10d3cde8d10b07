package unnamed;

public class ClockSource {
    public static long now() {
        return System.currentTimeMillis();
    }
}
