/*
 * Shows one home-page category as a two-column grid of materials, loaded page by page through
 * MaterialLoader, which reports back through the HomeListView callbacks showList and
 * onRequestFinished. The with* builder calls set scene, header and category; initOnce adds an
 * optional header of feature shortcuts, initListener triggers the first load, and initData wires
 * pull-to-refresh, item clicks, load-more and scroll tracking. The page counter is shared state:
 * refreshData resets it to 1, showList advances it after a full page, and loadList reads it for
 * each request. An exposure listener reports visible materials, and a click opens a detail screen
 * holding the list's materials.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.Pair

import unnamed.StringDecoder
import unnamed.HomeListView
import unnamed.UserState
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.EventTracker
import unnamed.MaterialLoader
import unnamed.DetailInfo
import unnamed.FunctionSceneNames
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @descp 首页子Page
 */
class HomeItemFragment : BaseFragment(), HomeListView {

    /**
     * Category whose materials this page loads. While it is null, loadList makes no request and
     * buildPageData falls back to an empty CategoryBean. Tracking uses its name, or an empty
     * string when it is absent.
     */
    var category: CategoryBean? = null //分类信息

    /**
     * Read only by setupHeader, so withHeader must be called before initOnce runs.
     */
    private var hasHeader: Boolean = false //是否包含header

    /**
     * Built on first access with requireActivity() and the scene value at that moment, so
     * withScene has to be called before anything touches the adapter.
     */
    private val adapterLazy = lazy {
        EffectListAdapter(requireActivity(), scene)
    }
    private val requireAdapter
        get() = adapterLazy.value

    /**
     * Created lazily with this fragment as its HomeListView, so results come back through showList
     * and onRequestFinished.
     */
    private val presenterLazy = lazy {
        MaterialLoader(this)
    }
    private val requirePresenter
        get() = presenterLazy.value

    /**
     * 1-based number of the next page to request; reset by refreshData and advanced in showList
     * only after a full page.
     */
    private var page = 1
    /**
     * Also the full-page threshold in showList and the load-more preload count set in initOnce.
     */
    private val pageSize = 26
    
    /**
     * Mixes ad placeholder entries into each page through buildList; reset when page 1 arrives so
     * placement starts over for fresh data.
     */
    private val listDataHelper = ListDataHelper()
    
    // 列表滚动曝光跟踪
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        // Only MaterialBean rows produce an event; rows of any other type are ignored.
        override fun onItemExposed(position: Int, item: String) {
            // 从原始数据中获取对应位置的数据
            val multiItem = requireAdapter.getItem(position)
            if (multiItem is MaterialBean) {
                val eventLabel = StringDecoder.decode("")
                trackEvent(
                    StringDecoder.decode(""),
                    pageType = eventLabel,
                    videoNo = multiItem.videoNo ?: "",
                    materialName = multiItem.name ?: ""
                )
            }
        }
        
        // Tells the listener whether a position is trackable (a MaterialBean with itemType 0) and
        // returns its videoNo, or an empty string, as the item; other rows return false with no
        // item.
        override fun getItemAt(position: Int): Pair<Boolean, String?> {
            val multiItem = requireAdapter.getItem(position)
            return if (multiItem is MaterialBean) {
                Pair(multiItem.itemType == 0, multiItem.videoNo ?: "")
            } else {
                Pair(false, null)
            }
        }
        
