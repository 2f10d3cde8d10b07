/*
 * Walks SdkFacade's consent dialog through refuse, agree, already-agreed and revoke. ask() shows
 * the dialog on an activity and clicks the chosen button, or, given null, asserts that no dialog
 * appeared. It returns a Consent that records the last state and whether onFinished ran.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkFacadeTest {

    private class Consent : StateCallback {
        var state: Int? = null
        var finished = false

        override fun onStateChanged(state: Int) {
            this.state = state
        }

        override fun onFinished() {
            finished = true
        }
    }

    private fun ask(activity: Activity, answer: Int?): Consent {
        // Resetting here keeps getLatestAlertDialog from returning a dialog left over from an
        // earlier ask call.
        ShadowAlertDialog.reset()
        val consent = Consent()
        SdkFacade.showDialog(activity, consent)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (answer == null) {
            assertNull(dialog)
        } else {
            dialog.getButton(answer).performClick()
            ShadowLooper.idleMainLooper()
        }
        return consent
    }

    @Test
    fun consentDialogGatesTheLaunchUntilAgreedAndAgainAfterRevoking() {
        AppConfig.init(RuntimeEnvironment.getApplication(), HttpConfig.Builder().build())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val refused = ask(activity, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(StateCallback.STATE_ERROR, refused.state)
        assertTrue(!refused.finished)

        assertTrue(ask(activity, AlertDialog.BUTTON_POSITIVE).finished)
        // Once consent has been agreed, showDialog finishes at once without showing a dialog.
        assertTrue(ask(activity, null).finished)

        // switchOn finishes the activity. Judged by the next ask, it also brings the dialog back,
        // so consent has to be agreed to again on a new activity.
        SdkFacade.switchOn(activity)
        assertTrue(activity.isFinishing)
        val asked = ask(Robolectric.buildActivity(Activity::class.java).setup().get(), AlertDialog.BUTTON_POSITIVE)
        assertTrue(asked.finished)
    }
}
