/*
 * Callbacks a screen implements to show making messages, progress, the locked or unlocked state of
 * a hair-change item, and the result of saving it.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

interface HairChangeExecView {
    fun updateMaking(message: MakingMessage)

    fun showLocked(bean: HairChangeBean)

    fun showUnlocked(bean: HairChangeBean)

    fun onSaveSuccess(bean: HairChangeBean)

    fun onSaveError(bean: HairChangeBean, e: MediaSaveError)

    fun updateProgress(progress: Int)
}
