package unnamed;

public class AdSlotInfo {
    public static final String KEY_A = StringDecoder.decode("");
    public static final String KEY_B = StringDecoder.decode("");
    public static final String KEY_C = StringDecoder.decode("");
    public static final String KEY_D = StringDecoder.decode("");

    // The slot id for the ads
    public final String  slotId;
    // The config for the ads
    public AdLoaderManager2 config;
    // The weight for the ads
    public double weight;

    public AdSlotInfo(String  slotId) {
        this.slotId = slotId;
    }
}
