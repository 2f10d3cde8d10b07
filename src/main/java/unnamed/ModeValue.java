/*
 * Wraps an Integer in ValueHolder and names two mode constants, 1 and 2.
 */
package unnamed;

public class ModeValue extends ValueHolder<Integer> {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    public ModeValue(int value) {
        super(value);
    }
}
