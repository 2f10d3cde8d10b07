/*
 * Shows one category's stickers as a four-column grid of thumbnails and passes taps to a
 * presenter. The host must call setBean, setPosition and setPresenter before the data step runs.
 * initData then registers this fragment with the presenter and asks it for page 1 of the category,
 * passing the stored position. Results come back through onStickersLoaded and fill the grid only
 * when their category matches. The listener is removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.bumptech.glide.Glide
import unnamed.StickerListener

/**
 * 一个分类的贴纸列表
 */
class ImgStickerImageFragment : BaseFragment(), StickerListener {

    /**
     * Stays null until setBean; while null, no stickers are requested and taps are ignored.
     */
    private var bean: CategoryBean? = null
    private var position = 0
    private var presenter: ImgStickerDetailPresenter? = null

    private val adapter = object : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_image) {
        override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
            Glide.with(holder.itemView).load(item.thumbUrl).into(holder.getView<ImageView>(R.id.imgSticker))
        }
    }

    fun setBean(bean: CategoryBean) {
        this.bean = bean
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPresenter(presenter: ImgStickerDetailPresenter) {
        this.presenter = presenter
    }

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker_image

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvSticker).apply {
            // Four thumbnails per row; the adapter is attached here, so setList works whether
            // results arrive before or after layout.
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@ImgStickerImageFragment.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { _, _, index ->
            val category = bean ?: return@setOnItemClickListener
            // The tapped item is read by its adapter index at click time, together with this
            // page's category.
            presenter?.onStickerSelected(category, adapter.getItem(index))
        }
    }

    override fun initData() {
        super.initData()
        // Returns before addListener when no category was set, so such a fragment never receives
        // results.
        val category = bean ?: return
        presenter?.addListener(this)
        presenter?.loadStickers(category, 1, p = position)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeListener(this)
    }

    override fun onStickersLoaded(category: CategoryBean, list: List<ImgStickerBean>) {
        // Results for any other category are ignored, so a listener that hears about several
        // categories still shows only its own.
        if (category == bean) adapter.setList(list)
    }
}
