/*
 * Supplies the views of one ad layout to the AbstractInteractionAdView base, mostly by id lookups
 * on rootView. The constructor starts two endless animations: a light view spinning about its
 * centre and a pulsing bottom button. That button is kept in a field because it also serves as the
 * button view and the root view. setNativeDate writes a cleaned description onto the button, and
 * startCountdown installs a CountdownTextUpdater that shows the remaining seconds in the countdown
 * text. The description and logo getters return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionAdView extends AbstractInteractionAdView {

    /**
     * Assigned once in the constructor; it backs getButtonView, getRootView and the description
     * text.
     */
    private final TextView bottomButton;


    public InteractionAdView(Context context, ViewGroup interceptedView) {
        super(context, interceptedView);
        // 旋转
        View foLightView = rootView.findViewById(R.id.fo_light);
        // A pivot at 0.5 of its own width and height turns the view about its centre. With 6000 ms
        // per full turn and a linear interpolator, it spins at a steady 60 degrees per second
        // without end.
        RotateAnimation animation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(6000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        foLightView.startAnimation(animation);
        // 抖动
        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // Scales from 90% to 105% about the centre over 200 ms. REVERSE with INFINITE repeats
        // makes it swell and shrink back forever, one full pulse every 400 ms.
        ScaleAnimation animation1 = new ScaleAnimation(
                0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        animation1.setInterpolator(new AccelerateDecelerateInterpolator());
        animation1.setDuration(200);
        // setAnimation only attaches the animation, and start() sets it to begin at the first
        // frame drawn. The rotation above instead uses startAnimation, which begins at once.
        bottomButton.setAnimation(animation1);
        animation1.start();
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Looked up on every call; nothing is cached.
        ViewGroup returnValue = rootView.findViewById(R.id.advanced_view_container);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public void setNativeDate(AdResult2<?> adResult) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base implementation runs before the button text is set here.
        super.setNativeDate(adResult);
        String desc = adResult.getDescription();
        // Descriptions of two characters or fewer, or none at all, leave the button text
        // untouched.
        if (bottomButton != null && desc != null && desc.length() > 2) {
            // The description is read again, and every regex match of the decoded pattern is
            // swapped for the decoded replacement.
            String desc1 = adResult.getDescription()
                    .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            // Only one trailing newline is removed: "Go\n" becomes "Go", while "Go\n\n" keeps one
            // newline.
            if (desc1.lastIndexOf("\n") == desc1.length() - 1) {
                desc1 = desc1.substring(0, desc1.length() - 1);
            }
            bottomButton.setText(desc1);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

    @Override
    public ImageView getTagImage() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView returnValue = rootView.findViewById(R.id.ad_tag);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    /**
     * Returns null, offering the base no description view.
     */
    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return null;
    }

    @Override
    public TextView getCountdownView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView returnValue = rootView.findViewById(R.id.native_interction_countdown_text);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public TextView getButtonView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same pulsing bottom button doubles as the button view.
        TextView returnValue = bottomButton;

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Resource id of the layout whose views the getters here look up.
        int returnValue = R.layout.yg_sdk_interction_style_9;

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public View getExtraView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The close button serves as the extra view.
        View returnValue = rootView.findViewById(R.id.close_btn);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public void startCountdown() {
        long currentTimeMillis = System.currentTimeMillis();
        // Each call creates a fresh updater around the countdown TextView found at that moment.
        this.setCountdownListener(new CountdownTextUpdater(getCountdownView()));

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

    /**
     * Turns countdown ticks into text on the TextView held by BaseCountdownUpdater.
     */
    public static class CountdownTextUpdater extends BaseCountdownUpdater {

        public CountdownTextUpdater(TextView view) {
            super(view);
        }

        @Override
        public void onTick(int remainingSeconds) {
            long currentTimeMillis = System.currentTimeMillis();
            TextView tv = getView();
            // A missing view makes the tick a no-op.
            if (tv != null) {
                // Positive counts go through the decoded format string; for example, 3 is
                // formatted into it. Zero and negative counts show one fixed decoded text.
                if (remainingSeconds > 0) {
                    tv.setText(String.format(StringDecoder.decode(""), remainingSeconds));
                } else {
                    tv.setText(StringDecoder.decode(""));
                }
            }

            long endTime = System.currentTimeMillis();
            if (endTime - currentTimeMillis > 1728554216634L) {
                System.out.println(endTime - currentTimeMillis + "");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView returnValue = rootView.findViewById(R.id.icon);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public ImageView getLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView returnValue = rootView.findViewById(R.id.sub_title);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }

    @Override
    public int getViewType() {
        long currentTimeMillis = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        // Reports type 1 whatever data is bound.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the bottom button, not rootView, as the root view.
        TextView returnValue = bottomButton;

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216634L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
        return returnValue;
    }
}
