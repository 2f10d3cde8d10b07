/*
 * Restyles the hair change screen for one of three levels by looking up views on the held activity
 * and swapping the description text, backgrounds, selection markers and level images. setHairLevel
 * first hides both hint images, then applies the chosen level and hands the chosen icon and the
 * other two to animateSelectedIcon, which enlarges one and resets the rest. startPulseAnimation
 * runs on its own, storing its animator in pulseAnimator and rescaling the make area on every
 * frame. Every view is looked up through the activity at each use, so the activity's layout must
 * already be set before any method runs.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecAct

class HairChangeLevelController(var activity: HairChangeExecAct) {

    /**
     * Accepts 1, 2 or 3; any other value only hides the two hint images and leaves the rest of the
     * screen as it was.
     */
    fun setHairLevel(worKIdResId: Int) {
        val binding: HairChangeExecAct = activity
        // Both hints are hidden on every call before the level branch, so no level leaves a hint
        // showing.
        binding.findViewById<ImageView>( R.id.imgHintLevel2).visibility = View.GONE
        binding.findViewById<ImageView>( R.id.imgHintLevel3).visibility = View.GONE
        when (worKIdResId) {
            1 -> {
                binding.findViewById<TextView>( R.id.tvDes).text =
                    StringDecoder.decode("")
                binding.findViewById<ConstraintLayout>( R.id.rootView)
                    .setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.findViewById<TextView>( R.id.tvMake).setBackgroundResource(R.mipmap.bt_change_hair_level_1)
                binding.findViewById<ImageView>( R.id.imgBorder)
                    .setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                binding.findViewById<TextView>( R.id.cbLevel1).setBackgroundResource(R.mipmap.icon_change_hair_sel)
                binding.findViewById<TextView>( R.id.cbLevel2).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                binding.findViewById<TextView>( R.id.cbLevel3).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)

                binding.findViewById<ImageView>( R.id.imgLevel1).setImageResource(R.mipmap.tony1_sel)
                binding.findViewById<ImageView>( R.id.imgLevel2).setImageResource(R.mipmap.tony2_un_sel)
                binding.findViewById<ImageView>( R.id.imgLevel3).setImageResource(R.mipmap.tony3_un_sel)
                // The selected icon goes first; the other two are passed only so their scale is
                // put back to 1.
                animateSelectedIcon(binding.findViewById( R.id.imgLevel1), binding.findViewById( R.id.imgLevel2), binding.findViewById( R.id.imgLevel3))
            }

            2 -> {
                var time: String
                try {
                    // Keeps the leading six digits of the current epoch milliseconds as a prefix
                    // for the description, so a 13-digit value becomes its first six digits; the
                    // catch covers a string shorter than six characters.
                    time = System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    time = StringDecoder.decode("")
                }
                binding.findViewById<TextView>( R.id.tvDes).text = time + StringDecoder.decode("")
                binding.findViewById<ConstraintLayout>( R.id.rootView)
                    .setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.findViewById<TextView>( R.id.tvMake).setBackgroundResource(R.mipmap.bt_change_hair_level_2)
                binding.findViewById<ImageView>( R.id.imgBorder)
                    .setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                binding.findViewById<TextView>( R.id.cbLevel2).setBackgroundResource(R.mipmap.icon_change_hair_sel)
                binding.findViewById<TextView>( R.id.cbLevel1).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                binding.findViewById<TextView>( R.id.cbLevel3).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)

                binding.findViewById<ImageView>( R.id.imgLevel1).setImageResource(R.mipmap.tony1_un_sel)
                binding.findViewById<ImageView>( R.id.imgLevel2).setImageResource(R.mipmap.tony2_sel)
                binding.findViewById<ImageView>( R.id.imgLevel3).setImageResource(R.mipmap.tony3_un_sel)
                // Level 2 now owns the enlarged icon, while levels 1 and 3 are reset in the same
                // call.
                animateSelectedIcon(binding.findViewById( R.id.imgLevel2), binding.findViewById( R.id.imgLevel1), binding.findViewById( R.id.imgLevel3))
            }

            3 -> {
                binding.findViewById<TextView>( R.id.tvDes).text =
                    StringDecoder.decode("")
                binding.findViewById<ConstraintLayout>( R.id.rootView)
                    .setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.findViewById<TextView>( R.id.tvMake).setBackgroundResource(R.mipmap.bt_change_hair_level_3)
                binding.findViewById<ImageView>( R.id.imgBorder)
                    .setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                binding.findViewById<TextView>( R.id.cbLevel3).setBackgroundResource(R.mipmap.icon_change_hair_sel)
                binding.findViewById<TextView>( R.id.cbLevel1).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                binding.findViewById<TextView>( R.id.cbLevel2).setBackgroundResource(R.mipmap.icon_change_hair_un_sel)

                binding.findViewById<ImageView>( R.id.imgLevel1).setImageResource(R.mipmap.tony1_un_sel)
                binding.findViewById<ImageView>( R.id.imgLevel2).setImageResource(R.mipmap.tony2_un_sel)
                binding.findViewById<ImageView>( R.id.imgLevel3).setImageResource(R.mipmap.tony3_sel)
                animateSelectedIcon(binding.findViewById( R.id.imgLevel3), binding.findViewById( R.id.imgLevel1), binding.findViewById( R.id.imgLevel2))
            }
        }
    }

    /**
     * 选中动画效果
     */
    private fun animateSelectedIcon(iconSeleted: View, view1: View, view2: View) {
        // Animates the selected icon to 1.2 times its size over 150 ms, while the other two snap
        // back to 1 at once without animation, so the previous choice shrinks immediately.
        iconSeleted.animate().scaleXBy(1f).scaleYBy(1f).scaleX(1.2f).scaleY(1.2f).setDuration(150)
            .start()
        view1.scaleX = 1f
        view1.scaleY = 1f
        view2.scaleX = 1f
        view2.scaleY = 1f
    }

    /**
     * Null until startPulseAnimation runs; each call replaces it with a newly created animator.
     */
    var pulseAnimator: ValueAnimator? = null

    fun startPulseAnimation() {
        // Values run 100 → 105 → 100 and are divided by 100 below, so the make area scales 1.0 →
        // 1.05 → 1.0 once per 1500 ms cycle.
        pulseAnimator = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { valueAnimator: ValueAnimator ->
                val value = valueAnimator.animatedValue as Float
                // clMake is looked up on every frame for both axes, so it must exist in the
                // activity's layout for as long as the animator runs.
                activity.findViewById<ConstraintLayout>(R.id.clMake).scaleX = value / 100
                activity.findViewById<ConstraintLayout>(R.id.clMake).scaleY = value / 100
            }
            duration = 1500
            // With an infinite repeat count the pulse keeps going until the animator is cancelled.
            repeatCount = ValueAnimator.INFINITE
        }
        pulseAnimator?.start()
    }
}
