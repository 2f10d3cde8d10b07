/*
 * Holds the VIP product list shown by a BaseQuickAdapter and decides which row starts selected.
 * submitProducts can drop default-property products when a remote flag is on, then picks a start
 * index and reports the selected bean. splitByPayChannel fills two per-channel lists, and
 * updateSelection later swaps one of them into the adapter, keeping the selected goods id when it
 * is still listed. selectedIndex and selectedGoodsId are public state that subclasses read when
 * binding rows.
 */
package com.brimelor.base.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import unnamed.UserState

abstract class BaseVipProductAdapter(layoutResId: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {

    var selectedIndex = 0
    var selectedGoodsId = ""
    private var wxProducts: MutableList<VipProductBean> = mutableListOf()
    private var aliProducts: MutableList<VipProductBean> = mutableListOf()

    /**
     * The first match wins. With Ali installed, the order is a default-property product, then an
     * Ali-channel product, then a WX-channel product; otherwise only WX is tried. Example: [WX
     * item, ALI item, default item] gives 2 when Ali is installed and 0 when it is not. Returns 0
     * even for an empty list.
     */
    private fun findDefaultIndex(attributes: ArrayList<VipProductBean>): Int {
        if (PayManager.isAliInstalled()) {
            var idx = indexOfFirstEligible(attributes)
            if (idx != -1) return idx
            idx = indexOfAliChannel(attributes)
            if (idx != -1) return idx
            idx = indexOfWxChannel(attributes)
            if (idx != -1) return idx
        } else {
            val idx = indexOfWxChannel(attributes)
            if (idx != -1) return idx
        }
        return 0
    }

    private fun indexOfFirstEligible(attributes: ArrayList<VipProductBean>): Int {
        attributes.forEachIndexed { idx, item ->
            if (PayManager.isDefaultProperty(item)) {
                return idx
            }
        }
        return -1
    }

    private fun indexOfWxChannel(attributes: ArrayList<VipProductBean>): Int {
        return indexOfChannel(attributes, PayType.WX)
    }

    private fun indexOfAliChannel(attributes: ArrayList<VipProductBean>): Int {
        return indexOfChannel(attributes, PayType.ALI)
    }

    /**
     * Returns the first index whose payChannel contains the code, or -1 if none does; items with a
     * null payChannel are skipped. The inner forEach cannot leave the loop, so the match is
     * checked after each item.
     */
    private fun indexOfChannel(attributes: ArrayList<VipProductBean>, type: PayType): Int {
        var selectedIdx = -1
        for (i in attributes.indices) {
            val item = attributes[i]
            item.payChannel?.forEach {
                if (it.channelCode == type.code) {
                    selectedIdx = i
                }
            }
            if (selectedIdx != -1) {
                return selectedIdx
            }
        }
        return selectedIdx
    }

    /**
     * An empty channel list clears the adapter and leaves the selection fields unchanged. Example:
     * with selectedGoodsId "b", the list [a, b] selects 1. With [c], index 0 is selected but
     * selectedGoodsId stays "b". PayType values other than WX and ALI do nothing.
     */
    fun updateSelection(type: PayType) = when (type) {
        PayType.WX -> {
            if (wxProducts.isEmpty()) {
                setList(null)
            } else {
                if (selectedGoodsId.isNotEmpty()) {
                    var foundIdx = -1
                    wxProducts.forEachIndexed { idx, product ->
                        if (foundIdx == -1 && product.showGoodsId == selectedGoodsId) {
                            foundIdx = idx
                        }
                    }
                    selectedIndex = foundIdx
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    selectedGoodsId = wxProducts[0].showGoodsId
                }
                setList(wxProducts)
            }
        }

        PayType.ALI -> {
            if (aliProducts.isEmpty()) {
                setList(null)
            } else {
                if (selectedGoodsId.isNotEmpty()) {
                    var foundIdx = -1
                    aliProducts.forEachIndexed { idx, product ->
                        if (foundIdx == -1 && product.showGoodsId == selectedGoodsId) {
                            foundIdx = idx
                        }
                    }
                    selectedIndex = foundIdx
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    selectedGoodsId = aliProducts[0].showGoodsId
                }
                setList(aliProducts)
            }
        }

        else -> {}
    }

    fun submitProducts(attributes: ArrayList<VipProductBean>, onSelected: (VipProductBean) -> Unit) {
        var filtered = attributes
        if (UserState.isRemoteFlagOn()) {
            // After this filter, the default-property step in findDefaultIndex can never match.
            filtered = ArrayList(attributes.filter { !PayManager.isDefaultProperty(it) })
        }
        selectedIndex = findDefaultIndex(filtered)
        setList(filtered)
        // Needed because findDefaultIndex returns 0 even when the filtered list is empty.
        if (selectedIndex in 0 until data.size) {
            onSelected(data[selectedIndex])
        }
    }

    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }

    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }

    /**
     * Appends without clearing, so repeated calls add to the earlier lists. A bean that lists both
     * codes goes into both lists, and channel codes other than 1 and 2 are ignored.
     */
    fun splitByPayChannel(data: ArrayList<VipProductBean>) {
        for (bean in data) {
            bean.payChannel?.forEach {
                if (it.channelCode == 1) {
                    wxProducts.add(bean)
                } else if (it.channelCode == 2) {
                    aliProducts.add(bean)
                }
            }
        }
    }
}
