/*
 * Callback that receives a Fragment together with an integer request code.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentResultListener {
    void onFragmentResult(Fragment fragment, int requestCode);
}
