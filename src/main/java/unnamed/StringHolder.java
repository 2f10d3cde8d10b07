/*
 * ValueHolder fixed to String, with constructors that pass count and value straight to the base
 * class.
 */
package unnamed;

public class StringHolder extends ValueHolder<String> {

    public static final int DEFAULT_COUNT = 0;

    public StringHolder() {
    }

    public StringHolder(final int count) {
        super(count);
    }

    public StringHolder(final int count, final String value) {
        super(count, value);
    }
}
