/*
 * execute runs the hooks in a fixed order that ends with postData. Every hook defaults to doing
 * nothing, and execute does not call initData.
 */
package unnamed

/**
 * 弹窗的初始化步骤：视图、事件、背景视频、会员信息、数据
 */
interface Executable {
    fun execute() {
        initView()
        initEvent()
        updateBgVideo()
        startVideoDelayed()
        bindBackClick()
        refreshVipDate()
        postData()
    }

    fun initView() {}

    fun initEvent() {}

    fun initData() {}

    fun postData() {}

    fun updateBgVideo() {}

    fun startVideoDelayed() {}

    fun bindBackClick() {}

    fun refreshVipDate() {}
}
