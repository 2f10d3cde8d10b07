/*
 * Requests either the two-permission RW group or the single camera permission, and picks the flow
 * from a per-group count of denials stored through SPUtils. Below settingsThreshold, an optional
 * pre-request dialog comes first, then a hint popup shows while the system prompt runs, with an
 * EventTracker event for the prompt, the grant and the denial. At or above the threshold, only
 * RequestPermissionDialog is shown, and its confirm button opens the app's details settings page.
 * The object holds shared state: a weak reference to the one hint popup on screen, and the
 * persisted counters, which nothing here resets, even after a grant.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import unnamed.PopupBuilder
import unnamed.StringDecoder.deCodeStr
import unnamed.UserState

/**
 * 权限请求工具类
 * 
 * 统一处理读写权限和相机权限的请求，包括：
 * - 权限检查和请求
 * - 请求前弹窗
 * - 权限提示弹窗管理
 * - 请求次数统计
 * - 拒绝次数达到阈值后弹出权限申请弹窗
 */
object PermissionHelper {
    
    // 权限请求回调
    interface PermissionCallback {
        /**
         * Called when the permission is already held or the system prompt grants it; the settings
         * route never calls it, so after returning from settings the caller has to check again
         * itself.
         */
        fun onGranted()
        /**
         * Called after a denial that leaves the counter below 2, or when RequestPermissionDialog
         * is cancelled.
         */
        fun onDenied()
    }
    
