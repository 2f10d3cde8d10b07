/*
 * Shows the hair-change entry screen: a looping Lottie animation picked by gender, a gender
 * toggle, and two ways to pick a face photo. Gender is read and written only through
 * SpecialEffectsModuleHelper, so the toggle, the animation and the gender handed to
 * HairChangeExecAct all share one value. When no gender is stored, initData asks for one through
 * GenderSelectDialog before loading the animation. Tapping the image or the set button opens a
 * debounced single-face picker, and a picked photo starts HairChangeExecAct. Tracking events carry
 * both the user's gender and the hair-change gender.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlinx.android.synthetic.main.activity_hair_change_detail.*

import unnamed.Callback3
import unnamed.EventTracker
import com.bumptech.glide.Glide
import unnamed.IntentExtraHelper
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 爱豆换发型 详情页
 *
 */
class HairChangeDetailAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores true under a decoded preference key on every creation of this screen.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so this event can fire more
        // than once per instance.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                UserState.gender.code,
                pageTag?.info ?: "",
                getGender().code.toString()
            )
        )
    }

    override fun initData() {
        super.initData()
        // With gender UNKNOWN, the animation loads only after the dialog callback has stored a
        // choice.
        if (getGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(this, object : Callback3<GenderEnum> {
                override fun call(gender: GenderEnum) {
                    setGender(gender)
                    loadGenderAnimation()
                }
            })
        } else {
            loadGenderAnimation()
        }

    }


    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    pageTag?.info ?: "",
                    getGender().code.toString()
                )
            )
            finish()
        }

        ivChangeGender.setOnClickListener {
            val currentGender = getGender()
            // Anything other than BOY, including UNKNOWN, becomes BOY, so the first tap after
            // UNKNOWN always picks BOY.
            val reverseGender = if (currentGender == GenderEnum.BOY) {
                GenderEnum.GIRL
            } else {
                GenderEnum.BOY
            }
            setGender(reverseGender)
            loadGenderAnimation()
            // Sent after setGender, so the last parameter holds the newly chosen gender.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    pageTag?.info ?: "",
                    getGender().code.toString()
                )
            )
        }

        ivSet.setOnClickListener {
            selectMediaAndExec()
        }

        ivImage.setOnClickListener {
            selectMediaAndExec()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    override fun initWidget() {
        super.initWidget()

    }


    /**
     * 选择图片
     */

    private fun selectMediaAndExec() {
        // ivSet and ivImage share one static key, so a second tap on either within 800 ms is
        // ignored.
        if (DebouncingUtils.isValid(debounceKey, 800)) {

            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    UserState.gender.code,
                    pageTag?.info ?: "",
                    getGender().code.toString()

                )
            )
            // Passes an empty MaterialBean and a limit of one face. Cancelling does nothing, so
            // the user stays on this screen.
            SpecialEffectsModuleHelper
                .showFaceSelection(
                    this,
                    MaterialBean(),
                    scene = FunctionScene.HAIR_CHANGE,
                    maxFaceCount = 1,
                    object : SpecialEffectsModuleHelper.MediaPickCallback {
                        override fun onMediaSelected(media: LocalMedia) {
                            // Gender is read when the photo comes back, and a missing page tag
                            // becomes PageTag(""), so the next screen always gets a tag.
                            HairChangeExecAct.start(
                                this@HairChangeDetailAct,
                                media,
                                getGender(),
                                pageTag = pageTag ?: PageTag("")
                            )
                        }

                        override fun onCancel() {}
                    })


        }

    }


    /**
     * 性别
     */
    private fun getGender(): GenderEnum {
        // The value lives in SpecialEffectsModuleHelper, not in this activity, so any other caller
        // of that helper sees the same gender.
        return SpecialEffectsModuleHelper.getGender()
    }

    private fun setGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }


    /**
     * 性别动画
     */
    private fun loadGenderAnimation() {
        // BOY uses the gender_0 image, and GIRL or UNKNOWN use gender_1.
        Glide.with(this)
            .load(if (getGender() == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0 else R.mipmap.img_hair_change_detail_gender_1)
            .into(ivChangeGender)

        // The JSON path and the image-folder path both derive from this one base, so they always
        // switch gender together.
        val basePath = StringDecoder.decode("") + if (getGender() == GenderEnum.BOY) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val jsonPath = basePath + StringDecoder.decode("")
        val zipDirPath = basePath + StringDecoder.decode("")

        // Loading is asynchronous. The images folder is set before the composition so its image
        // assets resolve from the matching folder.
        LottieCompositionFactory.fromAsset(this, jsonPath).addListener { composition ->
            ivImage.setImageAssetsFolder(zipDirPath)
            ivImage.setComposition(composition)
            // 无限循环播放
            ivImage.setRepeatCount(-1)
            // Resets to the start, so a gender toggle plays the new composition from its
            // beginning.
            ivImage.setProgress(0f)
            ivImage.playAnimation()
        }

    }

    companion object {
        /**
         * Companion-level key, shared by every instance of this activity for debouncing.
         */
        private val debounceKey = StringDecoder.decode("")

        /**
         * Builds an explicit intent to this activity, attaches the page tag through
         * IntentExtraHelper and starts it from the given context.
         */
        fun start(
            context: Context,
            pageTag: PageTag,
        ) {
            val intent = Intent(context, HairChangeDetailAct::class.java)
            IntentExtraHelper.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }
}
