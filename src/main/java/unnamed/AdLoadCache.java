/*
 * Keeps static, process-wide state linking ad loaders to a time window. recordLoadTime stamps a
 * loader's cache key with the monotonic clock, and isWithinThreshold compares the time since that
 * stamp with a per-scene threshold in seconds. Thresholds come from updateConfigs, which rebuilds
 * a channel-to-scene lookup from an AdConfig2. getThreshold then resolves a loader through that
 * lookup by ad type, ad id and bidding state. Until updateConfigs has loaded settings, every
 * threshold lookup returns null, and until a loader is recorded, isWithinThreshold returns false
 * for it.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoadCache {

  private static final String logTag = StringDecoder.decode("");
  /**
   * Holds the last record time per cache key, in SystemClock.elapsedRealtime milliseconds; each
   * record overwrites the previous one, and nothing here removes entries.
   */
  private static final Map<String, Long> loadTimes = new HashMap<>();
  /**
   * Maps a channel string to a map of scene id to settings, and is replaced wholesale by
   * updateConfigs.
   */
  private static final Map<String,
      Map<String, AdConfig2.SceneSettings>> configs
      = new HashMap<>();

  /**
   * Checks only that getThreshold resolves a value, with its logging turned off.
   */
  public static boolean hasThreshold(AdLoader loader) {
    long a = System.currentTimeMillis();
    boolean b = getThreshold(loader, false) != null;
    long c = System.currentTimeMillis() - a;
    if (c > 1728554216280L) {
      System.out.println(c + "");
    }

    return b;
  }

  public static void recordLoadTime(AdLoader loader) {
    long a = System.currentTimeMillis();
    String cacheKey = loader.getCacheKey();
    // elapsedRealtime is monotonic and keeps counting through sleep, so changing the wall clock
    // cannot shift the measured interval.
    loadTimes.put(cacheKey, SystemClock.elapsedRealtime());
    long b = System.currentTimeMillis() - a;
    if (b > 1728554216279L) {
      System.out.println(b + "");
    }
  }

  public static boolean isWithinThreshold(AdLoader loader) {
    long startTime = System.currentTimeMillis();
    Long time = loadTimes.get(loader.getCacheKey());
    // A loader that was never recorded is treated as outside the window.
    if (time == null) {
      Logger.debug(logTag,
          StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
              + loader.getCacheKey() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
      long endTime = System.currentTimeMillis();
      long duration = endTime - startTime;
      if (duration > 1728554216279L) {
        System.out.println(duration + "");
      }
      return false;
    }

    Integer threshold = getThreshold(loader, true);
    // Example: a threshold of 30 gives 30000 ms, so a stamp made 12000 ms ago is within it; with
    // no threshold the window is 0 ms, and only a zero elapsed time passes.
    long thresholdTime = threshold != null ? (threshold * 1000L) : 0;
    long now = SystemClock.elapsedRealtime();
    long duration = now - time;
    boolean withinThreshold = duration <= thresholdTime;
    Logger.debug(logTag,
        StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
            + loader.getCacheKey() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + duration
            + StringDecoder.decode("") + thresholdTime + StringDecoder.decode("") + withinThreshold);
    long endTime = System.currentTimeMillis();
    long duration2 = endTime - startTime;
    if (duration2 > 1728554216279L) {
      System.out.println(duration2 + "");
    }
    return withinThreshold;
  }

  public static void updateConfigs(AdConfig2 config) {
    long startTime = System.currentTimeMillis();
    Logger.debug(logTag, StringDecoder.decode(""));
    // Clearing first means channels dropped from the new config stop matching; a null config or
    // null list leaves the lookup empty.
    configs.clear();
    if (config != null && config.channelSettingsList != null) {
      List<AdConfig2.ChannelSettings> adChannelSettingsList = config.channelSettingsList;
      for (AdConfig2.ChannelSettings adChannelSettings : adChannelSettingsList) {
        Map<String, AdConfig2.SceneSettings> adSceneSettingsMap = new HashMap<>();
        for (AdConfig2.SceneSettings adSceneSettings : adChannelSettings.sceneSettings) {
          // A repeated scene id within a channel keeps the last entry, and a repeated channel
          // replaces the earlier one.
          adSceneSettingsMap.put(adSceneSettings.id, adSceneSettings);
        }
        Logger.debug(logTag, StringDecoder.decode("") + adChannelSettings.channel);
        configs.put(adChannelSettings.channel, adSceneSettingsMap);
      }
    }
    long endTime = System.currentTimeMillis();
    long duration = endTime - startTime;
    if (duration > 1728554216279L) {
      System.out.println(duration + "");
    }
  }

  private static boolean isConfigEmpty() {
    long startTime = System.currentTimeMillis();
    boolean isEmpty = configs.size() == 0;
    long endTime = System.currentTimeMillis();
    long duration = endTime - startTime;
    if (duration > 1728554216280L) {
      System.out.println(duration + "");
    }

    return isEmpty;
  }

  /**
   * Walks the lookup step by step and returns null at the first miss; isCheck only decides whether
   * each outcome is logged.
   */
  public static Integer getThreshold(AdLoader loader, boolean isCheck) {
    long startTime = System.currentTimeMillis();

    if (isConfigEmpty()) {
      if (isCheck) {
        Logger.debug(logTag,
            StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getCacheKey());
      }
      long endTime = System.currentTimeMillis();
      long duration = endTime - startTime;
      if (duration > 1728554216279L) {
        System.out.println(duration + "");
      }
      return null;
    }

    // Channels are keyed by the ad type as text, so ad type 3 matches channel "3".
    String channel = String.valueOf(loader.getAdType());
    String loaderId = loader.getAdId();
    // Either bidding mode counts as activated.
    boolean isActivated = loader.isBidding() || loader.isServerBidding();

    Map<String, AdConfig2.SceneSettings> adSceneSettingsMap = configs.get(channel);
    if (adSceneSettingsMap == null || adSceneSettingsMap.size() == 0) {
      if (isCheck) {
        Logger.debug(logTag,
            StringDecoder.decode("") + channel + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode("") + loader.getCacheKey());
      }
      long endTime = System.currentTimeMillis();
      long duration = endTime - startTime;
      if (duration > 1728554216279L) {
        System.out.println(duration + "");
      }
      return null;
    }

    AdConfig2.SceneSettings adSceneSettings = adSceneSettingsMap.get(loaderId);
    if (adSceneSettings == null) {
      if (isCheck) {
        Logger.debug(logTag,
            StringDecoder.decode("") + channel + StringDecoder.decode("") + loaderId + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode("") + loader.getCacheKey());
      }
      long endTime = System.currentTimeMillis();
      long duration = endTime - startTime;
      if (duration > 1728554216279L) {
        System.out.println(duration + "");
      }
      return null;
    }

    // Rejects only a bidding loader whose scene is not activated; a non-bidding loader matches
    // whether or not the scene is activated.
    if (adSceneSettings.activated != isActivated && isActivated) {
      if (isCheck) {
        Logger.debug(logTag,
            StringDecoder.decode("") + channel + StringDecoder.decode("") + loaderId + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode("") + loader.getCacheKey());
      }
      long endTime = System.currentTimeMillis();
      long duration = endTime - startTime;
      if (duration > 1728554216279L) {
        System.out.println(duration + "");
      }
      return null;
    }

    if (isCheck) {
      Logger.debug(logTag,
          StringDecoder.decode("") + channel + StringDecoder.decode("") + loaderId + StringDecoder.decode("")
              + adSceneSettings.threshold + StringDecoder.decode("") + loader.getSourceName());
    }
    Integer result = adSceneSettings.threshold;
    long endTime = System.currentTimeMillis();
    long duration = endTime - startTime;
    if (duration > 1728554216280L) {
      System.out.println(duration + "");
    }
    return result;
  }
}
