/*
 * Binds a home-tab list that mixes material thumbnails with two kinds of ad slots, with load-more
 * support. Each entry's itemType picks both the layout registered in init and the binder used in
 * convert. Type 0 is a MaterialBean thumbnail with a VIP tag. Types 1 and 2 are ad containers
 * filled by AdManager3 with AD_33002 and AD_33003. The scene given at construction decides which
 * material layout is used.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdManager3
import unnamed.AdStatistics
import unnamed.loadImage
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.entity.MultiItemEntity

class EffectListAdapter(
    private val activity: Activity,
    var scene: FunctionScene = FunctionScene.UNKNOWN
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {

    init {
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> {
                addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            }

            else -> {
                addItemType(0, R.layout.item_home_tab_list)
            }
        }
        // Both ad types share one layout and differ only in the AdTag chosen in convert.
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    private fun bindMaterialItem(holder: BaseViewHolder, bean: MaterialBean) {
        val imgContent = holder.getView<ImageView>(R.id.imgContent)
        loadImage(
            imgContent,
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        // A vipStatus of 1 shows the tag; any other value, including 0, hides it.
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (bean.vipStatus == 1) View.VISIBLE else View.GONE
    }

    private fun bindAdItem(holder: BaseViewHolder, tag: AdTag) {
        val adContainer = holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // A recycled holder may still contain the previous ad's views, so the container is emptied
        // before a new ad loads.
        adContainer.removeAllViews()
        // post defers the ad request until after the current bind pass, so layoutPosition is read
        // when the request runs rather than at bind time.
        adContainer.post {
            AdManager3.Builder(tag)
                .withExtra(holder.layoutPosition)
                .withAdContainer(AdStatistics.wrap(adContainer))
                .enableForceLoad()
                .build()
                .showAd(activity)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val selfAny = item as Any
        // A type 0 entry that is not a MaterialBean makes the cast throw; any other itemType binds
        // nothing.
        when (item.itemType) {
            0 -> bindMaterialItem(holder, selfAny as MaterialBean)
            1 -> bindAdItem(holder, AdTag.AD_33002)
            2 -> bindAdItem(holder, AdTag.AD_33003)
        }
    }

}
