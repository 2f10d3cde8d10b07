package unnamed;

public interface ReadyProvider<T> extends Callback2<T> {
    boolean isReady();
}
