/*
 * A fixed set of twelve refresh-layout states, kept as pairs of a state and its dismissing
 * variant. Plain states have even ordinals and dismissing ones odd, and VALUES is indexed by
 * ordinal. Because of this, next() and previous() can move within a pair by adding or subtracting
 * one.
 */
package unnamed;

public class AdLayoutType {

    public final static AdLayoutType NONE = new AdLayoutType(0, false);
    public final static AdLayoutType NONE_DISMISS = new AdLayoutType(1, true);
    public final static AdLayoutType RESET = new AdLayoutType(2, false);
    public final static AdLayoutType RESET_DISMISS = new AdLayoutType(3, true);
    public final static AdLayoutType REFRESHING = new AdLayoutType(4, false);
    public final static AdLayoutType REFRESHING_DISMISS = new AdLayoutType(5, true);
    public final static AdLayoutType LOADING = new AdLayoutType(6, false);
    public final static AdLayoutType LOADING_DISMISS = new AdLayoutType(7, true);
    public final static AdLayoutType COMPLETE = new AdLayoutType(8, false);
    public final static AdLayoutType COMPLETE_DISMISS = new AdLayoutType(9, true);
    public final static AdLayoutType FAILED = new AdLayoutType(10, false);
    public final static AdLayoutType FAILED_DISMISS = new AdLayoutType(11, true);

    /**
     * Each constant's position here equals its ordinal, which next() and previous() rely on when
     * indexing.
     */
    public static final AdLayoutType[] VALUES = new AdLayoutType[]{
            NONE, NONE_DISMISS,
            RESET, RESET_DISMISS,
            REFRESHING, REFRESHING_DISMISS,
            LOADING, LOADING_DISMISS,
            COMPLETE, COMPLETE_DISMISS,
            FAILED, FAILED_DISMISS};
    public final int ordinal;
    public final boolean dismissing;

    private AdLayoutType(int ordinal, boolean dismissing) {
        this.ordinal = ordinal;
        this.dismissing = dismissing;
    }

    /**
     * For a dismissing state, this returns its plain partner one index lower. For example,
     * LOADING_DISMISS (7) gives VALUES[6], which is LOADING. A plain state returns itself.
     */
    public AdLayoutType previous() {
        if (dismissing) {
            AdLayoutType state = VALUES[ordinal - 1];
            if (!state.dismissing) {
                return state;
            } else {
                return NONE;
            }
        }
        return this;
    }

    /**
     * True when this state has a strictly lower ordinal. Equal ordinals count only for plain
     * states and for COMPLETE_DISMISS. So LOADING.isBefore(LOADING) is true,
     * LOADING_DISMISS.isBefore(LOADING_DISMISS) is false, and
     * COMPLETE_DISMISS.isBefore(COMPLETE_DISMISS) is true.
     */
    public boolean isBefore(AdLayoutType state) {
        return ordinal < state.ordinal || ((!dismissing || COMPLETE_DISMISS == this) && ordinal == state.ordinal);
    }

    /**
     * A plain state moves to its dismissing partner, so COMPLETE (8) becomes COMPLETE_DISMISS (9).
     * A dismissing state stays where it is.
     */
    public AdLayoutType next() {
        if (!dismissing) {
            return VALUES[ordinal + 1];
        }
        return this;
    }

}
