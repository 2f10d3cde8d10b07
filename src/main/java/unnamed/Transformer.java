/*
 * UnaryCallback over P and R that declares no members of its own.
 */
package unnamed;

public interface Transformer<P, R> extends UnaryCallback<P, R> {

}
