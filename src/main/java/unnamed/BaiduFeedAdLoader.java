/*
 * Loads one Baidu feed ad through BaiduNativeManager and hands the outcome to the base loader. The
 * constructor binds the manager to getAdId(). loadAd sets the app sid and requests ads. Its
 * callbacks either keep the first response, wrap it as adContent and call onLoaded, or report an
 * error and call loadNext. showAd uses adContent, so it only shows something after a successful
 * load. getAdObject and createAdObject expose the stored response, or one field of it read by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器实现类。
 */
public class BaiduFeedAdLoader extends BiddingAdLoader {

	/**
	 * Created once, in the constructor, and reused by every loadAd call.
	 */
	private BaiduNativeManager nativeManager;
	/**
	 * Stays null until onNativeLoad gets a non-empty list, so getAdObject returns null before
	 * that.
	 */
	private NativeResponse nativeResponse;

	public BaiduFeedAdLoader(
			Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
			AdListener3 listener, AdContainer container, String positionId) {
		super(context, request, item, listener, container, positionId);
		// The manager stays tied to this ad id for the loader's lifetime.
		nativeManager = new BaiduNativeManager(context, getAdId());
	}

	@Override
	public boolean isBidding() {
		long startTime = System.currentTimeMillis();
		// The bidding decision comes unchanged from the base class.
		boolean biddingEnabled = super.isBidding();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return biddingEnabled;
		}
		return biddingEnabled;
	}

	@Override
	public void loadAd() {
		long startTime = System.currentTimeMillis();
		RequestParameters build = buildRequestParameters().build();
		// The app sid is read from the global config on every request, not once at construction.
		nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
		// loadAd reports no result itself; success or failure arrives only through these
		// callbacks.
		nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
			@Override
			public void onLpClosed() {
				long startTime = System.currentTimeMillis();
				LogUtil.info(logTag, StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}

			@Override
			public void onNativeFail(int code, String msg) {
				long startTime = System.currentTimeMillis();
				String errMsg = code + StringDecoder.decode("") + msg;
				LogUtil.error(logTag, StringDecoder.decode("") + errMsg);
				// On failure the error goes to the base loader first, then loadNext is called to
				// move on.
				onLoadError(errMsg);
				loadNext();
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}

			@Override
			public void onNativeLoad(List<NativeResponse> list) {
				long startTime = System.currentTimeMillis();
				LogUtil.info(logTag, StringDecoder.decode(""));
				// A null or empty list skips this block and takes the same error path as a failed
				// request.
				if (list != null && list.size() != 0) {
					// Only the first response is used; any further ones are ignored.
					nativeResponse = list.get(0);
					// The bid price is set only in loaded state, with the ECPM level string
					// converted by parsePrice.
					if (isLoadedState()) {
						double ecpm = parsePrice(nativeResponse.getECPMLevel());
						setBidPrice(ecpm);
					}
					int styleType = nativeResponse.getStyleType();
					// 样式 37 的广告需要预加载视频素材
					if (styleType == 37) {
						LogUtil.info(logTag, StringDecoder.decode(""));
						adContent = new FeedAdResult(context, nativeResponse, adListener);
						// This cast requires style 37 responses to be XAdNativeResponse instances;
						// any other type throws ClassCastException.
						XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
						xAdNativeResponse.preloadVideoMaterial();
					} else {
						LogUtil.info(logTag, StringDecoder.decode(""));
						adContent = new ImageFeedAd(nativeResponse, adListener);
					}
					// adContent is assigned on both branches before this call, so code run by
					// onLoaded can use it.
					onLoaded();

					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1728554213001L) {
						System.out.println(String.valueOf(elapsed));
						return;
					}
					return;
				}
				// Reached only when the list is null or empty.
				onLoadError(StringDecoder.decode(""));
				loadNext();
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}

			@Override
			public void onNoAd(int code, String msg) {
				long startTime = System.currentTimeMillis();
				String errMsg = code + StringDecoder.decode("") + msg;
				LogUtil.error(logTag, StringDecoder.decode("") + errMsg);
				// Handled like onNativeFail: the error is reported, then loadNext is called.
				onLoadError(errMsg);
				loadNext();
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				long startTime = System.currentTimeMillis();
				LogUtil.info(logTag, StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				long startTime = System.currentTimeMillis();
				LogUtil.info(logTag, StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - startTime;
				if (elapsed > 1728554213001L) {
					System.out.println(String.valueOf(elapsed));
					return;
				}
			}
		});
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return;
		}
	}

	@Override
	public AdSourceType getAdSourceType() {
		long startTime = System.currentTimeMillis();
		// Always FEED, whatever the response's style type.
		AdSourceType type = AdSourceType.FEED;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return type;
		}
		return type;
	}

	@Override
	public void showAd(Activity activity) {
		long startTime = System.currentTimeMillis();
		if (adContent != null) {
			// Only FeedAdResult is shown here with the activity; other content, such as
			// ImageFeedAd, only gets the new listener.
			if (adContent instanceof FeedAdResult) {
				FeedAdResult ad = (FeedAdResult) adContent;
				ad.show(activity);
			}
			// Wraps adListener in AdCallbackAdapter; onAdExposed only passes the event on to
			// super.
			adContent.setAdListener(new AdCallbackAdapter(adListener, null) {
				@Override
				public void onAdExposed() {
					long startTime = System.currentTimeMillis();
					super.onAdExposed();
					long elapsed = System.currentTimeMillis() - startTime;
					if (elapsed > 1728554213002L) {
						System.out.println(String.valueOf(elapsed));
						return;
					}
				}
			});
		}

		// The state becomes shown even when adContent is null and nothing was displayed.
		setLoadState(STATE_SHOWN);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return;
		}
	}

	@Override
	public Object getAdObject() {
		long startTime = System.currentTimeMillis();
		NativeResponse response = nativeResponse;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return response;
		}
		return response;
	}

	@Override
	public Object createAdObject() throws Throwable {
		long startTime = System.currentTimeMillis();
		// Reads a field of the stored response by reflection; any Throwable from that lookup goes
		// to the caller.
		ReflectUtils reflector = ReflectUtils.reflect(nativeResponse);
		Object value = reflector.field(StringDecoder.decode("")).get();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1728554213003L) {
			System.out.println(String.valueOf(elapsed));
			return value;
		}
		return value;
	}
}
