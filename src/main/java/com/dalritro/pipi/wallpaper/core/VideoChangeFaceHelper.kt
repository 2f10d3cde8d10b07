/*
 * Runs a remote media processing job as a chain of asynchronous steps: start uploads the local
 * media to OSS, the returned URL is submitted as a task, and that task is then polled every two
 * seconds until the server reports a result or a failure, or the retry budget runs out. All state
 * lives in this singleton. isCancelled, pendingTask and retryCount are shared by every call, so
 * only one job at a time is tracked. start wraps the caller's listener so that finishing clears
 * pendingTask and callbacks are dropped once cancel has been called.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.cacheFileName
import com.luck.picture.lib.entity.detectResponse
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.ApiContracts
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {

    /**
     * Set by cancel and reset by start; checked before each poll and before any result is
     * forwarded to the caller's listener.
     */
    private var isCancelled = false

    /**
     * 提交的任务
     */
    var pendingTask: SubmitTaskBean? = null

    /**
     * Remaining delayed polls for the current task. It is reset to 15 on each successful submit
     * and decremented once per delay, so with 2000 ms sleeps a task gives up after about 15 × 2 s
     * = 30 s of waiting plus request time.
     */
    var retryCount = 15

    /**
     * 查询任务状态
     */
    private fun queryTaskStatus(
        context: Context,
        scene: FunctionScene,
        task: SubmitTaskBean,
        listener: SubmitTaskCallback
    ) {
        // The identity check stops a poll chain whose task is no longer the pending one, for
        // example after cancel or a finished job cleared pendingTask, or after a newer submit
        // replaced it.
        if (isCancelled || task !== pendingTask) return
        // Zero means the first query from submitTask plus all 15 delayed queries have run, 16 in
        // total, so the timeout failure is reported instead of another request.
        if (retryCount == 0) {
            Tag.logInfo(StringDecoder.decode(""))
            listener.onFailure(TaskFailure(error = TaskError.TASK_TIME_OUT))
            return
        }
        val jo = JSONObject()
        jo.put(StringDecoder.decode(""), task.jobId)
        jo.put(StringDecoder.decode(""), task.processId)
        ActionRequests().postPayloadByName(jo, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null response or an unparsable body ends the chain without a retry and without
                // calling the listener.
                data ?: return
                val bean = GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")), FaceTaskResultBean::class.java
                )
                bean ?: return
                Tag.logInfo(StringDecoder.decode("") + bean.jobStatusCode + StringDecoder.decode("") + bean.videoInfo)
                // Status 2 counts as success only when videoInfo is present. Status 2 without it,
                // and every code other than 3, falls through to another delayed poll.
                if (bean.jobStatusCode == 2 && bean.videoInfo != null) {
                    listener.onSuccess(bean.videoInfo!!)
                } else if (bean.jobStatusCode == 3) {
                    Tag.logInfo(StringDecoder.decode("") + bean.jobStatus)
                    listener.onFailure(TaskFailure(error = TaskError.TASK_EXECUTE_FAILED))
                } else {
                    postDelayCheck(context, scene, task, listener)
                }
            }

            // Request failures are treated like an unfinished job and retried, so they also
            // consume retryCount.
            override fun onFailure(data: JSONObject?) {
                postDelayCheck(context, scene, task, listener)
            }
        })
    }

    /**
     * 延时一段时间后去查询任务状态
     */
    private fun postDelayCheck(
        context: Context,
        scene: FunctionScene,
        task: SubmitTaskBean,
        listener: SubmitTaskCallback
    ) {
        // The count is decremented before the sleep, so it is consumed even if the later query
        // returns early because of cancellation.
        retryCount--
        runOnCached {
            // The sleep runs inside the runOnCached block and the next query is issued through
            // runOnMain, so the wait does not block the thread that scheduled it.
            Thread.sleep(2000L)
            runOnMain {
                Tag.logInfo(StringDecoder.decode(""))
                queryTaskStatus(context, scene, task, listener)
            }
        }
    }

    /**
     * 取消已提交的任务
     */
    private fun cancelTask(task: SubmitTaskBean) {
        val jo = JSONObject()
        jo.put(StringDecoder.decode(""), task.jobId)
        jo.put(StringDecoder.decode(""), task.processId)
        // The outcome of the cancel request is only logged; pendingTask is cleared right away
        // without waiting for the reply.
        ActionRequests().postPayloadWithFlag(jo, object : ApiContracts.JsonResultCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.logInfo(StringDecoder.decode("") + task.jobId + StringDecoder.decode(""))
            }

            override fun onFailure(data: JSONObject?) {
                Tag.logInfo(StringDecoder.decode("") + task.jobId + StringDecoder.decode(""))
            }
        })
        pendingTask = null
    }

    /**
     * 请求任务
     */
    private fun submitTask(
        context: Context,
        request: RequestTaskParams,
        fileUrl: String,
        media: LocalMedia,
        scene: FunctionScene,
        listener: SubmitTaskCallback
    ) {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), request.activityId)
        params.put(StringDecoder.decode(""), request.materialId)
        params.put(StringDecoder.decode(""), request.innerMaterialId)
        params.put(StringDecoder.decode(""), request.modelCode)
        val imageData = JSONArray()
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), fileUrl)
        obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // 人脸选择参数
        val selectFaceInfo = media.detectResponse?.selectFaceInfo
        // The face region is attached only when the media's detect response holds a selected face.
        // Otherwise the image entry carries just the URL and the fixed second value.
        if (selectFaceInfo != null) {
            Tag.logInfo(StringDecoder.decode("") + selectFaceInfo)
            val selectFace = JSONObject()
            selectFace.put(StringDecoder.decode(""), selectFaceInfo.height)
            selectFace.put(StringDecoder.decode(""), selectFaceInfo.width)
            selectFace.put(StringDecoder.decode(""), selectFaceInfo.x)
            selectFace.put(StringDecoder.decode(""), selectFaceInfo.y)
            obj.put(StringDecoder.decode(""), selectFace)
        }
        imageData.put(obj)
        params.put(StringDecoder.decode(""), imageData)

        ActionRequests().postWithPayloadDirect(
            params = params,
            callback = object : ApiContracts.JsonResultCallback {
                override fun onSuccess(data: JSONObject?) {
                    data ?: return
                    val bean = GsonUtils.fromJson(
                        data.optString(StringDecoder.decode("")), SubmitTaskBean::class.java
                    )
                    bean ?: return
                    Tag.logInfo(StringDecoder.decode(""))
                    // pendingTask is set before onSubmitted and the first query, so the identity
                    // check in queryTaskStatus accepts this task.
                    pendingTask = bean
                    retryCount = 15
                    listener.onSubmitted(bean)
                    queryTaskStatus(context, scene, bean, listener)
                }

                override fun onFailure(data: JSONObject?) {
                    // Only the PORTRAIT_DRIVER scene passes the server's message through to the
                    // caller; other scenes get the bare submit error.
                    if (scene == FunctionScene.PORTRAIT_DRIVER) {
                        val msg = data?.optString(StringDecoder.decode(""))
                        listener.onFailure(TaskFailure(error = TaskError.TASK_SUBMIT_FAILED, msg = msg))
                    } else {
                        listener.onFailure(TaskFailure(error = TaskError.TASK_SUBMIT_FAILED))
                    }
                }
            }
        )
    }

    /**
     * 上传媒体文件到OSS
     */
    private fun uploadMedia(
        context: Context,
        request: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        listener: SubmitTaskCallback
    ) {
        val params = OssParameters()
        // The remote object path is the configured base path plus the media's file name, while the
        // uploaded bytes come from its cached local file.
        params.ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
        params.contentType = OssManager.OssPathConfig.folder
        params.path = media.cacheFileName
        OssManager.uploadFile(
            context, params, object : UploadCallback {
                override fun onFailure() {
                    listener.onFailure(TaskFailure(error = TaskError.OSS_UPLOAD_ERROR))
                }

                override fun onSuccess(url: String) {
                    Tag.logInfo(StringDecoder.decode("") + url)
                    // Submission starts only after the upload succeeds and uses the URL the upload
                    // returned.
                    submitTask(context, request, url, media, scene, listener)
                }
            })
    }

    /**
     * 取消生成任务
     */
    fun cancel() {
        // The flag is raised before the remote task is cancelled, so any poll already scheduled
        // stops at its next check.
        isCancelled = true
        pendingTask?.let {
            cancelTask(it)
        }
    }

    /**
     * 开始生成任务
     */
    fun start(
        context: Context,
        request: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        listener: SubmitTaskCallback
    ) {
        // Resetting the flag lets a new job run after an earlier cancel.
        isCancelled = false
        uploadMedia(context, request, media, scene, object : SubmitTaskCallback {
            override fun onSubmitted(task: SubmitTaskBean) {
                if (!isCancelled) {
                    listener.onSubmitted(task)
                }
            }

            override fun onSuccess(bean: FaceTaskVideoInfo) {
                // pendingTask is cleared on both outcomes even when cancelled, so a later cancel
                // sends no cancel request for a task that has already finished.
                pendingTask = null
                if (!isCancelled) {
                    listener.onSuccess(bean)
                }
            }

            override fun onFailure(bean: TaskFailure) {
                pendingTask = null
                if (!isCancelled) {
                    listener.onFailure(bean)
                }
            }
        })
    }
}
