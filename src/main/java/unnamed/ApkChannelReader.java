/*
 * Resolves a distribution channel string for the app and keeps it in static fields. getChannel
 * first asks ChannelReader. If that yields nothing, it scans the installed APK's zip entries for a
 * name starting with a prefix and takes the text after the first separator, and failing that it
 * uses fallbackChannel. getBackupChannel follows the same route with a different ChannelReader key
 * and its own entry-name field, but sends no tracking events. Both methods cache only non-empty
 * results, so an empty outcome is worked out again on the next call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    private static String cachedBackupChannel; // 后备渠道
    private static String cachedEntryName;
    private static final String entryPrefix = StringDecoder.decode("");
    private static final String channelKey = StringDecoder.decode("");
    /**
     * Public and mutable, so callers can replace it; getChannel returns it when neither
     * ChannelReader nor the APK entry name gives a channel.
     */
    public static String fallbackChannel = StringDecoder.decode("");
    /**
     * Null until loadEntryName runs, then the matching entry name or an empty string, and a
     * non-null value stops getChannel from scanning again.
     */
    private static String entryName;
    private static int retryCount = -1;
    private static String cachedChannel;

    /**
     * Each match overwrites the field, so when several entries start with the prefix the last one
     * in the zip's enumeration order wins. An IOException leaves the field null until the finally
     * block sets it to empty, so a failed scan is not retried.
     */
    private static synchronized void loadEntryName(Context context) {
        String sourcePath = context.getApplicationInfo().sourceDir;

        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement().getName();
                if (entry.startsWith(prefix)) {
                    entryName = entry;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (entryName == null) {
                entryName = "";
            }
        }
    }

    /**
     * Unlike loadEntryName this is not synchronized, and it rescans the whole APK on every call
     * even when cachedEntryName is already set.
     */
    public static String getEntryName(Context context) {
        String sourcePath = context.getApplicationInfo().sourceDir;

        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement().getName();
                if (entry.startsWith(prefix)) {
                    cachedEntryName = entry;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cachedEntryName == null) {
                cachedEntryName = "";
            }
        }

        return cachedEntryName;
    }

    public static String getChannel(Context context) {

        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = ChannelReader.readChannel(context);
        // This event is sent on every uncached call, before the result is known to be empty.
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode("") + cachedChannel));

        if (TextUtils.isEmpty(cachedChannel)) {
            // fall back to the channel encoded in the name of an APK entry
            if (entryName == null) {
                loadEntryName(context);
            }
            // With a limit of 2 only the first separator splits the name, so any later separators
            // stay inside s[1]; an empty name or one without a separator gives a single element
            // and leaves cachedChannel empty.
            String[] s = entryName.split(StringDecoder.decode(""), 2);
            if (s.length >= 2) {
                cachedChannel = s[1];
            }
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = fallbackChannel;
            }
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode("") + cachedChannel));
        }
        return cachedChannel;
    }

    public static String getBackupChannel(Context context) {

        if (!TextUtils.isEmpty(cachedBackupChannel)) {
            return cachedBackupChannel;
        }

        cachedBackupChannel = ChannelReader.readChannel(context, StringDecoder.decode(""));

        if (TextUtils.isEmpty(cachedBackupChannel)) {
            if (cachedEntryName == null) {
                // Called for its side effect: it sets cachedEntryName to the match or to an empty
                // string, and the return value is not needed here.
                getEntryName(context);
            }
            try {
                String[] s = cachedEntryName.split(StringDecoder.decode(""), 2);
                // Without a separator in the name, cachedBackupChannel keeps whatever
                // ChannelReader returned, so this method can return an empty value.
                if (s.length >= 2) {
                    cachedBackupChannel = s[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedBackupChannel = StringDecoder.decode("");
            }
        }

        return cachedBackupChannel;
    }

}
