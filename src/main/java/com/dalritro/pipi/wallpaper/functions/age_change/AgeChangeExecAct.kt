/*
 * Runs an age change on a picked photo. A horizontal list holds the original photo first and then
 * three target ages; selecting an entry updates the preview or starts work for it. Work uploads
 * the cached image to OSS, posts the uploaded url with age and type code, and hands the parsed
 * task bean or a TaskError to AgeChangeExecCallback. Save passes the selected entry's result url
 * to MediaSaver and then shows SaveSuccessDialog.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.Analytics
import unnamed.ApiContracts
import com.bumptech.glide.Glide
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UploadCallback
import unnamed.UserState
import unnamed.VipDialogManager

/**
 * 年龄变化执行页
 */
class AgeChangeExecAct : BaseActivity() {

    enum class Type(val code: Int, val scene: FunctionScene) {
        CHANGE_TO_YOUNG(0, FunctionScene.AGE_CHANGE_YOUNG),
        CHANGE_TO_OLD(1, FunctionScene.AGE_CHANGE_OLD);

        companion object {
            /**
             * Unknown codes fall back to CHANGE_TO_YOUNG, so a missing extra and a bad code both
             * give the young list.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    interface TaskCallback {
        fun onError(error: TaskError)
        fun onSuccess(more: AgeChangeTaskBean)
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"

        fun startExec(context: Context, media: LocalMedia, type: Type) {
            val intent = Intent(context, AgeChangeExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, media)
            // The type travels as its int code and is mapped back by fromCode.
            intent.putExtra(EXTRA_TYPE, type.code)
            context.startActivity(intent)
        }

        /**
         * Companion wrappers let other classes reach these private methods through an activity
         * instance.
         */
        fun showResult(act: AgeChangeExecAct, bean: AgeChangeBean) {
            act.showResult(bean)
        }

        fun refreshItem(act: AgeChangeExecAct, position: Int) {
            act.refreshItem(position)
        }
    }

    /**
     * Read lazily from the Intent on first use; a missing extra leaves media null.
     */
    private val media: LocalMedia? by lazy { intent.getParcelableExtra(EXTRA_MEDIA) }
    private val type by lazy { Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code)) }
    private val adapter = AgeListAdapterProvider()

    override fun getLayoutId() = R.layout.activity_age_change_exec

    override fun initWidget() {
        super.initWidget()
        // Example: CHANGE_TO_OLD builds four entries, the original at index 0 and then ages 50, 60
        // and 70.
        val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 70) else listOf(5, 10, 15)
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        val beans = arrayListOf(AgeChangeBean(0, 0, "", itemType = 0))
        ages.forEach { beans.add(AgeChangeBean(icon, it, "${it}岁")) }
        findViewById<RecyclerView>(R.id.rvAge).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvAge).adapter = adapter
        adapter.setList(beans)
        showOrigin()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> selectItem(position) }
    }

    private fun showOrigin() {
        try {
            // Exceptions while starting the load are caught and printed, leaving the preview
            // empty.
            Glide.with(this).load(Uri.parse(media?.path)).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectItem(position: Int) {
        val bean = adapter.getItemOrNull(position) ?: return
        // Selection is recorded before branching, so results arriving later can check it in
        // showResult and refreshItem.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        // Order matters: the original comes first, then a stored result, so a computed age is
        // shown again instead of rerun; unlocked ages run the task and locked ones go to unlock.
        when {
            bean.itemType == 0 -> showOrigin()
            bean.ageChangeTaskBean != null -> showResult(bean)
            bean.isUnlock -> execTask(bean)
            else -> unlock(bean, position)
        }
    }

    private fun unlock(bean: AgeChangeBean, position: Int) {
        val action = AgeChangeUnlockAction(bean, this, position)
        val params = MakeEffectsExtParams().apply {
            this.bean = bean
            scene = type.scene
        }
        // Non-VIP users facing a VIP-only unlock get the VIP dialog and stop here; everyone else
        // goes through unlockWithAd, whose onContinue runs the unlock action.
        if (params.vipUnlock() && !UserState.isVip()) {
            VipDialogManager.showVipDialog(
                this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, type.scene, bean),
                AgeChangeVipGrantListener(action)
            )
            return
        }
        SpecialEffectsModuleHelper.unlockWithAd(this, params, object : SpecialEffectsModuleHelper.UnlockCallback {
            override fun onContinue() {
                action.invoke()
            }
        })
    }

    /**
     * Redraws the entry, then runs the task only if it is still selected, so work for an entry the
     * user has left is not started.
     */
    private fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
        val bean = adapter.getItemOrNull(position) ?: return
        if (position == adapter.selectedPosition) {
            execTask(bean)
        }
    }

    private fun showResult(bean: AgeChangeBean) {
        // Drops results for an entry that is no longer selected, e.g. a task for age 10 finishing
        // after the user moved to 15.
        if (adapter.getItemOrNull(adapter.selectedPosition) != bean) return
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        Glide.with(this).load(url).into(findViewById<ImageView>(R.id.imgPreView))
    }

    private fun execTask(bean: AgeChangeBean) {
        val media = this.media ?: return
        val callback = AgeChangeExecCallback(bean, this)
        Analytics.showLoading(StringDecoder.decode(""), this)
        val parameters = OssParameters()
        // The OSS object path is the base path plus the media's file name, while the bytes come
        // from its cached file path.
        parameters.ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
        parameters.contentType = OssManager.OssPathConfig.folder
        parameters.path = media.cacheFileName
        OssManager.uploadFile(this, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                requestAgeChange(bean, url, callback)
            }

            override fun onFailure() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestAgeChange(bean: AgeChangeBean, url: String, callback: TaskCallback) {
        val payload = JSONObject()
        payload.put(StringDecoder.decode(""), url)
        // Payload carries the uploaded url, the target age (e.g. 60) and the type code, 0 young or
        // 1 old.
        payload.put(StringDecoder.decode(""), bean.age)
        payload.put(StringDecoder.decode(""), type.code)
        ActionRequests().postPayloadByName(payload, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(json: JSONObject?) {
                val result = json?.let {
                    // The task bean is nested as a JSON string, so it is parsed a second time; a
                    // null result or empty resultUrl counts as an execution failure, while a
                    // failed request counts as a submit failure.
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AgeChangeTaskBean::class.java)
                }
                if (result == null || result.resultUrl.isEmpty()) {
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                } else {
                    callback.onSuccess(result)
                }
            }

            override fun onFailure(json: JSONObject?) {
                callback.onError(TaskError.TASK_SUBMIT_FAILED)
            }
        })
    }

    private fun saveResult() {
        val bean = adapter.getItemOrNull(adapter.selectedPosition)
        val url = bean?.ageChangeTaskBean?.resultUrl
        // Entries without a computed result, such as ones never run, stop here with a toast.
        if (url.isNullOrEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        Analytics.showLoading(StringDecoder.decode(""), this)
        // Loading is dismissed on both outcomes before the dialog or toast.
        MediaSaver.saveImage(this, url, object : MediaSaveCallback {
            override fun onSuccess() {
                Analytics.dismissLoading()
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    fromPage = PageTag(StringDecoder.decode(""))
                    // The event records the unlock route's description and the age, e.g. ageId
                    // "60".
                    unlockScene = bean.unlockType().des
                    ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                Analytics.dismissLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }
}
