/*
 * Holds an immutable pair of doubles, set by the constructor in the order width then depth and
 * returned unchanged by the getters.
 */
package unnamed;

/**
 * 报价的两个量：报价本身与平台底价
 */
public class AdDimensions {

    public static class Dimensions {

        private final double width;

        private final double depth;

        public Dimensions(double width, double depth) {
            this.width = width;
            this.depth = depth;
        }

        public double getWidth() {
            return width;
        }

        public double getDepth() {
            return depth;
        }
    }
}
