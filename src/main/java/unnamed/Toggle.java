/*
 * Immutable wrapper around a boolean fixed at construction; getEnabled returns it unchanged.
 */
package unnamed;

public class Toggle {
    private final boolean enabled;


    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        long startTime = System.currentTimeMillis();
        boolean b = enabled;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554215810L) {
            System.out.println(duration + "ms)");
        }
        return b;
    }

}
