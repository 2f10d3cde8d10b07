/*
 * Records which platform and ad id served one display and at what price. Those three values are
 * fixed at construction. The rewarded flag starts false, and setRewarded is the only way to change
 * anything afterwards.
 */
package unnamed;

/**
 * 一次展示所用代码位的结果：平台、代码位、价格，是否已发奖励
 */
public class PositionState {

    private final String platform;

    private final String adId;

    private final double price;

    private boolean rewarded;

    public PositionState(String platform, String adId, double price) {
        this.platform = platform;
        this.adId = adId;
        this.price = price;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public double getPrice() {
        return price;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
