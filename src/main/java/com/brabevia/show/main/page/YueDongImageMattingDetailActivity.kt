/*
 * Runs a screen that composes a picture from layered images. A chosen material supplies the
 * background and foreground images, and photos picked from the album are placed as movable
 * elements on the canvas view. Tapping a tab asks the view model for that class's materials. Its
 * LiveData then fills the image list, and applying a material reloads both images and syncs the
 * highlight and scroll position of both lists. A picked photo shows a spinner and is uploaded
 * through the view model, and the bitmap it posts back is added to the canvas or swapped in
 * depending on hasMore. Confirming captures the framed area and writes it to a DCIM folder after a
 * permission request.
 */
package com.brabevia.show.main.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongActivityImageMattingDetailBinding
import com.brabevia.show.main.adapter.YueDongImageMattingDetailImageAdapter
import com.brabevia.show.main.adapter.YueDongImageMattingDetailTabAdapter
import com.brabevia.show.main.bean.YueDongImageMattingListDataItem
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import com.brabevia.show.main.vm.YueDongImageMattingDetailVM
import java.io.File
import java.io.FileOutputStream
import unnamed.DensityUtil
import com.bumptech.glide.Glide
import unnamed.ImagePicker
import unnamed.MattingInput
import unnamed.MattingSdk
import unnamed.MediaPickCallback
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder
import unnamed.StringUtil
import unnamed.ToastUtil
import unnamed.ViewCapture

/**
 * Acts as the click listener for its own buttons and as the canvas view's replace callback, and
 * initListeners wires both roles.
 */
