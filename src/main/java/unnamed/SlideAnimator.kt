/*
 * Slides a View in or out vertically with TranslateAnimation, measured against the view's own
 * height. Slide-in makes the view visible at once and animates it from outside its place back into
 * it. Slide-out animates the view away and sets it GONE when the animation ends. One shared
 * animating flag is set by the slide-out listeners and also by setAnimating. While that flag is
 * true, both slide-out methods do nothing; slide-in ignores the flag.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object SlideAnimator {
    /**
     * Shared by every view this object animates: it is true from a slide-out's start until that
     * slide-out ends, unless setAnimating changes it first.
     */
    private var animating = false

    @JvmStatic
    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    fun slideInBottom(child: View, duration: Long) {
        // A view that is already visible is left alone, so repeated calls don't restart the
        // animation.
        if (child.visibility == View.VISIBLE) {
            return
        }
        child.visibility = View.VISIBLE
        // Y moves from 1.3 to 0 of the view's height, so a 100px-tall view starts 130px below its
        // place and ends there.
        val animate =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
        animate.duration = duration
        // Clearing first drops any animation still attached to the view before the new one is set.
        child.clearAnimation()
        child.animation = animate
    }

    fun slideOutBottom(child: View, duration: Long) {
        // Skips views that aren't visible, and skips any call made while a slide-out is running.
        if (child.visibility != View.VISIBLE || animating) {
            return
        }
        val animate =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f
            )
        animate.duration = duration
        child.clearAnimation()
        child.animation = animate
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                animating = true
            }

            // Visibility changes only after the motion ends, so the view stays drawn while it
            // slides away.
            override fun onAnimationEnd(animation: Animation?) {
                child.visibility = View.GONE
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO(StringDecoder.decode(""))
            }
        })
    }

    fun slideInTop(child: View, duration: Long) {
        if (child.visibility == View.VISIBLE) {
            return
        }
        child.visibility = View.VISIBLE
        // Y moves from -1 to 0, so the view starts one full height above its place.
        val animate =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
        animate.duration = duration
        child.clearAnimation()
        child.animation = animate
    }

    fun slideOutTop(child: View, duration: Long) {
        // Same guard as the bottom slide-out; both directions share the one animating flag.
        if (child.visibility != View.VISIBLE || animating) {
            return
        }
        val animate =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f
            )
        animate.duration = duration
        child.clearAnimation()
        child.animation = animate
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                child.visibility = View.GONE
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }
}
