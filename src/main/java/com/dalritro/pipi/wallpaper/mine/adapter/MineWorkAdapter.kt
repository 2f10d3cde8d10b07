/*
 * Shows the user's works as image tiles with an optional delete-selection mode and load-more
 * support. The deleteMode flag, each wrapper's delete flag and getSelectedWorks share state:
 * turning delete mode on clears all flags, taps toggle them, and getSelectedWorks collects them.
 * Outside delete mode, a tap logs an event tagged with the current scene and opens the result
 * screen for that work. The scene is also passed to that screen, so it should be set before items
 * can be tapped. convert reads both flags to draw the check icon, and every change triggers a full
 * refresh.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import unnamed.EventTracker
import unnamed.FunctionSceneNames
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list), LoadMoreModule {

    /**
     * 是否显示删除勾选框
     */
    var deleteMode = false
        set(value) {
            // Only turning the mode on clears earlier selections; turning it off keeps the flags,
            // so getSelectedWorks can still return them.
            if (value) {
                data.forEach { it.delete = false }
            }
            // A full refresh is needed because every visible tile's check icon depends on this
            // mode.
            notifyDataSetChanged()
            field = value
        }

    init {
        bindItemClick()
    }

    /**
     * This scene is used in two places: it is passed to the result screen, and it is added to each
     * tracking event.
     */
    var scene = FunctionScene.VIDEO_FACE_CHANGE

    private fun bindItemClick() {
        setOnItemClickListener { _, _, position ->
            if (deleteMode) {
                // In delete mode a tap only flips that item's selection, so two taps on the same
                // tile leave it unselected.
                data[position].apply { 
                    delete = !delete 
                }
                notifyDataSetChanged()
            } else {
                trackEvent(StringDecoder.decode(""))

                val item = data[position].mineWorkBean
                // A work without a URL opens nothing, although its click has already been tracked.
                val path = item.worksUrl ?: return@setOnItemClickListener
                MakeResultAct.start(
                    context,
                    MakeResultAct.ResultSource().apply {
                        this.item = item
                    },
                    path,
                    scene
                )
            }
        }
    }

    private fun trackEvent(
        eventType: String,
        name: String = StringDecoder.decode(""),
        area: String = StringDecoder.decode("")
    ) {
        // Name and area fall back to fixed decoded values, and the event also carries the
        // described current scene.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                name,
                eventType,
                area,
                FunctionSceneNames.describeScene(scene)
            )
        )
    }

    /**
     * Both the base adapter and LoadMoreModule declare this method, so the interface's default
     * version is chosen explicitly.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super<LoadMoreModule>.addLoadMoreModule(baseQuickAdapter)
    }

    /**
     * 获取选中item
     */
    fun getSelectedWorks(): List<MineWorkBean> {
        // Keeps list order and returns an empty list when nothing is selected.
        return data
            .filter { it.delete }
            .map { it.mineWorkBean }
    }

    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val data = item.mineWorkBean
        val img = holder.getView<ImageView>(R.id.ivPhoto)
        // Unlike the sibling style list, the request options here also set a load timeout; the
        // same placeholder image is used for both loading and failure.
        Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .timeout(2000000)
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .load(data.worksUrl ?: "")
            .into(img)

        holder.getView<ImageView>(R.id.ivDelete).apply {
            // The check icon is shown only in delete mode, and its selected or unselected image
            // follows the item's delete flag.
            visibility = if (deleteMode) View.VISIBLE else View.GONE
            setImageResource(
                if (item.delete) R.mipmap.ic_mine_work_delete_s
                else R.mipmap.ic_mine_work_delete
            )
        }
    }
}