    /**
     * 请求参数
     * @param scene 功能场景，用于权限请求埋点
     * @param fromPage 来源页面
     */
    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    )
    
    /**
     * 权限请求码配置
     */
    object RequestCodes {
        /**
         * Passed to startActivityForResult when opening the settings page, so the result arrives
         * in the activity's onActivityResult with this code; the fields are var, so other code can
         * replace them before a request.
         */
        var rwRequestCode: Int = 0x10001  // 读写权限请求码
        var cameraRequestCode: Int = 0x10002  // 相机权限请求码
    }
    
    // 读写权限请求计数 key（使用字符串混淆）
    @JvmField
    val rwRequestCountKey: String = deCodeStr("")
    
    // 相机权限请求计数 key（使用字符串混淆）
    @JvmField
    val cameraRequestCountKey: String = deCodeStr("")
    
    /**
     * 请求次数阈值：达到此次数后直接弹出权限申请弹窗
     * vivo 系统：1 次，其他系统：2 次
     */
    private val settingsThreshold: Int = if (RomUtils.isVivo()) 1 else 2
    
    /**
     * 当前显示的权限提示弹窗引用
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null
    
    /**
     * 请求读写权限
     * @param mActivity Activity
     * @param params 请求参数（包含场景信息）
     * @param callback 权限回调
     */
    fun requestPermission4RW(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // Both decoded permissions must be granted for this shortcut; if either is missing, the
        // flow continues and the counter and dialogs below apply.
        if (PermissionUtils.isGranted(deCodeStr(""),deCodeStr(""))) {
            // 已有权限，直接回调
            callback.onGranted()
            return
        }
        
        // Reads the persisted denial count, which SPUtils keeps in shared preferences, so it
        // survives app restarts.
        val requestCount = getRwRequestCount()
        
        // 如果已达到阈值，直接弹出权限申请弹窗
        if (requestCount >= settingsThreshold) {
            // With threshold 2, after two denials the count is 2, so every later call lands here:
            // no system prompt is shown, only the dialog that leads to settings.
            showRequestPermissionDialog(
                mActivity,
                deCodeStr(""),
                deCodeStr(""),
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }
        
        // 未达到阈值：显示 Before2RequestPermissionDialog（根据开关判断是否显示）
        doBefore2RequestPermission(
            mActivity,
            deCodeStr(""),
            deCodeStr("")
        ) {
            // 显示权限提示弹窗
            showPermissionHintDialog(mActivity, deCodeStr(""))
            
            // 统计埋点
            EventTracker.track(
                deCodeStr(""),
                EventTracker.buildParams(
                    deCodeStr(""),
                    deCodeStr(""),
                    deCodeStr(""),
                    deCodeStr(""),
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            
            // 申请权限
            PermissionUtils.permission(deCodeStr(""),deCodeStr(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    // Only the hint popup and tracking are touched here; the denial counter keeps
                    // its value, so earlier denials still count toward the threshold.
                    override fun onGranted() {
                        // 统计埋点
                        EventTracker.track(
                            deCodeStr(""),
                            EventTracker.buildParams(
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                FunctionSceneNames.describeScene(params.scene)
                            )
                        )
                        
                        // 隐藏提示弹窗
                        dismissHintDialog()
                        
                        // 权限已授予
                        callback.onGranted()
                    }
                    
                    // The counter is bumped before it is read back, so newCount includes this
                    // denial.
                    override fun onDenied() {
                        // 隐藏提示弹窗
                        dismissHintDialog()
                        
                        // 记录请求次数
                        incrementRwRequestCount()
                        
                        // 统计埋点
                        EventTracker.track(
                            deCodeStr(""),
                            EventTracker.buildParams(
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                FunctionSceneNames.describeScene(params.scene)
                            )
                        )
                        
                        // A newCount of 1 reports onDenied; 2 or more opens
                        // RequestPermissionDialog at once. With threshold 2: call one starts at 0,
                        // the denial makes 1, onDenied; call two starts at 1, still below 2, and
                        // the denial makes 2, so the settings dialog opens; call three starts at 2
                        // and goes straight to it. With threshold 1, the second call already skips
                        // the prompt.
                        val newCount = getRwRequestCount()
                        
                        // 根据次数决定行为
                        if (newCount == 0 || newCount == 1) {
                            // 通知权限被拒绝
                            callback.onDenied()
                        } else {
                            showRequestPermissionDialog(
                                mActivity,
                                deCodeStr(""),
                                deCodeStr(""),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        }
                    }
                })
                .request()
        }
    }
    
    /**
     * 请求相机权限
     * @param mActivity Activity
     * @param params 请求参数（包含场景信息）
     * @param callback 权限回调
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // Mirrors the RW flow for one permission, with its own counter and request code, so
        // denials of one never move the other's threshold.
        if (PermissionUtils.isGranted(deCodeStr(""))) {
            // 已有权限，直接回调
            callback.onGranted()
            return
        }
        
        val requestCount = getCameraRequestCount()
        
        // 如果已达到阈值，直接弹出权限申请弹窗
        if (requestCount >= settingsThreshold) {
            showRequestPermissionDialog(
                mActivity,
                deCodeStr(""),
                deCodeStr(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }
        
        // 未达到阈值：显示 Before2RequestPermissionDialog（根据开关判断是否显示）
        doBefore2RequestPermission(
            mActivity,
            deCodeStr(""),
            deCodeStr("")
        ) {
            // 显示权限提示弹窗
            showPermissionHintDialog(mActivity, deCodeStr(""))
            
            // 统计埋点
            EventTracker.track(
                deCodeStr(""),
                EventTracker.buildParams(
                    deCodeStr(""),
                    deCodeStr(""),
                    deCodeStr(""),
                    deCodeStr(""),
                    FunctionSceneNames.describeScene(params.scene)
                )
            )
            
            // 申请权限
            PermissionUtils.permission(deCodeStr(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // 统计埋点
                        EventTracker.track(
                            deCodeStr(""),
                            EventTracker.buildParams(
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                FunctionSceneNames.describeScene(params.scene)
                            )
                        )
                        
                        // 隐藏提示弹窗
                        dismissHintDialog()
                        
                        // 权限已授予
                        callback.onGranted()
                    }
                    
                    override fun onDenied() {
                        // 隐藏提示弹窗
                        dismissHintDialog()
                        
                        // 记录请求次数
                        incrementCameraRequestCount()
                        
                        // 统计埋点
                        EventTracker.track(
                            deCodeStr(""),
                            EventTracker.buildParams(
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                deCodeStr(""),
                                FunctionSceneNames.describeScene(params.scene)
                            )
                        )
                        
                        // Same mapping as the RW path: a new count of 1 reports onDenied, and 2 or
                        // more opens the settings dialog.
                        val newCount = getCameraRequestCount()
                        
                        // 根据次数决定行为
                        if (newCount == 0 || newCount == 1) {
                            // 通知权限被拒绝
                            callback.onDenied()
                        } else {
                            showRequestPermissionDialog(
                                mActivity,
                                deCodeStr(""),
                                deCodeStr(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        }
                    }
                })
                .request()
        }
    }
    
    /**
     * 显示权限申请弹窗
     */
    private fun showRequestPermissionDialog(
        activity: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // The listener holds the activity and callback while the dialog lives; confirm opens
        // settings with requestCode, and cancel reports onDenied.
        val listener = RequestPermissionListener(activity, requestCode, callback)
        RequestPermissionDialog.show(
            activity,
            title,
            message,
            listener
        )
    }
    
    /**
     * 显示权限提示弹窗
     */
    private fun showPermissionHintDialog(activity: Context, message: String) {
        // 关闭已存在的提示弹窗
        hintDialogRef?.get()?.dismiss()
        
        // 创建新弹窗
        val dialog = PermissionHintDialog(activity, message)
        // Only the newest popup is tracked; the weak reference keeps this singleton from holding
        // the popup alive, and once it is collected dismissHintDialog does nothing.
        hintDialogRef = WeakReference(dialog)
        
        // 显示弹窗
        PopupBuilder.Builder(activity)
            .setMaxWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }
    
    /**
     * 隐藏权限提示弹窗
     */
    private fun dismissHintDialog() {
        // Called from both the grant and the denial callbacks so the hint goes away once the
        // system prompt answers; through the safe calls, a repeat call or a call after collection
        // is a no-op.
        hintDialogRef?.get()?.dismiss()
    }
    
    /**
     * 显示 Before2RequestPermissionDialog
     * @param activity Activity
     * @param title 标题
     * @param content 内容
     * @param callback 关闭回调
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit
    ) {
        // 如果开关关闭，直接执行回调，跳过弹窗
        if (!UserState.isRemoteFlagOn()) {
            // Both request flows' lambdas ignore the Boolean they receive, so the request starts
            // whenever this callback runs, whatever value is passed.
            callback(true)
            return
        }
        
        // The permission request runs only inside this dialog's callback, so nothing reaches
        // PermissionCallback until the dialog invokes it.
        PopupBuilder.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(
                    activity,
                    title,
                    content,
                    callback = {callback(it)}
                )
            )
            .show()
    }
    
    /**
     * 获取读写权限请求次数
     */
    fun getRwRequestCount(): Int {
        // A missing key reads as 0, so a fresh install starts below the threshold.
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }
    
    /**
     * 获取相机权限请求次数
     */
    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }
    
    /**
     * 增加读写权限请求次数
     */
    fun incrementRwRequestCount() {
        // Adds one to the stored value: for example, a stored 1 becomes 2, which on the next call
        // meets the default threshold of 2.
        val count = getRwRequestCount() + 1
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }
    
    /**
     * 增加相机权限请求次数
     */
    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }
    
    /**
     * 打开应用详情设置页面
     */
    fun openAppDetailsSettings(activity: Activity, requestCode: Int) {
        // Any exception from building or starting the intent, such as no activity being able to
        // handle it, is printed and swallowed, and the caller gets no callback in that case.
        try {
            val intent = Intent(deCodeStr(""))
            val uri = Uri.fromParts(deCodeStr(""), activity.packageName, null)
            intent.setData(uri)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Adapts RequestPermissionDialog's Callback2 to PermissionCallback for a single request.
     */
    private class RequestPermissionListener(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback
    ) : RequestPermissionDialog.Callback2 {
        override fun onCancel() {
            callback.onDenied()
        }

        override fun onConfirm() {
            // Does not call the callback; the outcome is left to the activity's onActivityResult
            // for requestCode.
            openAppDetailsSettings(activity, requestCode)
        }
    }

}
