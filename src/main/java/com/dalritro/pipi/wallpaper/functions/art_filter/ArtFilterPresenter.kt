/*
 * Shows a fixed catalogue of art filters grouped into four categories, and applies a chosen filter
 * to a picked image. It uploads the image, posts the returned URL with the filter's effect key,
 * and stores the parsed response on that filter item. The caller attaches and clears the view, and
 * every callback reaches it through a nullable reference, so responses arriving after clearView
 * are dropped. saveResult depends on an earlier selectFilter, because it reads the result stored
 * on the item at selectedIndex.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.ActionRequests
import unnamed.ApiContracts
import unnamed.ArtFilterItem
import unnamed.FilterCategory
import unnamed.Analytics
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.MediaSaveCallback
import unnamed.StringDecoder.decode
import unnamed.UploadCallback
import unnamed.ArtFilterView

class ArtFilterPresenter {
  /**
   * Ids 1 to 4 match the category field of the items below; the first item has category 0, so it
   * belongs to none of these four.
   */
  private val categories = listOf(
    FilterCategory(decode(""), 1),
    FilterCategory(decode(""), 2),
    FilterCategory(decode(""), 3),
    FilterCategory(decode(""), 4),
  )

  // Each entry: name, icon, filter id, result, category
  private val artFilters by lazy {
    listOf(
      ArtFilterItem(decode(""), 0, 11, null, 0),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_1, 1, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_2, 2, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_27, 27, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_8, 8, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_9, 9, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_16, 16, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_28, 28, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_23, 23, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_13, 13, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_15, 15, null, 1),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_3, 3, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_4, 4, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_20, 20, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_6, 6, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_26, 26, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_30, 30, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_22, 22, null, 2),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_19, 19, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_29, 29, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_5, 5, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_25, 25, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_24, 24, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_12, 12, null, 3),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_17, 17, null, 4),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_7, 7, null, 4),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_18, 18, null, 4),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_10, 10, null, 4),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_21, 21, null, 4),
      ArtFilterItem(decode(""), R.mipmap.img_art_filter_14, 14, null, 4)
    )
  }

  /**
   * Defaults to 0 and is updated on every in-range selection, locked ones included, so saveResult
   * may target an item whose result is still null.
   */
  private var selectedIndex = 0
  private var view: ArtFilterView? = null

  fun clearView() {
    view = null
  }

  fun attachView(view: ArtFilterView) {
    this.view = view
  }

  fun selectFilter(ctx: Context, media: LocalMedia, index: Int) {
    // An out-of-range index, such as 30 with 30 items, returns without touching selectedIndex.
    if (index !in 0 until artFilters.size) return
    val filter = artFilters[index]
    if (filter.isVipLocked || filter.isAdLocked) {
      // Locked filters are not applied here; the view decides how to unlock them
      view?.onFilterSelected(FilterSelection(filter, index, filter.isVipLocked))
    } else {
      Analytics.showLoading()
      uploadAndFilter(ctx, media, index)
    }
    // This is set before the upload finishes, so saving before the response arrives finds a null
    // or earlier result.
    selectedIndex = index
  }

  private fun uploadAndFilter(ctx: Context, media: LocalMedia, index: Int) {
    uploadMedia(ctx, media) { imgURL ->
      if (imgURL.isEmpty()) {
        Analytics.dismissLoading()
        ToastUtils.showShort(decode(""))
      } else {
        val filter = artFilters[index]
        val param = JSONObject().apply {
          put(decode(""), imgURL)
          put(decode(""), 1)
          put(decode(""), filter.effectKey)
        }
        ActionRequests().postWithPayloadByKey(param, object : ApiContracts.JsonResultCallback {
          override fun onSuccess(json: JSONObject?) {
            Analytics.dismissLoading()
            // A null json gives null data, which replaces any earlier result while the view is
            // still notified.
            val data = json?.let { GsonUtils.fromJson(it.optString(decode("")), ArtFilterResultBean::class.java) }
            filter.result = data
            view?.onFilterSelected(FilterSelection(filter, index, filter.isVipLocked))
          }

          // Failure leaves the item's earlier result in place.
          override fun onFailure(json: JSONObject?) {
            Analytics.dismissLoading()
            ToastUtils.showShort(decode(""))
          }
        })
      }
    }
  }

  fun saveResult(ctx: Context) {
    if (selectedIndex !in 0 until artFilters.size) return
    val result = artFilters[selectedIndex].result
    // With no stored result, nothing is shown and no feedback is given.
    if (result != null) {
      Analytics.showLoading(decode(""))
      MediaSaver.saveImage(ctx, result.resultUrl, object : MediaSaveCallback {
        override fun onSuccess() {
          Analytics.dismissLoading()
          SaveSuccessDialog.show(ctx)
        }

        override fun onError(t: MediaSaveError) {
          Analytics.dismissLoading()
          ToastUtils.showShort(decode(""))
        }
      })
    }
  }

  private fun uploadMedia(ctx: Context, media: LocalMedia, cb: (String) -> Unit) {
    val ps = com.brimelor.base.oss.OssParameters().apply {
      // The object key is the base path plus the file name, so two files with the same name map to
      // the same key.
      ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
      contentType = OssManager.OssPathConfig.folder
      path = media.realPath
    }

    OssManager.uploadFile(ctx, ps, object : UploadCallback {
      // Failure becomes the empty-string signal checked in uploadAndFilter. A success that returns
      // an empty URL is handled the same way.
      override fun onFailure() = cb.invoke("")
      override fun onSuccess(url: String) = cb.invoke(url)
    })
  }

  /**
   * Both calls are skipped while no view is attached.
   */
  fun refreshView() {
    view?.showCategories(categories)
    view?.showFilters(artFilters)
  }

  /**
   * Pairs the item with its list position. locked carries only isVipLocked, so a filter that is
   * only ad-locked arrives with locked set to false.
   */
  data class FilterSelection(
    val filter: ArtFilterItem,
    val index: Int,
    val locked: Boolean
  )
}