        // Counts rows in the adapter's data list.
        override fun getItemCount(): Int = requireAdapter.data.size
    }

    /**
     * Default used when withScene is never called. It is also passed to the detail screen and
     * described in every tracking event.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * Each builder setter returns this so calls can be chained, e.g.
     * HomeItemFragment().withScene(s).withHeader(true).withCategory(c).
     */
    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    fun withHeader(hasHeader: Boolean): HomeItemFragment {
        this.hasHeader = hasHeader
        return this
    }

    fun withCategory(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_item_list

    /**
     * Sets a classic refresh header and attaches the adapter to a two-column grid.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).apply {
            layoutManager = GridLayoutManager(this@HomeItemFragment.context, 2)
            adapter = requireAdapter
        }
    }

    override fun initListener() {
        super.initListener()

        // The first load of page 1 is started here, not in initData.
        refreshData()
    }

    override fun initData() {
        super.initData()
        // 刷新动作
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            refreshData()
        }

        // 列表item点击
        requireAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position)
            if (bean is MaterialBean) {
                // Only itemType 0 materials open the detail screen. Placeholders from createAdItem
                // are EmptyMultiItemBean, not MaterialBean, so the is-check already skips them.
                if (bean.itemType == 0) {
                    val eventLabel = StringDecoder.decode("")
                    trackEvent(
                        StringDecoder.decode(""),
                        pageType = eventLabel,
                        videoNo = bean.videoNo ?: "",
                        materialName = bean.name ?: ""
                    )
                    // context is null while the fragment is detached; in that case the click only
                    // logs the event.
                    context?.let {
                        EffectsDetailAct.start(
                            it,
                            buildPageData(bean),
                            EffectsDetailAct.Params(scene = scene)
                        )
                    }
                }
            }
        }

        //  加载更多监听
        requireAdapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page number, which showList already advanced after the previous
            // full page.
            loadList()
        }

        // 添加列表滚动曝光跟踪
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(exposureListener)
        
        // When scrolling stops, logs a scroll event. If the last row is fully visible and
        // load-more has ended, it also logs an end-of-list event.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val eventLabel = StringDecoder.decode("")
                        trackEvent(
                            "",
                            pageType = eventLabel,
                        )

                        // Throws if the list has no layout manager. The cast relies on initView
                        // having installed a GridLayoutManager.
                        val gridLayoutManager = (requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager
                            ?: throw NullPointerException(StringDecoder.decode("")))
                            .let { it as GridLayoutManager }
                        val maxPos = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Both conditions must hold. For example, with 30 rows, position 29 must
                        // be fully visible, and the status must be End, which showList sets
                        // through loadMoreEnd after a short page.
                        if (maxPos == gridLayoutManager.itemCount - 1 && requireAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            val eventId = StringDecoder.decode("")
                            EventTracker.track(
                                eventId,
                                EventTracker.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    category?.categoryName ?: "",
                                    UserState.gender.code,
                                    FunctionSceneNames.describeScene(scene)
                                )
                            )
                        }
                    }
                }
            }
        })
    }
    
    /**
     * Shared builder for click and exposure events. It takes the current category name when none
     * is passed and adds gender and the described scene.
     */
    private fun trackEvent(
        eventId: String,
        source: String = StringDecoder.decode(""),
        pageType: String = StringDecoder.decode(""),
        videoNo: String = "",
        category: String = "",
        materialName: String = ""
    ) {
        // 未指定分类时使用当前分类名
        val categoryName = if (category.isEmpty()) this.category?.categoryName ?: "" else category
        // Every event goes out under one fixed id; the eventId argument is sent inside the
        // parameters instead.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                source,
                eventId,
                pageType,
                categoryName,
                UserState.gender.code,
                videoNo,
                FunctionSceneNames.describeScene(scene),
                materialName
            )
        )
    }

    /**
     * 每次都是刷新数据
     */
    private fun refreshData() {
        // Clears exposures already reported so rows of the reloaded list can be reported again.
        exposureListener.resetExposure()
        page = 1
        loadList()
    }

    override fun initOnce() {
        super.initOnce()
        // Sets the load-more preload threshold to the page size, 26 rows.
        requireAdapter.loadMoreModule.preLoadNumber = pageSize
        setupHeader()
    }

    /**
     * Logs a page-load event with category, gender and scene, plus a value chosen by whether
     * launchCount is 1. It then asks the exposure listener to recheck the list if the view still
     * exists.
     */
    override fun onLoadFinished() {
        super.onLoadFinished()
        val eventId = StringDecoder.decode("")
        val eventLabel = StringDecoder.decode("")
        EventTracker.track(
            eventId,
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventLabel,
                category?.categoryName ?: "",
                UserState.gender.code,
                FunctionSceneNames.describeScene(scene),
                StringDecoder.decode(if (UserState.launchCount == 1) "" else "")
            )
        )

        //非本页面不做处理
        if (view?.also { view ->
                view.findViewById<RecyclerView>(R.id.listHomeTab)
                    ?.also { listHomeTab ->
                        exposureListener.postRefresh(listHomeTab)
                    }
            } == null) {
            return
        }
    }

    /**
     * Ends both the refresh spinner and the load-more state whatever the status, which is not
     * read.
     */
    override fun onRequestFinished(status: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        requireAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     *  加载列表数据
     */
    private fun loadList() {
        // No category means no request.
        val category = category ?: return
        requirePresenter.loadMaterials(category, page, pageSize)
    }

    override fun showList(dataList: List<MultiItemEntity>) {
        // Results can arrive after the view is destroyed; they are dropped then.
        if (view == null) return
        // Page 1 replaces the whole list and later pages append to it. Both pass through
        // listDataHelper, so createAdItem can mix in placeholders.
        if (page == 1) {
            listDataHelper.reset()
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            requireAdapter.setNewInstance(
                listDataHelper.buildList(dataList) {
                    createAdItem(it)
                }
            )
        } else {
            requireAdapter.addData(
                listDataHelper.buildList(dataList) {
                    createAdItem(it)
                }
            )
        }
        // A page of at least pageSize items means more may follow. For example, 26 items move page
        // from 1 to 2, while 20 items end load-more and leave page unchanged.
        if (dataList.size >= pageSize) {
            requireAdapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            requireAdapter.loadMoreModule.loadMoreEnd()
        }
        
        // Asks the exposure listener to recheck the list after the data change.
        exposureListener.postRefresh(requireView().findViewById(R.id.listHomeTab))
    }

    /**
     * Inflates the header against the list's parent with attachToRoot false, so it gets matching
     * layout params, then adds it as the first adapter header.
     */
    private fun setupHeader() {
        if (hasHeader) {
            LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.layout_home_header,
                    requireView().findViewById<RecyclerView>(R.id.listHomeTab).parent as? ViewGroup,
                    false
                ).apply {
                        // Only the hair-change view gets the Lottie animation loaded from assets.
                        loadHeaderAnimation(findViewById(R.id.ivChangeHair))
                        findViewById<LottieAnimationView>(R.id.ivChangeHair).setOnClickListener {
                            this@HomeItemFragment.context?.also { context ->
                                trackEvent(
                                    StringDecoder.decode(""),
                                    pageType = StringDecoder.decode(""),
                                    category = StringDecoder.decode("")
                                )
                                // Starts hair change with a PageTag built from an empty string.
                                HairChangeDetailAct.start(context, PageTag(""))
                            }
                        }
                        findViewById<LottieAnimationView>(R.id.ivYoung).setOnClickListener {
                            this@HomeItemFragment.context?.also { context ->
                                trackEvent(
                                    StringDecoder.decode(""),
                                    pageType = StringDecoder.decode(""),
                                    category = StringDecoder.decode("")
                                )
                                AgeChangeDetailAct.start(context, AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                            }
                        }
                        findViewById<LottieAnimationView>(R.id.ivOld).setOnClickListener {
                            this@HomeItemFragment.context?.also { context ->
                                trackEvent(
                                    StringDecoder.decode(""),
                                    pageType = StringDecoder.decode(""),
                                    category = StringDecoder.decode("")
                                )
                                AgeChangeDetailAct.start(context, AgeChangeExecAct.Type.CHANGE_TO_OLD)
                            }
                        }
                        // The portrait-driver shortcut and the three image shortcuts below open
                        // their screens without logging an event.
                        findViewById<ImageView>(R.id.ivPortraitDriver).setOnClickListener {
                            this@HomeItemFragment.context?.also {
                                PortraitDriverAct.start(requireContext())
                            }
                        }
                        findViewById<ImageView>(R.id.ivCartoon).setOnClickListener { CartoonChangeDetailAct.start(requireContext()) }
                        findViewById<ImageView>(R.id.ivArtFilter).setOnClickListener { ArtFilterExecAct.start(requireContext(), "") }
                        findViewById<ImageView>(R.id.ivImgSticker).setOnClickListener { ImgStickerDetailAct.start(requireContext()) }
                    }
                    .also { headerView ->
                        requireAdapter.addHeaderView(headerView, 0)
                    }

        }
    }

    private fun loadHeaderAnimation(lottieHeaderView: LottieAnimationView) {
        // The asset folder depends on gender: BOY picks one path and every other value picks the
        // other.
        val basePath = StringDecoder.decode("") + when (UserState.gender) {
            GenderEnum.BOY -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val jsonBasePath = basePath + StringDecoder.decode("")
        val resBasePath = basePath + StringDecoder.decode("")
        // The composition loads asynchronously, so the view is configured only in the listener
        // once parsing succeeds.
        LottieCompositionFactory
            .fromAsset(requireContext(), jsonBasePath)
            .addListener { composition ->
                lottieHeaderView.apply {
                    // Images referenced by the composition are looked up in this folder.
                    imageAssetsFolder = resBasePath
                    setComposition(composition)
                    // 无限循环
                    repeatCount = -1
                    // Playback restarts from the first frame whenever a composition arrives.
                    progress = 0f
                    playAnimation()
                }
            }
    }


    /**
     * 为详情页构建集合
     */
    private fun buildPageData(data: MaterialBean): DetailInfo {
        // Marks the clicked bean so its index survives filtering. For example, if rows are
        // [placeholder, m1, m2] and m2 is clicked, focusData is [m1, m2] and initialPosition is 1.
        data.isClick = true
        // The detail screen gets an empty CategoryBean when no category is set.
        val category = category ?: CategoryBean()
        val focusData = mutableListOf<MaterialBean>().apply {
            addAll(
                requireAdapter.data
                    .filter { it.itemType == 0 && it is MaterialBean }
                    .map { it as MaterialBean }
            )
        }
        val initialPosition = focusData.indexOfFirst { it.isClick }
        // Clears the mark so a later click on another item isn't found first.
        data.isClick = false

        return DetailInfo(
            category,
            focusData,
            initialPosition
        )
    }

    /**
     * Maps ListDataHelper slot types to placeholder rows: FIXED_AD becomes type 1, N21_AD becomes
     * type 2, and any other value becomes type 0.
     */
    private fun createAdItem(item: ListDataHelper.ListAdType): MultiItemEntity {
        return when (item) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            else -> EmptyMultiItemBean(0)
        }
    }

}
