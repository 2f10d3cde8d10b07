/*
 * Re-checks a stored order each time an AppCompatActivity host reaches ON_START. The constructor
 * registers a lifecycle observer whose start handler calls startPayment. startPayment makes no
 * call until setCheckTask has stored a task. The result clears the task on code 0 or on failure,
 * or fires successCallback on 200 while keeping the task. detach clears the task and removes the
 * observer; a host that is not an AppCompatActivity never gets one.
 */
package com.brimelor.base.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.PayResultCallback
import unnamed.StringDecoder
import unnamed.SuccessCallback

class PayViewHelper(var activity: Activity) {

    // Checks the pending order again each time the activity comes back to the foreground
    private val observer: LifecycleObserver by lazy {
        // Built lazily so registerObserver and detach use the same instance, which removeObserver
        // needs in order to find it.
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.logInfo(StringDecoder.decode(""))
                startPayment()
            }
        }
    }

    private var checkTask: CheckTask? = null
    var successCallback: SuccessCallback? = null

    init {
        registerObserver()
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun startPayment() {
        checkTask?.let {
            Tag.logInfo(StringDecoder.decode(""))
            PayManager.checkOrder4Ali(activity, it, object : PayResultCallback<Int, Int> {
                override fun onSuccess(n: Int) {
                    // Codes other than 0 keep the task, including 200, so the same order is
                    // checked again on the next start.
                    when (n) {
                        0 -> {
                            checkTask = null
                        }

                        200 -> {
                            successCallback?.onSuccess()
                        }
                    }
                }

                override fun onFailure(n: Int?) {
                    checkTask = null
                }
            })
        }
    }

    fun setCheckTask(task: CheckTask) {
        checkTask = task
    }

    fun detach() {
        checkTask = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }
}
