/*
 * Screen contract for the works list: loaded items, failure codes, finished deletion.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

interface MineWorkView {
    fun showWorks(list: ArrayList<MineWorkBeanWrapper>)

    /** 100: 列表加载失败，200: 删除失败 */
    fun onDeleteResult(resultCode: Int)

    fun onDeleteFinished()
}
