/*
 * Contract for opening the user agreement and the privacy policy from a given Context.
 */
package unnamed

import android.content.Context

interface AgreementService {
    fun showUserAgreement(context: Context)

    fun showPrivacyPolicy(context: Context)
}
