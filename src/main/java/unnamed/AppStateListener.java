/*
 * Receives a boolean result or a dismissal; proceeding counts as dismissal unless overridden.
 */
package unnamed;

public interface AppStateListener {
    void onResult(boolean result);

    void onDismissed();

    // 注销提示页放行后继续
    default void onProceed() {
        onDismissed();
    }
}
