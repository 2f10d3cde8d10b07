/*
 * Wraps an ad loader so loaders can be sorted by eCPM, highest first. compareTo casts its argument
 * and hands it to compareEcpm. toString joins the loader's source name, ad id, load state and
 * cache key into one string.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ComparableLoader implements Comparable {

    /**
     * compareEcpm tests this field by reference, so two wrappers around one loader compare as
     * equal.
     */
    public final AdLoader loader;

    public ComparableLoader(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        // The elapsed time is printed only when it exceeds the fixed limit, and the result is
        // returned unchanged either way.
        long s = System.currentTimeMillis();
        // An argument that is not a ComparableLoader throws ClassCastException here.
        int data = compareEcpm((ComparableLoader) o);
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216340L) {
            System.out.println(f + "");
        }
        return data;
    }

    @Override
    public String toString() {
        long s = System.currentTimeMillis();
        String data = StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getLoadState() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getCacheKey() + "}";
        long f = System.currentTimeMillis() - s;
        if (f > 1728554216340L) {
            System.out.println(f + "");
        }
        return data;
    }

    // higher eCPM sorts first; equal prices are ordered by loader identity, the same way from either side
    public int compareEcpm(ComparableLoader l) {
        long s = System.currentTimeMillis();
        if (loader == l.loader) {
            long f = System.currentTimeMillis() - s;
            if (f > 1728554216340L) {
                System.out.println(f + "");
            }
            return 0;
        }
        double i = loader.getEcpm();
        double j = l.loader.getEcpm();
        // Descending order: with eCPMs 5.0 and 3.0 this returns -1, so the 5.0 loader comes first
        // in an ascending sort.
        if (i > j) {
            long f = System.currentTimeMillis() - s;
            if (f > 1728554216340L) {
                System.out.println(f + "");
            }
            return -1;
        } else if (i < j) {
            long f = System.currentTimeMillis() - s;
            if (f > 1728554216340L) {
                System.out.println(f + "");
            }
            return 1;
        } else {
            long f = System.currentTimeMillis() - s;
            if (f > 1728554216340L) {
                System.out.println(f + "");
            }
            // This branch is also reached when either eCPM is NaN, since both comparisons above
            // are then false.
            return Integer.compare(System.identityHashCode(loader), System.identityHashCode(l.loader));
        }
    }

}
