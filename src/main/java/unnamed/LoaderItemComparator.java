/*
 * Arguments are compared second against first, which reverses natural order; Double.compare also
 * puts NaN prices ahead of all others.
 */
package unnamed;

import java.util.Comparator;

// higher price first, then higher priority
public class LoaderItemComparator implements Comparator<AdSourceInfo> {

    @Override
    public int compare(AdSourceInfo first, AdSourceInfo second) {
        int byPrice = Double.compare(second.price, first.price);
        if (byPrice != 0) {
            return byPrice;
        }
        // Example: equal prices of 5.0 with priorities 1 and 3 put priority 3 first.
        return Integer.compare(second.priority, first.priority);
    }
}
