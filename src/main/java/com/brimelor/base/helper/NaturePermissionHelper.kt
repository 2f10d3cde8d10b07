/*
 * Runs two permission flows, the RW pair and the camera one, each limited by a request count
 * stored in SPUtils. A request reports success at once if already granted. Once the stored count
 * reaches requestLimit, it skips the system prompt and shows a request dialog instead. Otherwise
 * an optional pre-request dialog runs, and it is skipped when the remote flag is off. A hint
 * dialog is then shown while PermissionUtils requests. On denial the count is incremented, and the
 * new value decides between reporting denial and escalating to the request dialog. The current
 * hint dialog is kept in one shared weak reference, so each new hint replaces the previous one.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog

import java.lang.ref.WeakReference

import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserState

object NaturePermissionHelper {
    @JvmField
    val rwRequestCountKey = StringDecoder.decode("")
    @JvmField
    val cameraRequestCountKey = StringDecoder.decode("")

    // Requests allowed before falling back to the request dialog
    private val requestLimit = if (RomUtils.isVivo()) 1 else 2

    /**
     * Weak so this singleton does not keep the dialog reachable; get() may return null, hence the
     * safe calls.
     */
    private var hintDialog: WeakReference<PermissionHintDialog>? = null

    object RequestCodes {
        /**
         * Evaluates to 65537 here and 65538 below, passed to startActivityForResult; these are
         * vars, so callers can reassign them.
         */
        var rwRequestCode = (1 shl 16) + 1
        var cameraRequestCode = (1 shl 16) + 2
    }


    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        info: String,
        callback: (Boolean) -> Unit
    ) {
        // With the flag off the pre-request dialog is skipped and the request proceeds
        // immediately.
        if (!UserState.isRemoteFlagOn()) {
            callback(true)
            return
        }
        PopupBuilder.Builder(activity).asCustom(
            Before2RequestPermissionDialog(activity, title, info, callback)
        ).show()
    }

    private fun dismissHintDialog() {
        hintDialog?.get()?.dismiss()
    }

    private fun showHintDialog(context: Context, info: String) {
        // The old dialog is dismissed before the field is overwritten; otherwise it would stay on
        // screen with no reference left to dismiss it.
        hintDialog?.get()?.dismiss()
        hintDialog = WeakReference(PermissionHintDialog(context, info))
        PopupBuilder.Builder(context)
            .setMaxWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialog!!.get())
            .show()
    }

    private fun showRequestDialog(
        activity: Activity,
        title: String, info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        RequestPermissionDialog.show(
            activity, title, info,
            RequestDialogCallback(activity, requestCode, callback)
        )
    }


    fun requestPermission4RW(
        activity: Activity,
        callback: PermissionCallback,
        title: String, info: String,
        requestDialogTitle: String,
        requestDialogInfo: String
    ) {
        // Granted permissions report success without dialogs and without touching the count.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        // Example: a stored count of 2 with a limit of 2 shows the request dialog and never
        // prompts.
        if (getRwRequestCount() >= requestLimit) {
            showRequestDialog(
                activity,
                requestDialogTitle,
                requestDialogInfo,
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }

        doBefore2RequestPermission(activity, title, info) {
            showHintDialog(activity, info)
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(RwPermissionCallback(callback, activity, title, info))
                .request()
        }
    }


    fun requestPermission4Camera(activity: Activity, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }
        if (getCameraRequestCount() >= requestLimit) {
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }
        doBefore2RequestPermission(
            activity,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) {
            showHintDialog(activity, StringDecoder.decode(""))
            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraRequestCount()
                        // The count is read after incrementing, so a first denial (1) reports
                        // onDenied and a second (2) escalates. This does not depend on
                        // requestLimit.
                        when (getCameraRequestCount()) {
                            0, 1 -> callback.onDenied()
                            else -> {
                                showRequestDialog(
                                    activity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    }

                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }
                })
                .request()
        }
    }


    /**
     * A failure to start the activity only prints the stack trace; no PermissionCallback method is
     * called then.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            intent.data = Uri.fromParts(
                StringDecoder.decode(""),
                activity.packageName,
                null
            )
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-then-write of the stored count; each call persists the current value plus one.
     */
    fun incrementRwRequestCount() {
        val count = getRwRequestCount()
        SPUtils.getInstance().put(rwRequestCountKey, count + 1)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount()
        SPUtils.getInstance().put(cameraRequestCountKey, count + 1)
    }

    fun getRwRequestCount(): Int {
        // Returns 0 when nothing has been stored yet.
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /**
     * onDenied is reached through a denial below the escalation threshold or through cancelling
     * the request dialog.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    private class RequestDialogCallback(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback
    ) : RequestPermissionDialog.Callback2 {
        override fun onCancel() {
            callback.onDenied()
        }

        /**
         * Confirm does not notify the callback; the outcome arrives through the activity's result
         * for requestCode.
         */
        override fun onConfirm() {
            openAppSettings(activity, requestCode)
        }
    }

    /**
     * Stores title and info so that escalation after a denial reuses the texts given for the
     * pre-request step.
     */
    private class RwPermissionCallback(
        private val callback: PermissionCallback,
        private val activity: Activity,
        private val title: String,
        private val info: String
    ) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        override fun onDenied() {
            dismissHintDialog()
            incrementRwRequestCount()
            // Same thresholds as the camera flow: a count of 1 reports denial, and 2 or more shows
            // the request dialog.
            when (getRwRequestCount()) {
                0, 1 -> callback.onDenied()
                else -> showRequestDialog(activity, title, info, RequestCodes.rwRequestCode, callback)
            }
        }
    }

}
