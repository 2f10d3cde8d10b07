/*
 * Groups ad loaders of one source type under a shared key and a per-instance random session id.
 * bindLoader takes the key from the first matching loader it sees and stamps that loader.
 * assignTag walks a node's loader chain and stamps every matching loader with the key and session
 * id held at that moment.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderTagger {

    /**
     * Stays null until bindLoader meets its first matching loader, and is never replaced after
     * that.
     */
    private String loaderKey = null;

    /**
     * Drawn once per tagger, so all loaders stamped by the same instance share this session id.
     */
    private int sessionId = IdGenerator.nextRandomInt();

    public AdLoaderTagger(String name) {
        LogUtil.debug(null, StringDecoder.decode("") + name + StringDecoder.decode("") + sessionId);
    }

    /**
     * The key argument is only logged; loaders receive loaderKey, which is still null if
     * bindLoader has not yet bound a matching loader.
     */
    public void assignTag(AdNode adNode, String key) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(null, StringDecoder.decode("") + key + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + loaderKey);
        // A null node gives an empty walk, so nothing is stamped.
        AdLoader loader = adNode != null ? adNode.headChain : null;
        while (loader != null) {
            String loaderType = loader.getSourceName();
            // Only loaders whose source name matches the decoded constant are stamped; all others
            // are skipped, and the walk goes on to the next loader.
            if (StringDecoder.decode("").equals(loaderType)) {
                loader.groupKey = loaderKey;
                loader.groupSessionId = sessionId;
            }
            loader = loader.getNext();
        }
        if (System.currentTimeMillis() - startTime > 1728554216298L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public void bindLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            if (System.currentTimeMillis() - startTime > 1728554216298L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        String loaderType = loader.getSourceName();
        if (StringDecoder.decode("").equals(loaderType)) {
            // The first matching loader fixes the key to its ad id; later matching loaders reuse
            // that key instead of their own id.
            if (loaderKey == null) {
                loaderKey = loader.getAdId();
                LogUtil.debug(null, StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + loaderKey);
            }
            loader.groupKey = loaderKey;
            loader.groupSessionId = sessionId;
        }
        if (System.currentTimeMillis() - startTime > 1728554216298L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }
}
