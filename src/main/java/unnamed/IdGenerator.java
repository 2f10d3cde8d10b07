/*
 * Static helpers for identifiers: a random nine-digit int, and a hashed string mixing device and
 * time data.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    public static int nextRandomInt() {
        // nextInt(899999999) yields 0 to 899999998. Adding 100000000 gives 100000000 to 999999998,
        // always nine digits. A new Random seeded from nanoTime is made on each call.
        long startTime = System.currentTimeMillis(); int id = new Random(System.nanoTime()).nextInt(899999999) + 100000000;
        long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224666L){System.out.println(elapsed + "ms)");}
        return id;
    }

    public static String createUniqueId() {
        {
            long startTime = System.currentTimeMillis();
            String androidId;
            try {
                DeviceInfoProvider deviceInfoProvider = ServiceLocator.get(DeviceInfoProvider.class);
                androidId = DeviceUtils.getAndroidId(deviceInfoProvider.getApplication());
            } catch (Exception e) {
                androidId = "";
            }
            String s = Hasher.hash(androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
            long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554224666L){System.out.println(elapsed + "ms)");}
            return s;
        }
    }
}
