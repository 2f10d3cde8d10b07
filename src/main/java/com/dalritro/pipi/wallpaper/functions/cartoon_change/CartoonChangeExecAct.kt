/*
 * Lets the user apply cartoon styles to one picked image and preview the outcome. The LocalMedia
 * arrives as an intent extra and is shown first. List taps go to CartoonChangeExecPresenter, which
 * reports back through CartoonChangeListener with the bean list, a selected item or an error code.
 * The listener is set in initWidget and cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.act_cartoon_change_execute.*

import unnamed.Analytics
import unnamed.CartoonChangeListener
import com.bumptech.glide.Glide
import unnamed.StringDecoder

/**
 * @Description: 卡通效果使用
 */
class CartoonChangeExecAct : BaseActivity(), CartoonChangeListener {

    /**
     * Read lazily on first use; the key comes from the same StringDecoder call used in start, so
     * both must stay in step, and a missing extra yields null.
     */
    private val media: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }
    private val adapter: CartoonListAdapter = CartoonListAdapter()
    private val presenter: CartoonChangeExecPresenter = CartoonChangeExecPresenter()

    override fun getLayoutId(): Int = R.layout.act_cartoon_change_execute

    private fun loadPreview() {
        // A null path makes Uri.parse throw; the catch only logs it, so the screen still opens.
        try {
            val uri = Uri.parse(media?.path)
            Glide.with(this)
                .load(uri)
                .into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener(::onCloseClicked)
        btSave.setOnClickListener(::onSaveClicked)
        adapter.setOnItemClickListener(::onItemClicked)
    }

    override fun initRequest() {
        super.initRequest()
        presenter.dispatchBeans()
    }

    override fun initWidget() {
        super.initWidget()
        presenter.setListener(this)
        cartoonList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        cartoonList.adapter = adapter
        loadPreview()
    }

    private fun onSaveClicked(view: View) {
        presenter.saveResult(this)
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        // With no media the tap is ignored before any loading is shown.
        val media = this.media?:return
        Analytics.showLoading()
        presenter.selectItem(this, media, index)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    override fun onBeansLoaded(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    /**
     * Only code 100 dismisses the loading and shows a toast; any other code does nothing here.
     */
    override fun onError(index: Int) {
        if (index == 100) {
            Analytics.dismissLoading()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun onItemSelected(task: CartoonChangeBean, index: Int, origin: Boolean) {

        Analytics.dismissLoading()
        // origin means the untouched picture, so the picked media is reloaded; otherwise the
        // result URL is shown.
        if (origin){
            loadPreview()
        }else {
            Glide.with(this)
                .load(task.result?.resultUrl?:"")
                .into(imgPreView)
        }
        // All rows are redrawn so the list reflects the new selection.
        adapter.selectedPosition = index
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, CartoonChangeExecAct::class.java)
            intent.putExtra(StringDecoder.decode(""), media)
            context.startActivity(intent)
        }
    }
}
