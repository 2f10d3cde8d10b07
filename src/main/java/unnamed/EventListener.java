/*
 * A generic single-method listener, usable as a lambda, that receives events of type T.
 */
package unnamed;

public interface EventListener<T> {
    void onEvent(T event);
}
