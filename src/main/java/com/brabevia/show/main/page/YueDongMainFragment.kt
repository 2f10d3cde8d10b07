/*
 * Shows a list of ringtones in which entries without a URL are section titles, with play/pause and
 * save-to-device buttons on each playable row. The list comes from the view model's ringtoneList
 * LiveData and is pushed into the RecyclerView's models. Playback goes through YueDongRingtoneMgr,
 * which downloads to a cache first when needed. After each state change, only the affected rows
 * are re-bound, and each row redraws its buttons from the manager's current state. Leaving the
 * screen stops playback and re-binds every row.
 */
package com.brabevia.show.main.page

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentMainBinding
import com.brabevia.show.databinding.YuedongItemFragmentMainRingtoneBinding
import com.brabevia.show.databinding.YuedongItemFragmentMainTitleBinding
import com.brabevia.show.main.bean.YueDongRingtoneBean
import com.brabevia.show.main.util.YueDongRingtoneMgr
import com.brabevia.show.main.vm.YueDongMainVM
import kotlinx.coroutines.launch
import unnamed.DensityUtil
import unnamed.StringDecoder

class YueDongMainFragment : BaseNatureFragment<YuedongFragmentMainBinding, YueDongMainVM>() {

    /**
     * The ringtone most recently started from this screen. When another one starts, its row is
     * refreshed so its button returns to the idle state. It is cleared on pause, on becoming
     * invisible, or when the user pauses.
     */
    private var pendingBean: YueDongRingtoneBean? = null

    override fun initData() {
        getViewModel().fetchList()
    }

    private fun showList(list: List<YueDongRingtoneBean>) {
        binding.rvList.models = list
    }

