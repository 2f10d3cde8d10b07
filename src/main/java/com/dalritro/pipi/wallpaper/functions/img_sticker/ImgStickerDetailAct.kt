/*
 * Hosts the image-sticker editor: category tabs drive a non-swipeable pager, and an
 * ImageMattingView holds the editable sticker layers over a background frame. Data flows in a loop
 * with ImgStickerDetailPresenter. initRequest asks it to load categories, it answers through
 * bindCategories, and tab selections go back to it through selectCategory. As a DetailView, the
 * activity receives generateStickers calls, runs StickerGenerator, and rebuilds the background and
 * matting layers from the layers it returns. An optional ImgStickerBean travels as JSON in the
 * launch intent: Launcher.start writes it and initData reads it into presenter.selectedSticker.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.AppConfig
import unnamed.DetailView
import unnamed.MattingElement
import unnamed.StickerGenerator
import unnamed.StringDecoder

class ImgStickerDetailAct : BaseActivity(), DetailView {
    /**
     * The shared pager adapter, filled later by bindCategories through replaceFragments.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * On first access the presenter is attached to this activity, so presenter calls can reach the
     * DetailView callbacks; onDestroy clears that link again.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply {
            attachView(this@ImgStickerDetailAct)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_img_sticker_detail
    }

    override fun initRequest() {
        super.initRequest()

        presenter.loadCategories()
    }

    override fun initData() {
        super.initData()

        AppConfig.onActivityFocused(this)
        try {
            // A missing extra becomes an empty string, so launching without a bean leaves
            // selectedSticker untouched.
            val json = intent.getStringExtra(StringDecoder.decode(""))?:""
            if (json.isNotEmpty()) {
                val bean = GsonUtils.fromJson(json,ImgStickerBean::class.java)
                presenter.selectedSticker = bean
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.imgBack).setOnClickListener{
            finish()
        }

        findViewById<ImageMattingView>(R.id.imgMattingView).setOnReplaceClickCallBack(object : ImageMattingView.MattingCallback {
            override fun onReplaceStart() {
            }

            override fun onReplaceProgress(progress: Int) {
            }

            override fun onReplaceCancel() {
            }

            override fun onReplaceEnd() {
            }

            // Replace differs from the add button: it uses the IMG_STICKER scene and swaps the
            // bitmap of the currently selected element instead of adding a new one. Pick errors
            // are ignored.
            override fun onReplaceClick() {
                presenter.pickImage(this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneParams(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.ResultCallback {
                        override fun onSuccess(bitmap: Bitmap) {
                            findViewById<ImageMattingView>(R.id.imgMattingView).setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(error: TaskError) {
                        }
                    })
            }
        })

        findViewById<TextView>(R.id.tvAddImage).setOnClickListener{
            pickImage()
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener{
            confirmSticker()
        }

        findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab ends the callback early, so neither the tab style nor the presenter
                // is touched.
                tab?:return
                updateTabStyle(tab,true)

                // The tab position doubles as the category index in the list passed to
                // bindCategories.
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?:return
                updateTabStyle(tab,false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSel: Boolean) {
        // Only tabs that have the inflated custom view can be styled; plain tabs are skipped.
        val customView = tab.customView ?: return

        customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
            if (isSel) Color.parseColor(StringDecoder.decode("")) else  Color.parseColor(StringDecoder.decode(""))
        )
        // INVISIBLE rather than GONE keeps the indicator's space, so tab widths do not shift when
        // selection changes.
        customView.findViewById<View>(R.id.vTabItem).visibility = if (isSel) View.VISIBLE else View.INVISIBLE
    }

    private fun pickImage() {
        // Default SceneParams are used here, unlike the replace path; each successful pick becomes
        // a new MattingElement added to the matting view.
        presenter.pickImage(this,ImgStickerDetailPresenter.SceneParams(),object : ImgStickerDetailPresenter.ResultCallback {
            override fun onError(error: TaskError) {
            }

            override fun onSuccess(bitmap: Bitmap) {
                val kl = MattingElement(this@ImgStickerDetailAct, bitmap, 50f, 50f,false)
                findViewById<ImageMattingView>(R.id.imgMattingView).addElement(kl, true)
            }

        })
    }

    private fun confirmSticker() {
        // Changes are committed on the matting view before the root frame is handed to saveImage,
        // so keep this call first.
        findViewById<ImageMattingView>(R.id.imgMattingView).commitChanges()

        val rootView = findViewById<FrameLayout>(R.id.flStickerRoot)

        presenter.saveImage(this,rootView)
    }

    override fun initWidget() {
        super.initWidget()

        findViewById<ViewPager2>(R.id.vpImage).adapter = adapter
        // Swiping is disabled, so pages change only through the tab strip.
        findViewById<ViewPager2>(R.id.vpImage).isUserInputEnabled = false
        // Keeps up to four pages on each side of the current one alive, so the category fragments
        // are not rebuilt when switching tabs.
        findViewById<ViewPager2>(R.id.vpImage).offscreenPageLimit = 4

        findViewById<ImageMattingView>(R.id.imgMattingView).setNeedAutoUnSelect(false)
    }

    override fun bindCategories(list: MutableList<CategoryBean>) {
        val fragmentList = ArrayList<Fragment>()
        // Each fragment gets its category, its index and the shared presenter, so every page talks
        // to the same presenter state.
        list.forEachIndexed { index, categoryBean ->
            val fragment = ImgStickerImageFragment()
            fragment.setBean(categoryBean)
            fragment.setPosition(index)
            fragment.setPresenter(presenter)

            fragmentList.add(fragment)
        }

        // The mediator links the tab strip to the pager and builds one custom tab view per
        // category; the position check guards against positions beyond the list.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbCategory),
            findViewById<ViewPager2>(R.id.vpImage)
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < list.size) {
                val bean = list[position]

                val tabView = LayoutInflater.from(this@ImgStickerDetailAct).inflate(R.layout.layout_img_sticker_category_tab,null)
                    ?. apply {
                        findViewById<TextView>(R.id.tvTabItem)?.apply {
                            text = bean.categoryName
                        }

                        tag = position
                    }

                tab.customView = tabView

                // The first tab starts in the selected style, and every other tab starts
                // unselected.
                updateTabStyle(tab,position == 0)
            }
        }.attach()

        // The fragments are swapped in after the mediator is attached; the data-change notice
        // makes the mediator rebuild its tabs to match the new page count.
        adapter.replaceFragments(fragmentList).notifyDataSetChanged()
    }

    override fun onPageSelected(index: Int) {
    }

    /**
     * The id of the latest generation request. Each newer call overwrites it, so results from
     * older calls can be recognised and dropped.
     */
    var requestId:String = ""

    override fun generateStickers(category: CategoryBean, sticker: ImgStickerBean) {
        // The current time in milliseconds tags this request; the callback compares against it to
        // discard stale results.
        val id = System.currentTimeMillis().toString()
        requestId = id

        StickerGenerator(this, sticker,id).generate(object : StickerGenerator.LayoutCallback {
            override fun onGenerated(layers: MutableList<ImgStickerLayout>, requestId: String) {
                // Ignore results of a request that has been superseded
                if (requestId != this@ImgStickerDetailAct.requestId) return
                Tag.logMessage(requestId + StringDecoder.decode(""))
                // Previous matting elements and background views are removed first, so layers from
                // different requests never mix.
                findViewById<ImageMattingView>(R.id.imgMattingView).clearElements()
                findViewById<FrameLayout>(R.id.flBackground).removeAllViews()
                // Becomes true once a type 2 layer is seen. It decides where later type 1 layers
                // go: for example, types [1, 2, 1] put the first image in flBackground, add the
                // second as an element, and set the third as the matting view's foreground bitmap.
                var foundSelect = false
                layers.forEach { layer ->
                    when (layer.type) {
                        1 -> {
                            ImageView(this@ImgStickerDetailAct).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                this.scaleType = ImageView.ScaleType.CENTER_CROP
                                if (foundSelect) {
                                    // In this branch the new ImageView is never added to a parent;
                                    // only its bitmap is used.
                                    this@ImgStickerDetailAct.findViewById<ImageMattingView>(R.id.imgMattingView).setForegroundBitmap(layer.bitmap)
                                } else {
                                    this@ImgStickerDetailAct.findViewById<FrameLayout>(R.id.flBackground).addView(this)
                                }

                                setImageBitmap(layer.bitmap)
                            }
                        }

                        2 -> {
                            foundSelect = true
                            // The current selection is cleared before the new element is added
                            // with the true flag.
                            findViewById<ImageMattingView>(R.id.imgMattingView).clearSelection()
                            val kl = MattingElement(
                                this@ImgStickerDetailAct,
                                layer.bitmap,
                                50f,
                                50f,
                                false
                            )
                            findViewById<ImageMattingView>(R.id.imgMattingView).addElement(kl, true)
                        }
                    }
                }
            }

        })
    }

    /**
     * Entry point for opening the editor, with or without a preselected sticker.
     */
    companion object Launcher {
        fun start(context: Context, bean: ImgStickerBean? = null) {
            context.startActivity(Intent(context, ImgStickerDetailAct::class.java).apply {
                if (bean != null) {
                    // The bean is serialised with Gson under the same key that initData reads, so
                    // both places must stay in sync.
                    putExtra(StringDecoder.decode(""), GsonUtils.toJson(bean))
                }
            })
        }
    }
}
