/*
 * Runs the hair-change execution screen. It shows the photo picked from the album, lets the user
 * pick one of three hair levels, starts making the effect, and then saves the result or closes.
 * The activity implements HairChangeExecView and hands every decision to a lazily created
 * HairChangeExecPresenter, which calls back showLocked, showUnlocked, updateMaking, onSaveSuccess
 * and onSaveError to switch the layout and dialogs. Each level change writes to two places in the
 * same order: presenter.setLevelIndex with a zero-based index, then
 * HairChangeLevelController.setHairLevel with the one-based level. Most user actions also send a
 * tracking event built from the presenter's current bean, the user's gender code and the page tag.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.HairChangeExecView
import unnamed.HairChangeLevelController
import com.bumptech.glide.Glide
import unnamed.IntentExtraHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

/**
 * 换发-执行页
 */
class HairChangeExecAct : BaseActivity(), HairChangeExecView {
    /**
     * 相册返回的图片
     */
    private val localMedia by lazy {
        // Read once from the Intent extra that start writes. It is null when the extra is absent,
        // so every use below goes through a null check or a fallback.
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    /**
     * Holds the level widgets and the pulse animator. It is created on first access, which happens
     * in initWidget, and its animator is cancelled in onDestroy.
     */
    private val changeHairViewHelper by lazy {
        HairChangeLevelController(this)
    }
    /**
     * The presenter attaches this activity as its view on first access, from whichever member
     * touches it first. onDestroy detaches it again.
     */
    private val presenter by lazy { HairChangeExecPresenter().apply { attachView(this@HairChangeExecAct) } }

    /**
     * 关闭时显示挽留弹窗，无可推荐的效果时直接返回
     */
    private fun showRetainDialog() {
        val effectBean = presenter.getCurrentBean()
        // Locked and unlocked beans send differently shaped parameter lists. Only the unlocked
        // branch adds the free flag, the material id and the result name.
        if (effectBean.isUnlock) {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    effectBean.extName,
                    StringDecoder.decode(if (effectBean.isFree) "" else ""),
                    UserState.gender.code,
                    effectBean.hairResultBean?.materialId ?: "",
                    pageTag?.info ?: "",
                    effectBean.hairResultBean?.name ?: "",
                    presenter.getHairGender().toString()
                )
            )
        } else {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    effectBean.extName,
                    UserState.gender.code,
                    pageTag?.info ?: "",
                    presenter.getHairGender().toString()
                )
            )
        }

        // When the presenter has no recommended bean, the elvis falls through to onBackPressed and
        // the screen closes without a dialog. Otherwise the retain dialog opens, and leaving is
        // left to its close callback.
        presenter.getRecommendBean()?.let { bean ->
            PopupBuilder.Builder(this)
                .asCustom(
                    Retain4CloseDialog(this,
                        Retain4CloseDialog.ParamsBean(
                            presenter.getCurrentBean(),
                            presenter.getCurrentBean().isFree,
                            pageTag ?: PageTag(""),
                            presenter.getHairGender(),
                            presenter.getUnlockedNames(),
                            bean
                        ),
                        object : Retain4CloseDialog.RetainCallback {
                            // Retaining switches to the recommended bean's level and then starts
                            // making again.
                            override fun onRetain() {
                                // Maps the recommended level to the presenter's zero-based index
                                // and the controller's one-based level. For example, level 2 gives
                                // setLevelIndex(1) and then setHairLevel(2). Any other level
                                // leaves the selection as it was, but making still starts below.
                                when (bean.level) {
                                    1 -> {
                                        presenter.setLevelIndex(0)
                                        changeHairViewHelper.setHairLevel(1)
                                    }

                                    2 -> {
                                        presenter.setLevelIndex(1)
                                        changeHairViewHelper.setHairLevel(2)
                                    }

                                    3 -> {
                                        presenter.setLevelIndex(2)
                                        changeHairViewHelper.setHairLevel(3)
                                    }
                                }
                                // Making restarts only when album media exists. Without it,
                                // retaining only changes the level.
                                localMedia?.apply {
                                    presenter.startMake(this@HairChangeExecAct, this)
                                }
                            }

                            override fun close() {
                                // The dialog's close leaves through the normal back path.
                                onBackPressed()
                            }
                        })
                )
                .show()
        }
            ?: onBackPressed()
    }

    /**
     * 显示等级提示标签
     */
    private fun showLevelHints() {
        val bean = presenter.getRecommendBean()
        // Only levels 2 and 3 have hint images, so level 1 or no recommendation shows nothing.
        // This method only ever sets a hint visible.
        when (bean?.level) {
            2 -> findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.VISIBLE
            3 -> findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.VISIBLE

        }
    }

    /**
     * Detaches the view from the presenter and cancels the pulse animation started in initWidget.
     * The animator may be null, hence the safe call.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        changeHairViewHelper.pulseAnimator?.cancel()
    }

    /**
     * Locked state: the effect area shows, while the result area and the save button are hidden.
     * Saving can't be reached until showUnlocked runs.
     */
    override fun showLocked(bean: HairChangeBean) {
        //进入特效动画页
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.extName,
                UserState.gender.code,
                pageTag?.info ?: "",
                presenter.getHairGender().toString()
            )
        )


        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.GONE
    }

    /**
     * Unlocked state, the reverse of showLocked. It also loads the result image and refreshes the
     * level hints.
     */
    override fun showUnlocked(bean: HairChangeBean) {
        val hairResultBean = bean.hairResultBean
        //进入结果展示页
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.extName,
                UserState.gender.code,
                hairResultBean?.materialId ?: "",
                pageTag?.info ?: "",
                presenter.getHairGender().toString()
            )
        )

        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.VISIBLE
        // Loads resultUrl, or an empty string when the bean has no result bean.
        Glide.with(this)
            .load(hairResultBean?.resultUrl ?: "")
            .into(findViewById(R.id.imgResult) as ImageView)
        showLevelHints()
    }

    /**
     * Closes the loading that the save click opened, then builds the success dialog from the
     * presenter's current bean, not from the bean passed in.
     */
    override fun onSaveSuccess(bean: HairChangeBean) {
        Analytics.dismissLoading()
        SaveSuccessDialog.show(
            this@HairChangeExecAct,
            SaveSuccessDialog.ParamsBean(
                presenter.getCurrentBean(),
                presenter.getCurrentBean().isFree,
                pageTag ?: PageTag(""),
                presenter.getHairGender()
            )
        )
    }

    /**
     * Adds nothing beyond BaseActivity.
     */
    override fun initRequest() {
        super.initRequest()
    }

    override fun initData() {
        super.initData()
        // Hands the activity to the presenter so it can set up the gender. start puts a gender
        // code into the Intent next to the media.
        presenter.initGender(this)
    }

    /**
     * The suppression covers the touch listener below, which handles raw touch events and never
     * calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        // The make button accepts at most one click per 800 ms. Without media the click does
        // nothing and sends no event. Otherwise making starts first and the event is tracked
        // afterwards.
        ClickUtils.applySingleDebouncing(
            findViewById<TextView>(R.id.tvMake),
            800L
        ) {
            val media = localMedia ?: return@applySingleDebouncing
            presenter.startMake(this@HairChangeExecAct, media)
            //点击制作
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.getCurrentBean().extName,
                    UserState.gender.code,
                    pageTag?.info ?: "",
                    presenter.getHairGender().toString()
                )
            )
        }

        // The save button is debounced to 800 ms. It tracks the click, opens a loading, and asks
        // the presenter to save. The loading is closed by onSaveSuccess or onSaveError.
        ClickUtils.applySingleDebouncing(
            findViewById<ImageView>(R.id.ivSave),
            800L
        ) {
            //点击保存
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.getCurrentBean().extName,
                    UserState.gender.code,
                    presenter.getCurrentBean().hairResultBean?.materialId ?: "",
                    pageTag?.info ?: "",
                    presenter.getCurrentBean().hairResultBean?.name ?: "",
                    presenter.getHairGender().toString()
                )
            )
            // Opened before saveResult so it is already showing when either save callback arrives
            // to dismiss it.
            Analytics.showLoading(StringDecoder.decode(""))
            presenter.saveResult(this)
        }


        // Closing always goes through the retain flow, which may keep the user here instead of
        // going back.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            showRetainDialog()
        }

        // All three level buttons share debounceKey with a 300 ms window. A tap on any level
        // within 300 ms of an accepted tap on another level is ignored. The event carries both the
        // current bean and the tapped level's bean; after it, index 0 and level 1 are selected.
        findViewById<ImageView>(R.id.imgLevel1).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300L)) {
                val bean = presenter.getCurrentBean()
                val levelBean = presenter.getFirstBean()
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        UserState.gender.code,
                        bean.hairResultBean?.materialId ?: "",
                        pageTag?.info ?: "",
                        levelBean.extName,
                        bean.hairResultBean?.name ?: "",
                        presenter.getHairGender().toString(),
                        StringDecoder.decode(if (levelBean.isUnlock) "" else "")
                    )
                )
                presenter.setLevelIndex(0)
                changeHairViewHelper.setHairLevel(1)
            }
        }
        // Same flow as level 1, using getSecondBean, index 1 and level 2.
        findViewById<ImageView>(R.id.imgLevel2).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300L)) {
                val bean = presenter.getCurrentBean()
                val levelBean = presenter.getSecondBean()
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        UserState.gender.code,
                        bean.hairResultBean?.materialId ?: "",
                        pageTag?.info ?: "",
                        levelBean.extName,
                        bean.hairResultBean?.name ?: "",
                        presenter.getHairGender().toString(),
                        StringDecoder.decode(if (levelBean.isUnlock) "" else "")
                    )
                )
                presenter.setLevelIndex(1)
                changeHairViewHelper.setHairLevel(2)
            }
        }
        // Same flow as level 1, using getThirdBean, index 2 and level 3.
        findViewById<ImageView>(R.id.imgLevel3).setOnClickListener {
            if (DebouncingUtils.isValid(debounceKey, 300L)) {
                val bean = presenter.getCurrentBean()
                val levelBean = presenter.getThirdBean()
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        UserState.gender.code,
                        bean.hairResultBean?.materialId ?: "",
                        pageTag?.info ?: "",
                        levelBean.extName,
                        bean.hairResultBean?.name ?: "",
                        presenter.getHairGender().toString(),
                        StringDecoder.decode(if (levelBean.isUnlock) "" else "")
                    )
                )
                presenter.setLevelIndex(2)
                changeHairViewHelper.setHairLevel(3)
            }
        }

        // Press and hold to compare. ACTION_DOWN puts the original album photo into imgResult, and
        // ACTION_UP loads the current bean's result back in, or an empty string when there is
        // none.
        findViewById<ImageView>(R.id.imgCheckOriginHair).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Glide.with(this)
                        .load(localMedia?.path ?: "")
                        .into(findViewById(R.id.imgResult) as ImageView)
                }

                MotionEvent.ACTION_UP -> {
                    val bean = presenter.getCurrentBean()
                    Glide.with(this)
                        .load(bean.hairResultBean?.resultUrl ?: "")
                        .into(findViewById(R.id.imgResult) as ImageView)
                }
            }
            // Returning true consumes every touch event, so this view gets no separate click
            // handling.
            true
        }
    }

    /**
     * Closes the save loading and shows a short toast. The bean and the error are not read.
     */
    override fun onSaveError(bean: HairChangeBean, e: MediaSaveError) {
        Analytics.dismissLoading()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * Selects index 0 and level 1 as the default, loads the album photo into the preview when a
     * path exists, and then starts the pulse animation that onDestroy cancels.
     */
    override fun initWidget() {
        super.initWidget()
        //初始化换发等级显示的默认值为低级
        presenter.setLevelIndex(0)
        // Keeps the controller's level in step with the presenter index set just above.
        changeHairViewHelper.setHairLevel(1)

        //设置图片
        localMedia?.path?.let { path ->
            Glide.with(this@HairChangeExecAct)
                .load(path)
                .into(findViewById(R.id.imgPreView) as ImageView)
        }
        // Started last, after the level and preview are set up.
        changeHairViewHelper.startPulseAnimation()
    }

    /**
     * Maps making states to the loading dialog. -1 dismisses it, 1 shows it, and 3 dismisses it
     * and runs the first-success handling for the hair-change scene. Any other state is ignored.
     */
    override fun updateMaking(message: MakingMessage) {
        when (message.state) {
            -1 -> HairChangeMakingLoading.dismiss()
            1 -> {
                //展示loading
                HairChangeMakingLoading.show(
                    this@HairChangeExecAct, HairChangeMakingLoading.ParamsBean(
                        localMedia,
                        presenter.getCurrentBean(),
                        message.isFree,
                        pageTag ?: PageTag(""),
                        presenter.getHairGender()
                    ), object : HairChangeMakingLoading.Callback {
                        // When the loading reports completion, the presenter is reset.
                        override fun onComplete() {
                            presenter.reset()
                        }

                    }
                )

            }

            3 -> {
                HairChangeMakingLoading.dismiss()
                // Hands off to the shared special-effects helper, tagged with the HAIR_CHANGE
                // scene.
                SpecialEffectsModuleHelper.handleFirstSuccess(MakeSuccess4FirstDialog.Params(
                    FunctionScene.HAIR_CHANGE
                ))
            }
        }
    }

    /**
     * Progress updates are accepted but not shown.
     */
    override fun updateProgress(progress: Int) {
    }

    override fun getLayoutId() = R.layout.activity_hair_change_exec

    companion object {
        @JvmField
        val debounceKey = StringDecoder.decode("")

        /**
         * 启动页面
         */
        fun start(context: Context, media: LocalMedia, ge: GenderEnum, pageTag: PageTag) {
            // Packs the page tag through IntentExtraHelper, plus the media and the gender code as
            // extras. The media key must match the one that localMedia reads.
            val intent = Intent(context, HairChangeExecAct::class.java).apply {
                IntentExtraHelper.putPageTag(this, pageTag)
                putExtra(StringDecoder.decode(""), media)
                putExtra(StringDecoder.decode(""), ge.code)
            }
            // Launches with whatever context the caller passes in.
            context.startActivity(intent)
        }
    }
}
