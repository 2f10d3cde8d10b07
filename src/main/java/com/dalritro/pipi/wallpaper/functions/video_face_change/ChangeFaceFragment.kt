/*
 * Hosts a face-change screen that embeds a HomeFragment for the chosen scene and shows a VIP badge
 * only to users who are not VIP. The scene is stored by setScene; initView then uses it to pick
 * the title image and passes it on to the child HomeFragment. The fragment registers on EventBus
 * in initOnce and unregisters in onDestroy. In between, each DevicesLoginMessage rechecks
 * UserState to show or hide the badge, and tapping the badge opens the VIP dialog.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.UserState
import unnamed.VipDialogManager

class ChangeFaceFragment : BaseFragment() {

    /**
     * Only IMG_FACE_CHANGE selects the image title in initView; this default and every other value
     * get the video title.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initOnce, so the bus stops delivering login messages to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes view visibility; the ?. calls skip the update
     * when the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserState.isVip()) {
            view?.findViewById<ImageView>(R.id.imgGrantVip)?.visibility = View.GONE
        } else {
            view?.findViewById<ImageView>(R.id.imgGrantVip)?.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()

        // requireView throws if no view exists yet, so this must run after the layout is inflated.
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipDialogManager.showVipDialog(requireActivity())
        }
    }

    override fun initOnce() {
        super.initOnce()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()

        // With scene IMG_FACE_CHANGE this loads the image-change title; with VIDEO_FACE_CHANGE or
        // UNKNOWN it loads the video title.
        requireView().findViewById<ImageView>(R.id.imgTag)
            .setImageResource(if (scene == FunctionScene.IMG_FACE_CHANGE) R.mipmap.img_text_img_change_face_title else R.mipmap.img_text_video_change_face_title)

        requireView().findViewById<ImageView>(R.id.imgGrantVip).run {
            visibility = if (UserState.isVip()) View.GONE else View.VISIBLE
            // The request is tied to this fragment's lifecycle, and the same resource serves as
            // placeholder.
            Glide.with(this@ChangeFaceFragment)
                .load(R.mipmap.img_home_tab_vip_tag)
                .placeholder(R.mipmap.img_home_tab_vip_tag)
                .into(this)
        }

        // replace removes any fragment already in flContainer, so calling initView again does not
        // stack a second HomeFragment.
        childFragmentManager.beginTransaction().replace(
            R.id.flContainer,
            HomeFragment().setScene(scene)
        ).commit()

    }

    override fun getLayoutId() = R.layout.fragment_change_face

    /**
     * Returns this for chaining after the constructor; it must be called before initView reads
     * scene.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene

        return this
    }

}
