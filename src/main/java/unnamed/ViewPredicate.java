/*
 * Declares two yes-or-no tests that a caller applies to an Android View.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
  boolean isBlocked(View view);
  boolean isEligible(View view);
}
