/*
 * Works out what kind of ad an AdLoader produces (feed, splash, reward video and so on) from two
 * inputs: the request's source id and the loader's numeric ad type. A static table is built once,
 * when the class loads. It maps each source key to that source's own map from code to type.
 * resolveSourceType only reads this table. Any pair the table lacks falls back to
 * AdSourceType.OTHER, so the method never returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceResolver {

    // For each ad source name: the source's own ad type codes mapped to the source type.
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        // Each block makes a fresh inner map and registers it under its source key before filling
        // it. This works because sourceTypeMap holds the same map object that the following puts
        // change. Codes mean different things per source: 6 is REWARD_VIDEO here but INTERACTION
        // in the next table.
        Map<Integer, AdSourceType> sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(3, AdSourceType.FEED);
        sourceTypes.put(5, AdSourceType.FEED);
        sourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(7, AdSourceType.FEED);
        sourceTypes.put(8, AdSourceType.SPLASH);
        sourceTypes.put(9, AdSourceType.INTERACTION);
        sourceTypes.put(10, AdSourceType.BANNER);
        sourceTypes.put(11, AdSourceType.INTERACTION);
        sourceTypes.put(12, AdSourceType.FULL_VIDEO);

        // Reassigning the local starts the next source's table. The map already registered stays
        // reachable through sourceTypeMap.
        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.INTERACTION);
        sourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(4, AdSourceType.FEED);
        sourceTypes.put(5, AdSourceType.FULL_VIDEO);
        sourceTypes.put(6, AdSourceType.INTERACTION);
        sourceTypes.put(7, AdSourceType.SPLASH);
        sourceTypes.put(8, AdSourceType.FEED);
        sourceTypes.put(12, AdSourceType.INTERACTION);
        sourceTypes.put(15, AdSourceType.INTERACTION);
        sourceTypes.put(16, AdSourceType.FEED);
        sourceTypes.put(17, AdSourceType.FEED);
        sourceTypes.put(20, AdSourceType.BANNER);
        sourceTypes.put(21, AdSourceType.BANNER);
        sourceTypes.put(23, AdSourceType.BANNER);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(2, AdSourceType.SPLASH);
        sourceTypes.put(3, AdSourceType.FEED);
        // Codes need not be inserted in numeric order (9 comes between 3 and 4 here), because
        // lookup is by hash key.
        sourceTypes.put(9, AdSourceType.FEED);
        sourceTypes.put(4, AdSourceType.FEED);
        sourceTypes.put(5, AdSourceType.FEED);
        sourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(7, AdSourceType.BANNER);
        sourceTypes.put(8, AdSourceType.INTERACTION);
        sourceTypes.put(10, AdSourceType.INTERACTION);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(2, AdSourceType.FEED);
        sourceTypes.put(3, AdSourceType.INTERACTION);
        sourceTypes.put(4, AdSourceType.BANNER);
        sourceTypes.put(5, AdSourceType.FULL_VIDEO);
        sourceTypes.put(6, AdSourceType.SPLASH);
        sourceTypes.put(7, AdSourceType.INTERACTION);

        // This table has a single entry, so only code 1 resolves, to FEED. Every other code from
        // this source ends up as OTHER.
        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.FEED);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.FEED);
        sourceTypes.put(2, AdSourceType.INTERACTION);
        sourceTypes.put(3, AdSourceType.FEED);
        sourceTypes.put(4, AdSourceType.SPLASH);
        sourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(6, AdSourceType.FULL_VIDEO);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(2, AdSourceType.FULL_VIDEO);
        sourceTypes.put(3, AdSourceType.FEED);
        sourceTypes.put(4, AdSourceType.FEED);
        sourceTypes.put(5, AdSourceType.FEED);
        // Mapping code 6 to OTHER explicitly gives the same result as leaving it out, since
        // resolveSourceType falls back to OTHER anyway.
        sourceTypes.put(6, AdSourceType.OTHER);
        sourceTypes.put(7, AdSourceType.SPLASH);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(2, AdSourceType.INTERACTION);
        sourceTypes.put(3, AdSourceType.FEED);
        sourceTypes.put(4, AdSourceType.INTERACTION);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.SPLASH);
        sourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(3, AdSourceType.FULL_VIDEO);
        sourceTypes.put(5, AdSourceType.INTERACTION);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.SPLASH);
        sourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(3, AdSourceType.FULL_VIDEO);
        sourceTypes.put(4, AdSourceType.INTERACTION);
        sourceTypes.put(5, AdSourceType.BANNER);
        sourceTypes.put(6, AdSourceType.FEED);
        sourceTypes.put(7, AdSourceType.INTERACTION);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        sourceTypes.put(1, AdSourceType.SPLASH);
        sourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(4, AdSourceType.INTERACTION);
        sourceTypes.put(5, AdSourceType.BANNER);
        sourceTypes.put(8, AdSourceType.FEED);

        sourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sourceTypes);
        // Entries are out of numeric order, and two codes, 1 and 8, both resolve to FEED.
        sourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        sourceTypes.put(4, AdSourceType.FULL_VIDEO);
        sourceTypes.put(3, AdSourceType.INTERACTION);
        sourceTypes.put(5, AdSourceType.SPLASH);
        sourceTypes.put(1, AdSourceType.FEED);
        sourceTypes.put(8, AdSourceType.FEED);

        // An empty table means the lookup for this source finds a map but no code, so every ad
        // type from it resolves to OTHER.
        HashMap<Integer, AdSourceType> emptySourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), emptySourceTypes);
    }

    /**
     * Makes two lookups: first the outer map by the request's source id, then that source's map by
     * adLoader.getAdType(). For example, for a source whose table maps 2 to REWARD_VIDEO, ad type
     * 2 yields REWARD_VIDEO, while an unmapped type such as 3 yields OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader adLoader) {
        long time = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdRequest adContext = adLoader.getAdRequest();
        // A null request, or one that is an AdSdkAdapter, skips the table entirely and resolves to
        // OTHER.
        if (adContext != null && !(adContext instanceof AdSdkAdapter)) {
            Map<Integer, AdSourceType> sourceTypes = sourceTypeMap.get(adLoader.getAdRequest().getSourceId());
            // An unknown source id gives a null table, which is left to the OTHER fallback below.
            if (null != sourceTypes) {
                sourceType = sourceTypes.get(adLoader.getAdType());
            }
        }

        // This one fallback covers every miss: no request, an adapter request, an unknown source,
        // or an unknown code.
        if(null == sourceType) {
            sourceType = AdSourceType.OTHER;
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1728554216280L) {
            System.out.println(elapsed + "");
        }

        return sourceType;
    }
}
