/*
 * Shows image-matting materials in a two-column grid and opens a detail screen for the one the
 * user taps. newInstance stores two strings in the fragment arguments. initData observes the view
 * model's material list, then asks the view model to load it using the first argument. Each list
 * it receives is passed to initList, which sets up the grid, dividers and item binding and assigns
 * the list as the models. Taps on an item's cover or make button start the detail activity with
 * the second argument and the item's position.
 */
package com.brabevia.show.main.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentImageMattingListBinding
import com.brabevia.show.main.adapter.YueDongImageMattingListAdapter
import com.brabevia.show.main.bean.YueDongImageMattingMaterial
import com.brabevia.show.main.vm.YueDongImageMattingListVM
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.DensityUtil
import unnamed.StringDecoder
import unnamed.loadRoundedUrl

class YueDongImageMattingListFragment :
    BaseNatureFragment<YuedongFragmentImageMattingListBinding, YueDongImageMattingListVM>(),
    OnItemClickListener {

    private var adapter = YueDongImageMattingListAdapter(emptyList())

    companion object {
        // Both keys are decoded once here and shared by newInstance and every read, so values are
        // stored and read under the same names.
        private val firstArgKey = StringDecoder.decode("")
        private val secondArgKey = StringDecoder.decode("")

        fun newInstance(
            first: String,
            second: String,
        ) = YueDongImageMattingListFragment().apply {
            arguments = Bundle().apply {
                putString(firstArgKey, first)
                putString(secondArgKey, second)
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): YuedongFragmentImageMattingListBinding {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return YuedongFragmentImageMattingListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    override fun initData() {
        // Observing with the fragment as lifecycle owner delivers lists only while it is active,
        // and the observer is removed when it is destroyed.
        getViewModel().materialsLiveData.observe(this) { list ->
            initList(list)
        }
        // If the arguments or the value are missing, orEmpty passes an empty string instead of
        // null.
        getViewModel().getImageMattingClassIdList(requireContext(), arguments?.getString(firstArgKey, "").orEmpty())
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        YueDongImageMattingDetailActivity.start(
            requireActivity(),
            arguments?.getString(firstArgKey, "").orEmpty(),
            position
        )
    }

    private fun initList(list: List<YueDongImageMattingMaterial>) {
        // grid(2) gives two columns; the gaps are 12 dp for the vertical divider and 15 dp for the
        // horizontal one, both converted to pixels.
        binding.rvList.grid(2).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtil.dp2px(12, requireContext()))
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtil.dp2px(15, requireContext()))
        }.setup {
            addType<YueDongImageMattingMaterial>(R.layout.yuedong_item_image_matting)
            // modelPosition is the tapped item's index in the models list, so the detail screen
            // receives an index into that list.
            onClick(R.id.iv_cover) {
                YueDongImageMattingDetailActivity.start(
                    requireActivity(),
                    arguments?.getString(secondArgKey, "").orEmpty(),
                    modelPosition
                )
            }
            onClick(R.id.tv_btn_make) {
                YueDongImageMattingDetailActivity.start(
                    requireActivity(),
                    arguments?.getString(secondArgKey, "").orEmpty(),
                    modelPosition
                )
            }
            // Each bound item loads its coverUrl into iv_cover through loadRoundedUrl, with 8 dp
            // converted to pixels as the third argument.
            onBind {
                val item = getModel<YueDongImageMattingMaterial>()
                loadRoundedUrl(
                    findView<ImageView>(R.id.iv_cover),
                    item.coverUrl,
                    DensityUtil.dp2px(8, context)
                )
            }
        }.models = list
    }
}
