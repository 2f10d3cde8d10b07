/*
 * Parses a session cookie from a string map. Three known keys fill token, cookieList and name.
 * cookieList is then split into segments, and segments with known prefixes fill domain, path,
 * version and value. Keys, separators and prefixes all come from StringDecoder.decode. When
 * discardQuote is set, each attribute value loses one leading and one trailing marker. toString
 * joins version, token, name and cookieList between decoded literals. Any parsed field may be null
 * if its key or prefix was absent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class SessionCookie {
    /**
     * Taken straight from the map; null when its key is missing.
     */
    private String token;
    private String cookieList;
    private String name;

    /**
     * Parsed out of cookieList; they stay null if cookieList is absent or no segment carries their
     * prefix.
     */
    private String domain;
    private String path;
    private String version;
    private String value;


    public SessionCookie(Map<String, String> cookieMap, boolean discardQuote) {
        // A null map leaves every field null rather than throwing.
        if (cookieMap==null) return;

        // Each key is tested against the literals in order, and only the first matching branch is
        // used; keys that match none are ignored.
        for (String key : cookieMap.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                token = cookieMap.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                cookieList = cookieMap.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                name = cookieMap.get(key);
            }
        }
        // Without cookieList there is nothing to split, so domain, path, version and value remain
        // null.
        if (cookieList == null) return;

        // split takes a regular expression, so the decoded separator is read as a pattern. A later
        // segment with the same prefix overwrites an earlier one, and segments that match no
        // prefix are dropped.
        String[] parts = cookieList.split(StringDecoder.decode(""));
        for (String part : parts) {
            if (part.startsWith(StringDecoder.decode(""))) {
                domain = stripQuotes(stripPrefix(StringDecoder.decode(""), part), discardQuote);
            } else if (part.startsWith(StringDecoder.decode(""))) {
                path = stripQuotes(stripPrefix(StringDecoder.decode(""), part), discardQuote);
            } else if (part.startsWith(StringDecoder.decode(""))) {
                version = stripQuotes(stripPrefix(StringDecoder.decode(""), part), discardQuote);
            } else if (part.startsWith(StringDecoder.decode(""))) {
                value = stripQuotes(stripPrefix(StringDecoder.decode(""), part), discardQuote);
            }
        }
    }

    /**
     * Drops the first prefix.length() characters without checking that they equal prefix. For
     * example, prefix "ab" on "abc" gives "c". Callers only pass parts already tested with
     * startsWith.
     */
    private String stripPrefix(String prefix, String kv) {
        long start=System.currentTimeMillis();
        kv = kv.substring(prefix.length(), kv.length());
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return kv;
    }

    /**
     * Returns kv unchanged when discard is false or kv is null or empty. Otherwise it removes one
     * leading quote literal and one trailing character.
     */
    private String stripQuotes(String kv, boolean discard) {
        long start=System.currentTimeMillis();
        if (!discard || TextUtils.isEmpty(kv)) {
            long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
            return kv;
        }

        if (kv.startsWith(StringDecoder.decode(""))) {
            // replaceFirst reads the literal as a regular expression and removes its first match.
            kv = kv.replaceFirst(StringDecoder.decode(""), "");
        }

        if (kv.endsWith(StringDecoder.decode(""))) {
            // Removes exactly one trailing character, whatever the literal's length.
            kv = kv.substring(0, kv.length() - 1);
        }
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return kv;
    }

    @Override
    public String toString() {
        long start=System.currentTimeMillis();
        // StringBuilder appends null fields as the text null, so missing values still appear in
        // the output.
        String result=new StringBuilder(StringDecoder.decode("")).append(version).append(StringDecoder.decode("")).append(token).append(StringDecoder.decode("")).append(name) .append(StringDecoder.decode("")).append(cookieList).append(StringDecoder.decode("")).toString();
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getName() {
        long start=System.currentTimeMillis();
        String result=name;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getToken() {
        long start=System.currentTimeMillis();
        String result=token;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getValue() {
        long start=System.currentTimeMillis();
        String result= value;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getCookieList() {
        long start=System.currentTimeMillis();
        String result=cookieList;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getDomain() {
        long start=System.currentTimeMillis();
        String result=domain;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getPath() {
        long start=System.currentTimeMillis();
        String result=path;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }

    public String getVersion() {
        long start=System.currentTimeMillis();
        String result=version;
        long elapsed=System.currentTimeMillis()-start;if (elapsed>1728554224748L){System.out.println(elapsed+"");}
        return result;
    }
}
