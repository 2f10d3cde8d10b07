/*
 * Measures Android views outside a normal layout pass and reshapes measure specs.
 * measureDimensions builds width and height specs from the view's layout params, runs a measure
 * pass and returns the measured pair, which measureHeight and measureWidth read one value from.
 * getMeasureSpecs and the resolve methods split incoming specs into size and mode, clamp each size
 * with clampSizeWithDefault and repack it with the original mode. layoutExactly measures with
 * fixed sizes and then lays the view out at the origin. The class keeps no mutable state.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public final class MeasureUtils {

    // Default marker: a maximum equal to it means there is no upper bound
    public static final int UNSPECIFIED = -1;
    /**
     * Log tag for exceptions caught while measuring or laying out.
     */
    private static final String TAG = "s83";
    /**
     * Only static helpers exist, so no instance is ever made.
     */
    private MeasureUtils() {

    }

    /**
     * Returns 0 for null; otherwise it runs measureDimensions and reads the height. If that
     * measure threw, the view keeps whatever height it held from its last measure.
     */
    public static int measureHeight(final View view) {
        if (view != null) {
            measureDimensions(view);
            return view.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Same path as measureHeight, reading the width instead.
     */
    public static int measureWidth(final View view) {
        if (view != null) {
            measureDimensions(view);
            return view.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * Uses UNSPECIFIED as the sentinel, so clampSize(50, 10, 20) gives 20, clampSize(5, 10, 20)
     * gives 10 and clampSize(50, 10, -1) gives 50.
     */
    public static int clampSize(final int value, final int min, final int max) {
        return clampSizeWithDefault(value, min, max, UNSPECIFIED);
    }

    /**
     * Returns {width, height}; a null view or any exception during measuring yields {0, 0}.
     */
    public static int[] measureDimensions(final View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view not yet added to a parent can lack layout params; it is then measured as
            // match-parent wide and wrap-content high.
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The parent spec is UNSPECIFIED with size 0 and no padding, so a positive
            // params.width becomes EXACTLY that width, while MATCH_PARENT or WRAP_CONTENT become
            // UNSPECIFIED and the view takes its natural width.
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, params.width);
            int heightSpec;
            // Only a positive fixed height is enforced; MATCH_PARENT, WRAP_CONTENT and even a
            // height of 0 all become UNSPECIFIED, so the content height is reported.
            if (params.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(widthSpec, heightSpec);
            return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
        } catch (Exception e) {
            // The exception is logged and the method falls through to {0, 0}.
            Logger.errorException(TAG, e);
        }
        return new int[]{0, 0};
    }

    /**
     * Clamps the incoming spec sizes between the view's minimum size and the given maxima, keeping
     * each mode. Below API 16 the minimums stay 0 because the getters need JELLY_BEAN. A maximum
     * equal to defaultValue means no cap.
     */
    public static int[] getMeasureSpecs(final View view, final int widthMeasureSpec,
                                        final int heightMeasureSpec, final int maximumWidth,
                                        final int maximumHeight, final int defaultValue) {
        int minimumWidth = 0;
        int minimumHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            minimumWidth = view.getMinimumWidth();
            minimumHeight = view.getMinimumHeight();
        }
        return resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec, minimumWidth,
                maximumWidth, minimumHeight, maximumHeight, defaultValue);
    }

    /**
     * With UNSPECIFIED as the sentinel, a maximum of -1 leaves that dimension uncapped.
     */
    public static int[] getMeasureSpecsNoDefault(final View view, final int widthMeasureSpec,
                                                 final int heightMeasureSpec, final int maximumWidth,
                                                 final int maximumHeight) {
        return getMeasureSpecs(view, widthMeasureSpec, heightMeasureSpec, maximumWidth, maximumHeight, UNSPECIFIED);
    }

    /**
     * Same as getMeasureSpecs, but with minimums passed in rather than read from a view.
     */
    public static int[] resolveMeasureSpecsNoDefault(final int widthMeasureSpec,
                                                     final int heightMeasureSpec, final int minimumWidth,
                                                     final int maximumWidth, final int minimumHeight,
                                                     final int maximumHeight) {
        int defaultValue = UNSPECIFIED;
        return resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec, minimumWidth,
                maximumWidth, minimumHeight, maximumHeight, defaultValue);
    }

    // Clamps value into [min, max]; a max equal to useDefaultVal leaves it unbounded above
    public static int clampSizeWithDefault(final int value, final int min, final int max,
                                           final int useDefaultVal) {
        // The sentinel check comes first so the sentinel is never applied as a real bound: (30,
        // 10, -1, -1) gives 30 and (30, 10, 20, -1) gives 20. If min exceeds max, say min 20 and
        // max 10, a value of 5 returns 20 but 15 returns 10.
        if (useDefaultVal == max) {
            if (value < min) {
                return min;
            }
            return value;
        } else {
            if (value < max) {
                if (value < min) {
                    return min;
                }
                return value;
            }
            return max;
        }
    }

    /**
     * For example, an AT_MOST 800 width spec with minimum 100 and maximum 600 comes back as
     * AT_MOST 600. An UNSPECIFIED spec, which usually carries size 0, is raised to the minimum.
     */
    public static int[] resolveMeasureSpecs(final int widthMeasureSpec,
                                            final int heightMeasureSpec, final int minimumWidth,
                                            final int maximumWidth, final int minimumHeight,
                                            final int maximumHeight, final int defaultValue) {
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = clampSizeWithDefault(specWidth, minimumWidth, maximumWidth, defaultValue);
        int height = clampSizeWithDefault(specHeight, minimumHeight, maximumHeight, defaultValue);
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(width, specWidthMode),
                View.MeasureSpec.makeMeasureSpec(height, specHeightMode)
        };
    }

    /**
     * Measures and lays out the view, returning true on success. Any exception, including the one
     * from a null view, is logged and gives false.
     */
    public static boolean layoutExactly(final View view, final int width, final int height) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // A positive argument becomes EXACTLY; zero or negative leaves that dimension
            // UNSPECIFIED with size 0.
            if (width > 0) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            }
            if (height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            }
            // A positive layout param overrides the argument for its own dimension. With width
            // 300, params.width 200 and params.height WRAP_CONTENT, the width becomes EXACTLY 200
            // and the height spec comes from the height argument.
            if (params != null) {
                final int paramWidth = params.width;
                final int paramHeight = params.height;
                if (paramWidth > 0 && paramHeight > 0) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(paramWidth, View.MeasureSpec.EXACTLY);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(paramHeight, View.MeasureSpec.EXACTLY);
                } else if (paramWidth > 0) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(paramWidth, View.MeasureSpec.EXACTLY);
                } else if (paramHeight > 0) {
                    heightSpec = View.MeasureSpec.makeMeasureSpec(paramHeight, View.MeasureSpec.EXACTLY);
                }
            }
            view.measure(widthSpec, heightSpec);
            // Placing the view at (0, 0) makes its bounds equal the measured size.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return true;
        } catch (Exception e) {
            Logger.errorException(TAG, e);
            return false;
        }
    }

    public static boolean layoutExactlyWidth(final View view, final int width) {
        // Height 0 stays UNSPECIFIED unless the layout params give a positive height.
        return layoutExactly(view, width, 0);
    }

    /**
     * Plain pass-through to View.MeasureSpec.
     */
    public static int getSpecMode(final int measureSpec) {
        return View.MeasureSpec.getMode(measureSpec);
    }

    public static int getSpecSize(final int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }
}