    override fun initView() {
        // Vertical list with a 10dp gap between rows.
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtil.dp2px(10, requireContext()))
        }.setup {
            // The layout is chosen by the same empty-URL test that onBind uses, so each row is
            // always bound with the binding class that matches its layout.
            addType<YueDongRingtoneBean>{ item, _ ->
                if (item.mp3_video_url.isEmpty()) {  //如果只有名字，没有url，则视为标题
                    R.layout.yuedong_item_fragment_main_title
                }else {
                    R.layout.yuedong_item_fragment_main_ringtone
                }
            }
            onClick(R.id.tv_btn_play){
                val bean = getModel<YueDongRingtoneBean>()
                // 如果正在播放这首歌就暂停，否则播放
                if (YueDongRingtoneMgr.isCurrent(bean.mp3_name)) {
                    YueDongRingtoneMgr.pause2() // 暂停
                    pendingBean = null // 暂停后不再追踪当前播放
                    // The list is read back from the LiveData only to find the row's position; if
                    // the value is not a list, no row is refreshed.
                    val currentList = getViewModel().ringtoneList.value as? List<YueDongRingtoneBean>
                    if (currentList != null) {
                        val currentIndex = currentList.indexOf(bean)
                        notifyItemChanged(currentIndex) // 刷新界面显示播放状态
                    }
                }
                else {
                    // click 函数里不能挂起（suspending），所以用协程包起来
                    viewLifecycleOwner.lifecycleScope.launch {
                        // 没缓存就先下载
                        if (!YueDongRingtoneMgr.isCached(bean.mp3_name)) {
                            // download yields null on failure; the toast is shown and the
                            // coroutine ends, so nothing plays and pendingBean keeps its old
                            // value.
                            YueDongRingtoneMgr.download(bean.mp3_video_url, bean.mp3_name) ?: run {
                                ToastUtils.showShort(StringDecoder.decode(""))
                                return@launch
                            }
                        }

                        // 保存 pendingBean，并尝试播放
                        val currentList = getViewModel().ringtoneList.value as? List<YueDongRingtoneBean>
                        if (currentList != null) {
                            // 上一首恢复显示
                            val newLastIdx = currentList.indexOf(pendingBean)
                            // The previously playing row is refreshed before pendingBean is
                            // replaced, because afterwards the old row could no longer be found.
                            notifyItemChanged(newLastIdx)
                            // 更新 pendingBean = 当前点击
                            pendingBean = bean
                            // play runs before the clicked row is refreshed, so onBind's isCurrent
                            // check already sees this song as current and shows the playing label.
                            YueDongRingtoneMgr.play(bean.mp3_name)
                            ToastUtils.showShort(StringDecoder.decode("") + bean.mp3_name)
                            // 刷新状态
                            val currentIdx = currentList.indexOf(bean)
                            notifyItemChanged(currentIdx)
                        }
                    }
                }
            }

            onClick(R.id.tv_btn_download) {
                val bean = getModel<YueDongRingtoneBean>()

                viewLifecycleOwner.lifecycleScope.launch {
                    // A file that is already in the music directory needs no download or save, so
                    // the tap does nothing.
                    if (YueDongRingtoneMgr.existsInMusicDir(bean.mp3_name)) {
                        return@launch
                    }

                    // 如果没缓存，就下载
                    if (!YueDongRingtoneMgr.isCached(bean.mp3_name)) {
                        val file = YueDongRingtoneMgr.download(bean.mp3_video_url, bean.mp3_name)
                        if (file == null) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            return@launch
                        }

                    }
                    //请求系统权限，保存到外部存储
                    NaturePermissionHelper.requestPermission4RW(requireActivity(), object : NaturePermissionHelper.PermissionCallback{
                        override fun onGranted() {
                            saveToStorage(bean)
                        }

                        override fun onDenied() {

                        }

                    }, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }

            // Title rows only get their name. Ringtone rows derive both button labels from the
            // manager's state, which is why refreshing a row is enough to show play or save
            // changes.
            onBind {
                val bean = getModel<YueDongRingtoneBean>()
                if (bean.mp3_video_url.isEmpty()) {
                    val itemTitleBinding = getBinding<YuedongItemFragmentMainTitleBinding>()
                    /*设置标题*/
                    itemTitleBinding.tvTitle.text = bean.mp3_name
                }else {
                    val itemBinding = getBinding<YuedongItemFragmentMainRingtoneBinding>()

                    /*设置显示内容*/
                    itemBinding.tvSongName.text = bean.mp3_name
                    // The listen count is divided by 100000 before it is appended to the label.
                    itemBinding.tvPlayTimes.text = StringDecoder.decode("") + bean.listen_num / 100000 + ""

                    /*控制资源的播放状态显示*/
                    val btnPlay = itemBinding.tvBtnPlay
                    btnPlay.text = StringDecoder.decode(if (YueDongRingtoneMgr.isCurrent(bean.mp3_name)) {
                        ""
                    }else {
                        ""
                    })

                    /*控制资源的下载状态显示*/
                    val btnDownload = itemBinding.tvBtnDownload

                    // The download button's text and colour depend only on whether the file exists
                    // in the music directory, so the refresh after saveToStorage switches it to
                    // the saved look.
                    if (YueDongRingtoneMgr.existsInMusicDir(bean.mp3_name)) {
                        btnDownload.text = StringDecoder.decode("")
                        btnDownload.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }else {
                        btnDownload.text = StringDecoder.decode("")
                        btnDownload.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                }

            }
        }

        // Every new list value replaces the adapter's models as a whole.
        getViewModel().ringtoneList.observe(viewLifecycleOwner) {
            showList(it)
        }

    }

    /**
     * Runs only after permission is granted. The save is awaited inside the coroutine, so the
     * toast and the row refresh come after the copy. bindingAdapter is used because this code sits
     * outside the setup block.
     */
    private fun saveToStorage(bean: YueDongRingtoneBean) {
        viewLifecycleOwner.lifecycleScope.launch {
            YueDongRingtoneMgr.saveToExternalStorage(bean.mp3_name)

            ToastUtils.showShort(StringDecoder.decode("") + bean.mp3_name + StringDecoder.decode(""))
            val currentList = getViewModel().ringtoneList.value as? List<YueDongRingtoneBean>
            if (currentList != null) {
                val currentIdx = currentList.indexOf(bean)
                binding.rvList.bindingAdapter.notifyItemChanged(currentIdx)
            }

        }
    }

    /**
     * Stops playback whenever the fragment pauses and re-binds all rows, so that no row still
     * shows the playing label.
     */
    override fun onPause() {
        super.onPause()
        pendingBean = null
        YueDongRingtoneMgr.stop()
        binding.rvList.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Does the same cleanup as onPause when a pager hides this page, which can happen without
     * onPause being called.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            pendingBean = null
            YueDongRingtoneMgr.stop()
            binding.rvList.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * attachToRoot is false, so the view is returned for the fragment to attach instead of being
     * added to the container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): YuedongFragmentMainBinding {
        return YuedongFragmentMainBinding.inflate(inflater, container, false)
    }

}
