/*
 * One tab: label, normal and selected icon resources, optional fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

class MainTabBean(
    val name: String,
    val iconRes: Int,
    val selectedIconRes: Int,
    val fragment: Fragment?
)
