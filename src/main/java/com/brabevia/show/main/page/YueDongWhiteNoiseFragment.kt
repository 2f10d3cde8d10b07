/*
 * Shows a vertical list of sounds, each row with an icon, a title and a play button, and plays the
 * chosen sound from the app assets through one MediaPlayer owned by the fragment. initView binds
 * the fixed whiteNoiseList to the list. A click on a row's button does one of two things: it stops
 * the sound if that row is already playing, or otherwise it starts that row's sound through
 * playAsset. currentBean records which row is playing, and onBind reads it to choose each button's
 * label. The player is released in onDestroy.
 */
package com.brabevia.show.main.page

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongFragmentWhiteNoiseBinding
import com.brabevia.show.databinding.YuedongItemFragmentWhiteNoiseBinding
import com.brabevia.show.main.bean.YueDongWhiteNoiseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DensityUtil
import unnamed.StringDecoder

class YueDongWhiteNoiseFragment : BaseNatureFragment<YuedongFragmentWhiteNoiseBinding,ViewModel>(){

    /**
     * The row whose sound is playing, or null when nothing plays. Rows are compared to it with ==.
     */
    private var currentBean:YueDongWhiteNoiseBean?=null

    // 复用MediaPlayer
    private val mediaPlayer = MediaPlayer()

    // 核心播放方法（在协程中播放）
    private fun playAsset(assetsPath: String) {
        // Runs on the view lifecycle's scope, so the launch is dropped once the view is destroyed.
        // reset() returns a used player to the idle state, which setDataSource requires before it
        // will accept a new source.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 重置播放器
            mediaPlayer.reset()

            // 通过AssetFileDescriptor设置音频源
            val fd: AssetFileDescriptor = resources.assets.openFd("${StringDecoder.decode("")}$assetsPath")
            // openFd gives a descriptor into the packaged app, so the start offset and length
            // limit the player to this one asset's bytes. openFd only works for assets stored
            // uncompressed.
            mediaPlayer.setDataSource(
                fd.fileDescriptor,
                fd.startOffset,
                fd.length
            )

            // 同步准备后开始播放
            mediaPlayer.prepare()
            // prepare() is synchronous, so start() runs only after the source is ready.
            mediaPlayer.start()
        }
    }

    // 暂停
    private fun pauseMusic(){
        // The data source is kept, but the next playAsset resets it. Pressing the same row again
        // therefore restarts the sound from the beginning rather than resuming it.
        mediaPlayer.pause()
    }

    /**
     * Eighteen fixed entries, each with decoded text and a mipmap icon. The list order is the
     * display order, and indexOf uses it to find a row's position.
     */
    private val whiteNoiseList=listOf(
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_animal,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_violin,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_tea,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_heavy_rain,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_rain,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_mount,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_big_bell,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_bird,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_egg,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_frog,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_swim,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_camping,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_water,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_thunder,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_pig,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_dog,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_bird2,
            StringDecoder.decode("")
        ),
        YueDongWhiteNoiseBean(
            StringDecoder.decode(""),
            R.mipmap.yuedong_ic_fragment_white_noise_chicken,
            StringDecoder.decode("")
        )
    )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): YuedongFragmentWhiteNoiseBinding {
        return YuedongFragmentWhiteNoiseBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.rvListWhiteNoise.linear().divider {
            orientation = DividerOrientation.VERTICAL
            // Converts the 12 dp gap to pixels for the current screen density.
            setDivider(DensityUtil.dp2px(12, requireContext()))
            includeVisible = true
        }.setup {

            // Rows are bound with this layout, and the models must be YueDongWhiteNoiseBean
            // instances.
            addType<YueDongWhiteNoiseBean>(R.layout.yuedong_item_fragment_white_noise)

            // Only clicks on the play button reach this handler, not clicks on the rest of the
            // row.
            onClick(R.id.tv_btn_play){
                val itemB=YuedongItemFragmentWhiteNoiseBinding.bind(itemView)
                // Captured before currentBean changes, so that the previously playing row can be
                // refreshed afterwards.
                val tempLast=currentBean
                val bean=getModel<YueDongWhiteNoiseBean>()
                // The playing row was tapped again: clear the selection and pause. The label is
                // set directly because no rebind happens in this branch.
                if (bean==currentBean){
                    currentBean=null
                    pauseMusic()
                    itemB.tvBtnPlay.text=StringDecoder.decode("")
                }else{
                    itemB.tvBtnPlay.text=StringDecoder.decode("")
                    currentBean=bean
                    playAsset(bean.musicFile)
                    ToastUtils.showShort("${StringDecoder.decode("")}${bean.name}")
                    // Rebinds the row that was playing before, so that onBind gives it the idle
                    // label. If nothing was playing, tempLast is null and indexOf returns -1.
                    notifyItemChanged(whiteNoiseList.indexOf(tempLast))
                }
            }

            onBind {
                val itemB=YuedongItemFragmentWhiteNoiseBinding.bind(itemView)
                val bean=getModel<YueDongWhiteNoiseBean>()
                itemB.ivIcon.setImageResource(bean.icon)
                itemB.tvTitle.text=bean.name
                // The label depends only on whether this row is currentBean, which keeps recycled
                // views consistent with the playback state.
                itemB.tvBtnPlay.text=StringDecoder.decode(if (bean==currentBean) "" else "")
            }

        }.models=whiteNoiseList
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources after the superclass teardown. The player cannot be
        // used after this call.
        mediaPlayer.release()
    }

}
