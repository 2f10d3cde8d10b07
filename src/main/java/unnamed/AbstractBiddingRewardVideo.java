/*
 * Abstract reward-video loader that takes part in server-to-server bidding and then builds the
 * SDK's RewardVideoAD. loadAd checks the ad state and bid mode, gets a buyer id from the GDT ad
 * manager and asks GdtBidder for a bid. A usable response passes a price (converted from cents)
 * with nurl and lurl to updateBidInfo. Failures go through TaskExecutor, mark the load completed
 * and report an error. onWinHandled and reportBidPrice later fill macros in the stored bidToken
 * and extraInfo URLs and send them through HttpClient, while subclasses supply onBidSuccess and
 * onBidFailure for the other bid mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractBiddingRewardVideo extends AbstractPriceAdLoader {

	/**
	 * Placeholders replaced in notification URLs: onWinHandled fills priceMacro and seatMacro in
	 * bidToken, and reportBidPrice fills priceMacro, nurlMacro and lurlMacro in extraInfo.
	 */
	private static final String priceMacro = StringDecoder.decode("");
	private static final String seatMacro = StringDecoder.decode("");
	private static final String nurlMacro = StringDecoder.decode("");
	private static final String lurlMacro = StringDecoder.decode("");
	/**
	 * Read once per instance; only mode 1 enables the bid request in loadAd, the URL reports and
	 * isAvailable, and any other value sends win or loss to the subclass hooks instead.
	 */
	public final int bidMode = AdConfigManager2.getInstance().getBidType();

	/**
	 * Held weakly so the loader does not keep an Activity alive; getActivity rebuilds it once the
	 * referent is cleared.
	 */
	public WeakReference<Activity> activityRef;

	public AbstractBiddingRewardVideo(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config, AdListener3 listener, AdContainer adContainer, String s) {
		super(context, adRequest, config, listener, adContainer, s);
		getActivity();
	}

	/**
	 * Static helpers that let the anonymous bid callback in loadAd reach this instance: one sets
	 * loadCompleted, one reports error code -1 with the given text, one forwards bid data to
	 * updateBidInfo.
	 */
	public static void finishAdSession(AbstractBiddingRewardVideo rewardVideo) {
		rewardVideo.loadCompleted = true;
	}

	public static void finishAdSessionWithToken(AbstractBiddingRewardVideo rewardVideo, String token) {
		rewardVideo.onLoadError(-1, token);
	}

	public static void reportBidWin(AbstractBiddingRewardVideo rewardVideo, String s, Double aDouble, String nurl, String lurl) {
		rewardVideo.updateBidInfo(s, aDouble, nurl, lurl);
	}

	private void logBidEvent(String s) {
		LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
	}

	private void onBidError(VolleyError volleyError) {
		LogUtil.debug(logTag, StringDecoder.decode(""));
	}

	private void onBidRequestError(VolleyError volleyError) {
		LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
	}

	private void logBidRequest(String s) {
		LogUtil.debug(logTag, StringDecoder.decode(""));
	}

	/**
	 * Runs only when extraInfo is set, the state is READY and bidMode is 1. A rank of 0 becomes an
	 * empty string, otherwise its digits (3 gives "3"), and that value goes into priceMacro.
	 * extraInfo is overwritten with the filled URL, so its macros are consumed by the first call
	 * that gets past the guards.
	 */
	public void reportBidPrice(String s, int ind, int type) {
		if (extraInfo == null || adState != AbstractBiddingRewardVideo.AdState.STATE_READY) {
			return;
		}
		if (bidMode != 1) {
			return;
		}
		String index = ind == 0 ? "" : String.valueOf(ind);
		LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraInfo + StringDecoder.decode("") + priceMacro + StringDecoder.decode("") + index + StringDecoder.decode("") + nurlMacro + StringDecoder.decode("") + s + StringDecoder.decode("") + lurlMacro + StringDecoder.decode("") + type);
		extraInfo = extraInfo.replace(priceMacro, index).replace(nurlMacro, s).replace(lurlMacro, String.valueOf(type));
		LogUtil.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + ind + StringDecoder.decode("") + extraInfo);

		// The filled URL is requested and the outcome is only logged, so a failed report does not
		// affect loading.
		HttpClient.create(SdkFacade.getAppContext())
		.url(extraInfo)
		.onSuccess(this::logBidEvent)
		.onError(this::onBidRequestError)
		.build()
		.execute();
	}

	@Override
	public boolean isAvailable() {
		// True only in bid mode 1; onBidWon and onBidLost call the subclass hooks only when this
		// is false.
		return bidMode == 1;
	}

	@Override
	public void onLossHandled() {
		// Loss report: the winner's SDK name is hashed into the nurl slot, lastPrice is the rank
		// and 1 is the type.
		reportBidPrice(Hasher.hash(myLoader.getAdRequest().getSdkName()), lastPrice, 1);
	}

	@Override
	protected void loadAd() {
		// Both guards clear requestId and price before release, so onPriceResult does not reuse a
		// price from an earlier bid.
		if (adState != AbstractBiddingRewardVideo.AdState.STATE_READY) {
			requestId = null;
			price = null;
			release();
			return;
		}

		if (bidMode != 1) {
			requestId = null;
			price = null;
			release();
			return;
		}

		String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());

		// Without a buyer id no bid can be requested, so the error is reported and the load is
		// marked complete at once.
		if (TextUtils.isEmpty(buyerId)) {
			onLoadError(-1, StringDecoder.decode(""));
			loadCompleted = true;
			return;
		}

		// A failed request posts status "510"; a response is handed to TaskExecutor and processed
		// off the callback thread.
		GdtBidder.getInstance().requestBid(getSessionId(), getAdId(), buyerId, getPositionId(), new ResultCallback3() {
			@Override
			public void onFail(String s) {
				postBidResult(String.valueOf(510), s);
			}

			@Override
			public void onSuccess(Object o) {
				onBidResponse((GDTS2SBiddingBean.Resp) o);
			}

			public void onBidResponse(GDTS2SBiddingBean.Resp resp) {
				TaskExecutor.execute(() -> handleBidResponse(resp)
				);
			}

			private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
				String token = resp.getToken();
				List<GDTS2SBiddingBean.SeatBid> seatBidList = resp.getSeatbidList();

				boolean isSuccess = false;
				// Only the first bid of the first seat is used; empty lists fall through to the
				// no-bid path.
				if (!seatBidList.isEmpty()) {
					List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
					if (!bidList.isEmpty()) {
						GDTS2SBiddingBean.Bid bid = bidList.get(0);
						if (String.valueOf(bid.getPrice()) != null) {
							try {
								// The price is treated as cents: a price of 250 becomes 2.5. Any
								// exception in the conversion or in updateBidInfo counts as no
								// bid.
								Double aDouble = bid.getPrice() / 100.0;
								reportBidWin(AbstractBiddingRewardVideo.this, token, aDouble, bid.getNurl(), bid.getLurl());
								isSuccess = true;
							} catch (Exception e) {
								isSuccess = false;
							}
						}
					}
				}

				if (isSuccess) {
					return;
				}

				// Status defaults to "512". A non-empty nbr from the response replaces it, and
				// when it matches one of the known codes the matching text is appended to the
				// message.
				String status = String.valueOf(512);
				String nbr = StringDecoder.decode("");
				if (!TextUtils.isEmpty(resp.getNbr())) {
					status = resp.getNbr();

					if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					} else if (StringDecoder.decode("").equals(status)) {
						nbr += StringDecoder.decode("");
					}
				}

				postBidResult(status, nbr);
			}

			// The result is posted to TaskExecutor again before the shared loader state is
			// changed.
			private void postBidResult(String s, String s1) {
				TaskExecutor.execute(() -> applyBidResult(s, s1)
				);
			}

			// Marks the load complete, reports error -1 with status and message joined, then sends
			// extraInfo as rank 0 (empty), empty nurl and type 4, which happens only if
			// reportBidPrice's guards pass.
			private void applyBidResult(String s, String s1) {
				finishAdSession(AbstractBiddingRewardVideo.this);
				finishAdSessionWithToken(AbstractBiddingRewardVideo.this, s + StringDecoder.decode("") + s1);

				reportBidPrice("", 0, 4);
			}
		});
	}

	public NativeAdViewApi wrapCallback(NativeAdViewApi nativeAdViewApi) {
		return new NativeAdWrapper(nativeAdViewApi);
	}

	public boolean hasActivity() {
		return getActivity() != null;
	}

	/**
	 * In READY with bid mode 1 the stored bid price is used. In READY with another mode i is
	 * cents, with -1 meaning none (1500 becomes 15.0). In any other state aString is parsed, and
	 * text that is not a number is ignored.
	 */
	public void onPriceResult(int i, String aString) {
		if (adState == AbstractBiddingRewardVideo.AdState.STATE_READY) {
			if (bidMode == 1) {
				if (price != null) {
					setBidPrice(price);
				}
			} else {
				if (i != -1) {
					setBidPrice(i / 100.0);
				}
			}
		} else {
			try {
				setBidPrice(Double.valueOf(aString));
			} catch (Exception e) {
			}
		}
	}

	public RewardVideoAD createRewardVideoAd(Context context, String token, RewardVideoADListener adListener, String posId) {
		// 0 leaves the volume flag unset, 1 turns it off, any other mode turns it on
		Boolean soundSetting = null;
		switch (soundMode) {
		case 0: {
			soundSetting = null;
			break;
		}
		case 1: {
			soundSetting = false;
			break;
		}
		default: {
			soundSetting = true;
			break;
		}
		}

		RewardVideoAD rewardVideoAD;
		// With a posId and no sound setting, true is passed because that constructor takes a
		// boolean.
		if (TextUtils.isEmpty(posId)) {
			if (soundSetting == null) {
				rewardVideoAD = new RewardVideoAD(context, token, adListener);
			} else {
				rewardVideoAD = new RewardVideoAD(context, token, adListener, soundSetting);
			}
		} else {
			if (soundSetting != null) {
				rewardVideoAD = new RewardVideoAD(context, token, adListener, soundSetting, posId);
			} else {
				rewardVideoAD = new RewardVideoAD(context, token, adListener, true, posId);
			}
		}

		// Server-side verification carries the local user id and the position id as custom data.
		rewardVideoAD.setServerSideVerificationOptions(
				new ServerSideVerificationOptions.Builder()
				.setUserId(SdkFacade.getLocalUserId(context))
				.setCustomData(getPositionId())
				.build()
				);

		return rewardVideoAD;
	}


	@Override
	public AdSourceType getAdSourceType() {
		return AdSourceResolver.resolveSourceType(this);
	}

	/**
	 * Delegates to Log2.parse and logs how long it took. A null result is returned as null, a
	 * result of another type throws ClassCastException, and any parse error propagates to the
	 * caller.
	 */
	public JSONObject parseResponse(Object response) throws Throwable {
		LogUtil.debug(logTag, StringDecoder.decode(""));
		long startTime = System.currentTimeMillis();
		Object resultObject = Log2.parse(StringDecoder.decode(""), response);
		long endTime = System.currentTimeMillis();
		JSONObject result = null;
		if (resultObject != null) {
			result = (JSONObject) resultObject;
		}
		LogUtil.debug(logTag, StringDecoder.decode("") + (resultObject != null ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode(""));
		return result;
	}

	public String getSessionId() {
		// Requires the ad request to be a GdtSdkInitializer, else ClassCastException. Its app id
		// is the first argument of requestBid in loadAd.
		GdtSdkInitializer sdkInitializer = (GdtSdkInitializer) getAdRequest();
		String appId = sdkInitializer.fetchAppId();
		return appId;
	}

	/**
	 * A null map or a value that is not a String is ignored.
	 */
	public void applyExtras(Map<String, Object> map) {
		if (map != null) {
			Object obj = map.get(StringDecoder.decode(""));
			if (obj instanceof String) {
				adInfoStore.saveBidInfo((String) obj);
			}
		}
	}

	public TextLabelView wrapInteraction(TextLabelView interactionView) {
		return new TextLabelWrapper(interactionView);
	}

	public boolean isRewardSupported() {
		return true;
	}

	/**
	 * Tries the Activity behind the context, then the top Activity. If both are null, the null
	 * referent makes the next call try again.
	 */
	public Activity getActivity() {
		if (activityRef == null || activityRef.get() == null) {
			Activity activity = ActivityUtils.getActivityByContext(context);
			if (activity == null) {
				activity = ActivityUtils.getTopActivity();
			}
			activityRef = new WeakReference<Activity>(activity);
		}
		return activityRef.get();
	}

	@Override
	public void onBidLost(AdLoader adLoader) {
		super.onBidLost(adLoader);

		// Runs after the parent's loss handling and only outside bid mode 1. The subclass gets one
		// of two labels, chosen by the winner's SDK name, plus lastPrice.
		if (isBidding() && !isAvailable()) {
			onBidFailure(adLoader.getAdRequest().getSdkName().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), lastPrice);
		}
	}

	/**
	 * AdLoadListener receives an AdError2 through onAdClosed2; other listeners get "code,message",
	 * so code 3 and "x" give "3,x". A null listener is skipped.
	 */
	public void notifyError(int code, String message) {
		if (adListener != null) {
			if (adListener instanceof AdLoadListener) {
				AdError2 error = new AdError2(code, message);
				((AdLoadListener) adListener).onAdClosed2(error);
			} else {
				adListener.onAdFailed(code + "," + message);
			}
		}
	}

	  /**
	   * Copies fields from the ad info JSONObject into a new object and saves them in adInfoStore.
	   * A cast or parse error is logged, and the finally block still saves whatever fields were
	   * already put. The plugin version is saved separately, and its failure is ignored.
	   */
	  public void collectDeviceInfo() {
		 JSONObject json = null;

		 try {
			 Object deviceJson = getAdInfo();
			 if (deviceJson != null) {

				 json = new JSONObject();
				 JSONObject root = (JSONObject) deviceJson;
				 String adId = root.optString(StringDecoder.decode(""), null);
				 json.put(StringDecoder.decode(""), root.optString(StringDecoder.decode(""), null));
				 json.put(StringDecoder.decode(""), root.optString(StringDecoder.decode(""), null));

				 // A nested JSON string is parsed with a default; if it is not valid JSON the
				 // exception leaves json partly filled.
				 JSONObject extraRoot = new JSONObject(root.optString(StringDecoder.decode(""), StringDecoder.decode("")));
				 json.put(StringDecoder.decode(""), extraRoot.optString(StringDecoder.decode(""), null));
				 json.put(StringDecoder.decode(""),extraRoot.optString(StringDecoder.decode(""), null));

				 // The ad id falls back to a value in a nested object of the parsed string when
				 // the top-level one is empty.
				 if (TextUtils.isEmpty(adId)) {
					 JSONObject statusObj = extraRoot.optJSONObject(StringDecoder.decode(""));
					 if (statusObj != null) {
						 adId = statusObj.optString(StringDecoder.decode(""));
					 }
				 }
				 json.put(StringDecoder.decode(""), adId);
			 }
			 if (SdkFacade.isDebugMode()) {
				 LogUtil.info(logTag, StringDecoder.decode("") + (json != null ? json.toString() : StringDecoder.decode("")));
			 }
		 } catch (Throwable e) {
			 e.printStackTrace();
			 LogUtil.error(null, StringDecoder.decode(""));
		 } finally {
			 if (json != null) {
				 adInfoStore.saveAdId(json.optString(StringDecoder.decode(""), null));
				 adInfoStore.setAdSource(json.optString(StringDecoder.decode(""), null));
				 adInfoStore.setRequestId(json.optString(StringDecoder.decode(""), null));
				 adInfoStore.savePrice(json.optString(StringDecoder.decode(""), null));
				 adInfoStore.saveExtra(json.optString(StringDecoder.decode(""), null));
			 }
		 }

		 try {
			 adInfoStore.setVersion(SDKStatus.getPluginVersion());
		 } catch (Throwable ignored) {
		 }
	 }

	@Override
	public void onWinHandled() {
		// Needs bidToken, READY state and bid mode 1. The eCPM is scaled by 100 with BigDecimal,
		// so 12.5 becomes "1250.0", and myPrice 0 fills seatMacro with an empty string.
		if (bidToken != null && adState == AbstractBiddingRewardVideo.AdState.STATE_READY) {
			if (bidMode == 1) {
				String replacedPrice = bidToken.replace(priceMacro, BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100L)).toString());
				String rankStr = myPrice == 0 ? "" : String.valueOf(myPrice);
				bidToken = replacedPrice.replace(seatMacro, rankStr);
				LogUtil.debug(logTag, StringDecoder.decode("") + myPrice + StringDecoder.decode("") + bidToken);

				HttpClient.create(SdkFacade.getAppContext())
				.url(bidToken)
				.onSuccess(this::logBidRequest)
				.onError(this::onBidError)
				.build()
				.execute();
			}
		}
	}

	@Override
	public void onBidWon(AdLoader adLoader) {
		super.onBidWon(adLoader);

		// Outside bid mode 1, a win is passed to the subclass after the parent's handling.
		if (isBidding() && !isAvailable()) {
			onBidSuccess();
		}
	}

	public abstract void onBidSuccess();

	public abstract void onBidFailure(String str, int code);

	/**
	 * Load state codes kept in adState; the shown code compares only against STATE_READY.
	 */
	public interface AdState {

		int STATE_NONE = -1;

		int STATE_IDLE = 1;

		int STATE_REQUESTING = 2;

		int STATE_LOADING = 3;

		int STATE_LOADED = 4;

		int STATE_READY = 5;
	}


}