class YueDongImageMattingDetailActivity :
    BaseNatureActivity<YuedongActivityImageMattingDetailBinding, YueDongImageMattingDetailVM>(),
    View.OnClickListener, NatureImageMattingView.OnReplaceClickCallBack {

    /**
     * The keys for reading extras in initData and onImageListLoaded are decoded once here, while
     * start writes its two extras under keys decoded inline.
     */
    companion object Launcher {
        private val sourceKey = StringDecoder.decode("")

        private val materialKey = StringDecoder.decode("")

        private val cidKey = StringDecoder.decode("")

        private val backgroundUrlKey = StringDecoder.decode("")

        private val foregroundUrlKey = StringDecoder.decode("")

        private val selectedIndexKey = StringDecoder.decode("")

        /**
         * Builds an explicit intent for this activity, puts the possibly null url and the material
         * index in as extras, and starts it from the given activity without waiting for a result.
         */
        fun start(activity: Activity, url: String? = null, materialIndex: Int) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode(""), url)
            intent.putExtra(StringDecoder.decode(""), materialIndex)
            intent.setClass(activity, YueDongImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val mTabAdapter by lazy { YueDongImageMattingDetailTabAdapter() }

    private val mImageAdapter by lazy { YueDongImageMattingDetailImageAdapter() }
    /**
     * Becomes true on the first list delivered to onImageListLoaded, and nothing in this class
     * sets it back to false.
     */
    private var materialsApplied = false

    /**
     * LiveData delivers its latest value when observed, so a tab list posted by loadLocalTabList
     * before initListeners registers observers still reaches onTabsLoaded.
     */
    fun initData() {
        MattingSdk.init(this)
        binding.cvImage.setNeedAutoUnSelect(false)
        mImageAdapter.addLoadMoreModule(mImageAdapter)
        mImageAdapter.loadMoreModule.isEnableLoadMore = true
        binding.rvTabList.adapter = mTabAdapter
        binding.rvImageList.apply {
            adapter = mImageAdapter

            // Each item gets only a right inset of 10 dp, converted to pixels for the list's
            // context, and the other three sides stay 0.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val left = 0
                    val top = 0
                    val right = DensityUtil.dp2px(10, context)
                    val bottom = 0
                    outRect.set(left, top, right, bottom)
                }
            })
        }
        // Any of these extras may be absent, so the fields can be null. onTabsLoaded falls back to
        // the first tab when currentId is empty.
        viewModel.resultUrl = intent.getStringExtra(sourceKey)
        viewModel.selectedPath = intent.getStringExtra(materialKey)
        viewModel.currentId = intent.getStringExtra(cidKey)
        val backgroundUrl = intent.getStringExtra(backgroundUrlKey)
        val foregroundUrl = intent.getStringExtra(foregroundUrlKey)
        // These images show before any material is applied, and applyMaterial later replaces them
        // with the material's URLs.
        binding.ivBackgroundImage.loadImage(backgroundUrl)
        binding.ivForegroundImage.loadImage(foregroundUrl)
        viewModel.loadLocalTabList(this)
    }

    /**
     * The base activity's entry point, which runs initData and then initListeners in that order.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initData()
        initListeners()
    }

    fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // The loading overlay gets a click listener that onClick has no branch for, so taps on it
        // are consumed instead of reaching the views beneath.
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)

        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            onTabItemClick(this, adapter, view, position)
        }

        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            onImageItemClick(this, adapter, view, position)
        }
        viewModel.loadingState.observe(this) { loading ->
            onLoadingChanged(this, loading)
        }

        viewModel.classLiveData.observe(this) {
            onTabsLoaded(this, it)
        }

        viewModel.selectedClassLiveData.observe(this) {
            // A null class value is ignored rather than clearing the image list.
            onImageListLoaded(this, it ?: return@observe)
        }

        viewModel.messageLiveData.observe(this) { message ->
            showToast(this, message)
        }
        // onBitmapResult unwraps this value with !!, so it expects a non-null bitmap here.
        viewModel.resultBitmap.observe(this) { bitmap ->
            onBitmapResult(this, bitmap)
        }
    }
    private fun showToast(activity: YueDongImageMattingDetailActivity, message: String?) {
        ToastUtil.show(message, activity)
    }

    // Reloads the material list only when no class is selected yet or another class was tapped
    private fun onTabItemClick(activity: YueDongImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Example: with currentId "5", tapping cid "5" does nothing. With currentId "" (non-null
        // but empty), any tap reloads.
        val item = activity.mTabAdapter.getItem(position)
        val currentId = activity.viewModel.currentId
        if ((currentId != null && StringUtil.isEmpty(currentId)) || activity.viewModel.currentId != item.cid) {
            // Paging restarts at page 1 before the new class loads, and the tab highlight moves
            // only when a reload happens.
            activity.viewModel.pageIndex = 1
            activity.viewModel.loadDone = true
            activity.viewModel.currentId = item.cid
            activity.viewModel.loadClassById(activity, item.cid)
            activity.mTabAdapter.setSelectedPosition(position)
        }
    }

    /**
     * applyMaterial may set its own selected position, and the following call overrides it with
     * the tapped position.
     */
    private fun onImageItemClick(activity: YueDongImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = activity.mImageAdapter.getItem(position)
        activity.applyMaterial(item)
        activity.mImageAdapter.setSelectedPosition(position)
    }

    /**
     * A status of 2 or more deletes the canvas's current element, and lower values only show a
     * message.
     */
    override fun onReplaceClick(replaceStatus: Int) {
        if (replaceStatus > 1) {
            binding.cvImage.deleteCurrentElement()
        } else {
            ToastUtil.show(StringDecoder.decode(""), this)
        }
    }

    override fun onCanvasChanged() {

    }

    override fun onSelectionChanged() {

    }

    override fun onAlbumRequested() {
        // Setting hasMore to true makes the next bitmap from the album replace the selected canvas
        // element rather than sit beside it.
        viewModel.hasMore = true
        viewModel.enabled = false
        viewModel.selectedTab = StringDecoder.decode("")
        openAlbum()
    }

    override fun onPageReady() {

    }

    /**
     * Defers the canvas change to the view's message queue, so it runs on the main thread after
     * the work already queued there.
     */
    private fun postBitmap(bitmap: Bitmap, isOriginal: Boolean = false) {
        binding.cvImage.post {
            applyBitmap(this, bitmap, isOriginal)
        }
    }

    // Replaces the selected element when a replacement is pending, otherwise adds a new one
    private fun applyBitmap(activity: YueDongImageMattingDetailActivity, bitmap: Bitmap, isOriginal: Boolean) {
        // The bitmap's own width and height are passed as the element's size.
        val originalImageVO = MattingInput(activity, bitmap, bitmap.width, bitmap.height, isOriginal)
        if(activity.viewModel.hasMore){
            activity.binding.cvImage.removeSelectedElement()
            activity.binding.cvImage.addElement(originalImageVO)
            // Cleared after one replacement, so later picks add new elements again.
            activity.viewModel.hasMore = false
        }else{
            activity.binding.cvImage.clearSelection()
            activity.binding.cvImage.addElement(originalImageVO)
        }
    }

    /**
     * Keeps the view's current drawable as the placeholder, so switching materials does not blank
     * the view while loading. dontAnimate turns off Glide's transition.
     */
    private fun ImageView.loadImage(source: String?) {
        val placeholder = this.drawable
        Glide.with(this).load(source).apply(RequestOptions().placeholder(placeholder).dontAnimate()).into(this)
    }

    /**
     * Undoes showLoading and also resets viewModel.processing, which showLoading itself never
     * sets.
     */
    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        viewModel.processing = false
    }

    private fun openAlbum() {
        ImagePicker.pickImage(this, object : MediaPickCallback {
            // Only a selected item starts the spinner and the upload, and cancelling leaves the
            // screen as it was.
            override fun onSelected(media: LocalMedia) {
                showLoading()
                viewModel.uploadMedia(media)
            }

            override fun cancel() {}
        })
    }

    /**
     * Writes a JPEG at quality 100 to the path from buildSavePath and recycles the bitmap. It then
     * broadcasts a URI made of a decoded prefix plus the path and returns that path. Any exception
     * returns null, and the caller must not reuse the bitmap once the write succeeds.
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): String? {
        try {
            val file = buildSavePath(fileName)
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            val intent = Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + file))
            context.sendBroadcast(intent)
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun buildSavePath(fileName: String): String {
        val separator = File.separator
        // mkdirs creates the folder under the external DCIM path when it is missing. The returned
        // path is the file name plus a decoded suffix.
        val file = File(PathUtils.getExternalDcimPath() + separator + StringDecoder.decode(""))
        file.mkdirs()
        return file.absolutePath + separator + fileName + StringDecoder.decode("")
    }

    /**
     * The write happens only inside onGranted, and onSaved receives the saved path or null when
     * saveBitmap failed.
     */
    private fun saveWithPermission(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        onSaved: (String?) -> Unit,
        onDenied: () -> Unit
    ) {
        PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val path = saveBitmap(context, bitmap, fileName)
                    onSaved.invoke(path)
                }

                override fun onDenied() {
                    onDenied.invoke()
                }
            }).request()
    }

    /**
     * Hides the spinner, queues the bitmap onto the canvas, then sets canLoadMore to false, in
     * that order.
     */
    private fun onBitmapResult(activity: YueDongImageMattingDetailActivity, bitmap: Bitmap?) {
        activity.hideLoading()
        activity.postBitmap(bitmap!!)
        activity.viewModel.canLoadMore = false
    }

    /**
     * Example: opened with currentId "7", it loads class 7. Opened without an id and with list [a,
     * b], it sets currentId to a's cid and loads it. An empty list with no id loads nothing.
     */
    private fun onTabsLoaded(activity: YueDongImageMattingDetailActivity, list: List<YueDongImageMattingListDataItem>) {
        activity.mTabAdapter.setList(list)
        if (StringUtil.isNotEmpty(activity.viewModel.currentId)) {
            activity.viewModel.loadClassById(activity, activity.viewModel.currentId!!)
        } else if (list.isNotEmpty()) {
            activity.viewModel.currentId = list[0].cid
            activity.viewModel.loadClassById(activity, list[0].cid)
        }
    }

    private fun saveImage() {
        // Clearing the selection and hiding the back button and bottom bar before the capture
        // keeps them out of the saved image, and both callbacks show the two views again.
        binding.cvImage.clearSelection()
        binding.ivBack.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE
        val view: View = binding.flImage
        val bitmap = ViewCapture.capture(this, view)
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // get the same name.
        val name = "" + System.currentTimeMillis()
        saveWithPermission(
            this,
            bitmap,
            name, onSaved = {
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
                ToastUtil.show(StringDecoder.decode(""), this)

            },
            onDenied = {
                ToastUtil.show(StringDecoder.decode(""), this)
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE

            })
    }

    private fun showLoading() {
        // Clearing first stops repeated calls from stacking animations. The loading icon then
        // spins at a constant rate and the overlay appears.
        binding.ivLoading.clearAnimation()
        val rotate = AnimationUtils.loadAnimation(this, R.anim.yuedong_anim_loading)
        rotate.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(rotate)
        binding.llMaking.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_add_image -> {
                // Unlike onAlbumRequested, hasMore is false here, so the picked image is added as
                // a new element rather than replacing one.
                viewModel.hasMore = false
                viewModel.enabled = false
                viewModel.enabled = false
                viewModel.selectedTab = StringDecoder.decode("")
                openAlbum()
            }
            R.id.tv_confirm -> {
                // Saving needs at least one element on the canvas, and otherwise only a message is
                // shown.
                if(binding.cvImage.getElementList().isNotEmpty()){
                    saveImage()
                }else{
                    ToastUtil.show(StringDecoder.decode(""), this)
                }
            }
        }
    }

    private fun onLoadingChanged(activity: YueDongImageMattingDetailActivity, loading: Boolean) {
        if (loading) {
            activity.showLoading()
        } else {
            activity.hideLoading()
        }
    }

    // The index passed in the intent is only used for the first loaded list
    private fun onImageListLoaded(activity: YueDongImageMattingDetailActivity, classBean: YueDongImageMattingListDataItem) {
        activity.mImageAdapter.setList(classBean.materialList)
        val index = if (!activity.materialsApplied) {
            activity.materialsApplied = true
            activity.intent.getIntExtra(selectedIndexKey, 0)
        } else {
            0
        }
        // An empty list, or an index past its end, applies nothing and leaves the current images
        // in place.
        val material = classBean.materialList.getOrNull(index) ?: return
        activity.applyMaterial(material)
    }

    /**
     * Loads the material's videoUrl and uiJsonUrl into the background and foreground. It then
     * finds the tab and image positions to highlight and scroll to, but only when a class is
     * current and the view model holds both lists. Otherwise only the first image is highlighted.
     */
    private fun applyMaterial(material: YueDongImageMattingMaterial) {
        binding.ivBackgroundImage.loadImage(material.videoUrl)
        binding.ivForegroundImage.loadImage(material.uiJsonUrl)
        if(StringUtil.isNotEmpty(viewModel.currentId) && viewModel.classList.isNotEmpty() && viewModel.materialList.isNotEmpty()){
            var clindx = 0
            // The last matching cid wins, and if none matches, the tab index stays 0.
            viewModel.classList.forEachIndexed { idx, s ->
                if(s.cid == viewModel.currentId){
                    clindx = idx
                }
            }
            // Starts from the intent index (default -1) and is overwritten by the last material
            // with the same name. Example: the tapped material is at position 2 of 4, so the
            // result is 2. With no name match and no extra it stays -1, so it is highlighted but
            // never scrolled to.
            var intentIndx = intent.getIntExtra(selectedIndexKey,-1)
            viewModel.materialList.forEachIndexed { index, yueDongImageMattingMaterial ->
                if(material.name == yueDongImageMattingMaterial?.name){
                    intentIndx = index
                }
            }
            mTabAdapter.setSelectedPosition(clindx)
            mImageAdapter.setSelectedPosition(intentIndx)
            // scrollToPosition is called only for positions inside the adapter's range.
            if (clindx in 0 until mTabAdapter.itemCount) {
                binding.rvTabList.scrollToPosition(clindx)
            }
            if (intentIndx in 0 until mImageAdapter.itemCount) {
                binding.rvImageList.scrollToPosition(intentIndx)
            }
        }else{
            mImageAdapter.setSelectedPosition(0)
        }

        // Every call ends with loadDone set to false, whichever branch ran.
        viewModel.loadDone = false
    }

}
