/*
 * Horizontal list of the user's saved faces, with a fixed add cell at adapter position 0, backed
 * by SpecialEffectsModuleHelper. Every add, remove or select goes through the helper, then
 * loadData reloads the whole list from it, so adapter position p shows faces[p - 1]. In edit mode
 * the add cell is hidden and a tap deletes a face; otherwise a tap selects the face and reports
 * it. setConfig sets the scene passed to the media picker and performs the first load.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.StringDecoder

/**
 * 我的脸列表：首位添加，编辑模式下点击删除，否则点击选中
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    data class Config(val sceneMode: SceneMode, val scene: FunctionScene)

    enum class SceneMode { MINE, MAKE }

    interface EventListener {
        fun onListChanged()
        fun onItemClick(media: LocalMedia)
    }

    /**
     * Until setConfig runs, the scene is UNKNOWN and no faces are loaded.
     */
    private var config = Config(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var listener: EventListener? = null
    private var material: MaterialBean? = null
    private var editMode = false
    private val faces = ArrayList<MinePictureBeanWrapper>()
    private val faceAdapter = FaceAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = faceAdapter
    }

    fun setConfig(config: Config) {
        this.config = config
        loadData()
    }

    fun setEventCallback(listener: EventListener) {
        this.listener = listener
    }

    fun bindMaterial(material: MaterialBean) {
        this.material = material
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        // Replaces the whole list, so wrappers and selection flags held before are dropped.
        faces.clear()
        faces.addAll(SpecialEffectsModuleHelper.getFaceList())
        faceAdapter.notifyDataSetChanged()
    }

    fun isListEmpty() = faces.isEmpty()

    fun isEditMode() = editMode

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(edit: Boolean) {
        editMode = edit
        faceAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the first selected face, or null when none is selected or the list is empty.
     */
    fun getSelectedItem(): LocalMedia? = faces.firstOrNull { it.selected }?.media

    @SuppressLint("NotifyDataSetChanged")
    fun resetState() {
        // Clears flags only on the wrappers held here; nothing goes to the helper, and the next
        // loadData replaces these wrappers with what the helper returns.
        faces.forEach { it.selected = false }
        faceAdapter.notifyDataSetChanged()
    }

    private fun onAddClick() {
        // The picker needs an Activity; from any other context the tap does nothing.
        val activity = context as? Activity ?: return
        MediaPicker.selectMedia(activity,
            MediaPicker.SelectParams(config.scene, PageTag(StringDecoder.decode(""))),
            object : MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    // Stores the picked face through the helper, then reloads the list and tells
                    // the listener it changed.
                    SpecialEffectsModuleHelper.addFace(media, 0)
                    loadData()
                    listener?.onListChanged()
                }

                override fun cancel() {}
            })
    }

    private fun onFaceClick(index: Int) {
        // index is a position in faces, passed unchanged to the helper; this relies on faces
        // having the helper's order, which loadData keeps.
        if (editMode) {
            SpecialEffectsModuleHelper.removeFace(index)
            loadData()
            listener?.onListChanged()
        } else {
            SpecialEffectsModuleHelper.selectFace(index)
            loadData()
            // faces is read after the reload, so this is the refreshed entry at the same index.
            listener?.onItemClick(faces[index].media)
        }
    }

    private inner class FaceAdapter : Adapter<ViewHolder>() {

        /**
         * One extra row for the add cell, so even an empty face list shows one item.
         */
        override fun getItemCount() = faces.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) TYPE_ADD else TYPE_FACE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Cells are built in code: a 64 dp square frame holding a full-size image and a 16 dp
            // red delete mark at the top end. Binding finds these as children 0 and 1.
            val size = SizeUtils.dp2px(64f)
            val item = FrameLayout(parent.context).apply {
                layoutParams = MarginLayoutParams(size, size).apply { marginEnd = SizeUtils.dp2px(8f) }
                setPadding(4, 4, 4, 4)
                addView(ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                addView(View(parent.context).apply { setBackgroundColor(Color.RED) },
                    FrameLayout.LayoutParams(SizeUtils.dp2px(16f), SizeUtils.dp2px(16f), Gravity.END or Gravity.TOP))
            }
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return object : ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = holder.itemView as FrameLayout
            val image = item.getChildAt(0) as ImageView
            val deleteMark = item.getChildAt(1)
            if (position == 0) {
                image.setImageDrawable(null)
                image.setBackgroundColor(Color.GRAY)
                deleteMark.visibility = View.GONE
                item.setBackgroundColor(Color.TRANSPARENT)
                // INVISIBLE instead of GONE keeps the cell's space, so faces do not shift left
                // when edit mode toggles.
                item.visibility = if (editMode) View.INVISIBLE else View.VISIBLE
                item.setOnClickListener { if (!editMode) onAddClick() }
                return
            }
            val face = faces[position - 1]
            item.visibility = View.VISIBLE
            Glide.with(context).load(face.media.availablePath).into(image)
            deleteMark.visibility = if (editMode) View.VISIBLE else View.GONE
            // The highlight shows only outside edit mode.
            item.setBackgroundColor(if (face.selected && !editMode) Color.YELLOW else Color.TRANSPARENT)
            // The position is read when tapped, not when bound, so it stays right after items
            // move; e.g. position 3 maps to faces index 2.
            item.setOnClickListener { onFaceClick(holder.bindingAdapterPosition - 1) }
        }
    }

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_FACE = 1
    }
}
