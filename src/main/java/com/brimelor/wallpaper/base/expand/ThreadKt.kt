/*
 * Dispatch helpers that run a lambda on the main thread through a Handler, or on one of two lazily
 * created background pools.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

//====================================切换线程===================================


//线程池
private val mainExecutors by lazy { Handler(Looper.getMainLooper()) }
/**
 * SynchronousQueue holds no tasks, so each submission needs an idle or new thread; once 20 threads
 * are busy, execute rejects the task. Threads above five exit after 60 idle seconds.
 */
private val downloadExecutors by lazy { ThreadPoolExecutor(5,20,
    60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(),
    Executors.defaultThreadFactory()
)}
private val cachedExecutors by lazy { Executors.newCachedThreadPool()}

fun runOnMain(rl: () -> Unit){
    // Posting always defers the lambda to a later main-loop pass, even when called from the main
    // thread.
    mainExecutors.post {
        rl()
    }
}

fun runOnDownload(rl: () -> Unit){
    downloadExecutors.execute {
        rl()
    }
}

fun runOnCached(rl: () -> Unit){
    cachedExecutors.execute {
        rl()
    }
}
