/*
 * Shows a list of categories as inflated rows, lets the user pick one, and hides itself when a row
 * is picked, when the close icon is tapped or when its own background is tapped. The content
 * layout is inflated in a runnable posted from init, so the views used by setTabs and
 * selectPosition exist only after that runnable has run. A row click goes through onItemSelected
 * to selectPosition, which updates position and each row's selected state, and then to
 * onSelectListener.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.children

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_home_category_pop_list.view.*
import kotlinx.android.synthetic.main.layout_home_category_pop_list.view.*

import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {
    /**
     * Index of the row last marked selected. Only selectPosition changes it, and only when the
     * index is in range.
     */
    var position = 0
    private val tabs = ArrayList<CategoryBean>()
    var onSelectListener: OnSelectListener? = null

    /**
     * Rows are marked before the listener is called, so a listener that reads position sees the
     * new index. The layout hides itself last.
     */
    private fun onItemSelected(i: Int) {
        selectPosition(i)
        onSelectListener?.onSelected(i)
        visibility = GONE
    }

    init {
        // setTabs and selectPosition need the views inflated here, so they must be called after
        // this posted runnable runs.
        post {
            inflateLayout()
            bindCloseButton()
            bindOutsideClick()
        }
    }

    private fun bindCloseButton() {
        imgHomeCategoryClose.setOnClickListener {
            visibility = GONE
        }
    }

    private fun bindOutsideClick() {
        // Clicks on rows are handled by the rows, so only clicks on the root's own area reach this
        // listener.
        setOnClickListener {
            visibility = GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_home_category_pop_list, this)
    }

    /**
     * Every row is rebuilt from data, and each click listener captures its index i. removeAllViews
     * discards the rows' selected state, but position keeps its old value.
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        this.tabs.clear()
        this.tabs.addAll(data)
        listHomeCategoryPop.removeAllViews()
        data.forEachIndexed { i, c ->
            val v = LayoutInflater.from(context)
                .inflate(
                    R.layout.item_home_category_pop_list,
                    listHomeCategoryPop, false
                )
            v.setOnClickListener {
                onItemSelected(i)
            }
            v.tvHomeCategoryListItem.text = c.categoryName
            // The first category is marked with the "hot" badge
            if (i == 0) {
                v.findViewById<ImageView>(R.id.tvHomeCategoryListItemTagNew).apply {
                    setImageResource(R.mipmap.ic_home_tab_hot)
                    visibility = VISIBLE
                }
            }
            listHomeCategoryPop.addView(v)
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun selectPosition(i: Int): CategoryPopLayout {
        // An out-of-range index, such as -1 or 3 when there are three rows, leaves position and
        // the selection unchanged. It still returns this so calls can be chained.
        if (i in 0 until listHomeCategoryPop.childCount) {
            position = i
            listHomeCategoryPop.children.forEach {
                it.isSelected = false
            }
            listHomeCategoryPop.getChildAt(i).isSelected = true
        }
        return this
    }

    fun withOnSelectListener(g: OnSelectListener): CategoryPopLayout {
        this.onSelectListener = g
        return this
    }

}
