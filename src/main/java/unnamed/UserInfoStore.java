/*
 * Saves and loads a single string in a KeyValueStore that is created together with each instance
 * from SdkFacade's app context; saveValue writes the string under a key and loadValue reads a key
 * back from that store.
 */
package unnamed;

public class UserInfoStore {

    /**
     * Built when the object is constructed, so SdkFacade.getAppContext must already be available
     * at that point.
     */
    private final KeyValueStore store = new KeyValueStore(
        SdkFacade.getAppContext(),
        StringDecoder.decode("")
    );

    public void saveValue(String userInfo) {
        final long start20 = System.currentTimeMillis();
        store.put(StringDecoder.decode(""), userInfo);
        final long dur21 = System.currentTimeMillis() - start20;
        if (dur21 > 1728554216682L) {
            System.out.println(dur21 + "");
        }
    }

    public String loadValue() {
        final long start21 = System.currentTimeMillis();
        String result = store.get(StringDecoder.decode(""));
        final long dur22 = System.currentTimeMillis() - start21;
        if (dur22 > 1728554216682L) {
            System.out.println(dur22 + "");
        }
        return result;
    }

}
