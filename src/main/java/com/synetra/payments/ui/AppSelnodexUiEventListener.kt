/*
 * Passes events from the Selnodex paywall UI back to the hosting PaywallActivity. A successful
 * restore or purchase stores the returned profile through PaymentProcessor and closes the activity
 * with RESULT_OK. The UI's close action closes it with RESULT_CANCELED and a skippable flag. Any
 * other action falls through to the default listener.
 */
package com.synetra.payments.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.synetra.payments.PaymentProcessor
import com.synetra.payments.common.CAN_SKIP_PAYWALL

class AppSelnodexUiEventListener(private val activity: PaywallActivity) : SelnodexUiDefaultEventListener() {

    override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {
        // The Boolean from setProfileInfo is ignored here, so the activity finishes with RESULT_OK
        // whatever it reports.
        PaymentProcessor.setProfileInfo(profile)

        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }

    override fun onPurchaseFinished(
        purchaseResult: SelnodexPurchaseResult,
        product: SelnodexPaywallProduct,
        context: Context
    ) {
        // Only a Success result carries a profile to store; any other purchase outcome skips the
        // update but still finishes with RESULT_OK below.
        when (purchaseResult) {
            is SelnodexPurchaseResult.Success -> {
                PaymentProcessor.setProfileInfo(purchaseResult.profile)
            }
        }

        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }

    override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
        when (action) {
            SelnodexUI.Action.Close -> {
                // The Selnodex UI close action always marks the paywall as skippable, unlike the
                // native close button, whose flag comes from remote config.
                activity.setResult(Activity.RESULT_CANCELED, Intent().also {
                    it.putExtra(CAN_SKIP_PAYWALL, true)
                })

                activity.finish()
            }
            else -> super.onActionPerformed(action, context)
        }
    }
}
