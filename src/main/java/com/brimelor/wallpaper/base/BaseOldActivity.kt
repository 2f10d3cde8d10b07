/*
 * hasToolbar defaults to true; returning false hides the support action bar before the layout is
 * set. initViews and initData are empty hooks, so subclasses override only what they need.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 旧版基础 Activity：设置布局后依次初始化视图和数据
 */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun hasToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasToolbar()) supportActionBar?.hide()
        setContentView(getLayoutId())
        initViews()
        initData()
    }

    open fun initViews() {
    }

    open fun initData() {
    }
}
