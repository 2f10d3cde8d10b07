/*
 * Forwards each ad event first to the position's own listener, if set, then to each listener in
 * the extra list in order. The chain-node hooks onAdLoaded2, onAdError and onAdClosed2 become
 * plain events, so AdListener3 code still hears them. onAdClosed2 reaches only listeners that
 * implement AdCallback5.
 */
package unnamed;

import java.util.List;

/**
 * 广告回调转发：交给广告位的监听者和附加的监听列表
 */
public abstract class AdCallbackAdapter implements AdLoadListener {

    private AdListener3 callback;

    /**
     * The list is kept by reference, so listeners the owner adds to it after construction also
     * receive events.
     */
    private final List<AdListener3> listeners;

    public AdCallbackAdapter(AdListener3 callback, List<AdListener3> listeners) {
        this.callback = callback;
        this.listeners = listeners;
    }

    public void setCallback(AdListener3 callback) {
        this.callback = callback;
    }

    /**
     * Lets each event be sent through dispatch as one lambda.
     */
    private interface Event {
        void accept(AdListener3 listener);
    }

    private void dispatch(Event event) {
        if (callback != null) {
            event.accept(callback);
        }
        if (listeners != null) {
            for (AdListener3 listener : listeners) {
                event.accept(listener);
            }
        }
    }

    public void postCallback(AdError2 error) {
        // Hands the failure to TaskExecutor.post instead of dispatching directly. error must be
        // non-null, since its message is read inside the posted task.
        TaskExecutor.post(() -> onAdFailed(error.getMessage()));
    }

    public void onAdInfo(AdError2 error) {
        dispatch(listener -> {
            if (listener instanceof AdCallback5) {
                ((AdCallback5) listener).onAdShowFailed(error);
            }
        });
    }

    @Override
    public void onAdLoaded() {
        dispatch(AdListener3::onAdLoaded);
    }

    @Override
    public void onAdFailed(String message) {
        dispatch(listener -> listener.onAdFailed(message));
    }

    @Override
    public void onAdTimeout() {
        dispatch(AdListener3::onAdTimeout);
    }

    @Override
    public void onAdClicked() {
        dispatch(AdListener3::onAdClicked);
    }

    @Override
    public void onAdExposed() {
        dispatch(AdListener3::onAdExposed);
    }

    @Override
    public void onAdClosed() {
        dispatch(AdListener3::onAdClosed);
    }

    @Override
    public void onAdReady() {
        dispatch(AdListener3::onAdReady);
    }

    @Override
    public void onAdRewarded() {
        dispatch(AdListener3::onAdRewarded);
    }

    @Override
    public void onSkippedVideo() {
        dispatch(AdListener3::onSkippedVideo);
    }

    @Override
    public void onAdCompleted() {
        dispatch(AdListener3::onAdCompleted);
    }

    // 链上节点用的加载监听：加载成功、加载失败、展示失败
    @Override
    public void onAdLoaded2(AdLoadedEvent adLoadedEvent) {
        onAdLoaded();
    }

    @Override
    public void onAdError(AdError2 adError) {
        // A null error still dispatches onAdFailed, with a null message.
        onAdFailed(adError != null ? adError.getMessage() : null);
    }

    @Override
    public void onAdClosed2(AdError2 adError) {
        onAdInfo(adError);
    }
}
