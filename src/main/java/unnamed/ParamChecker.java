/*
 * Callback that also checks whether it matches a given input.
 */
package unnamed;

public interface ParamChecker<P, R> extends UnaryCallback<P, R> {
    boolean matches(P p);
}
