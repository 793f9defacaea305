/*
 * Runs a purchase flow without its own layout. It reads a paywall id from the launching intent and
 * asks PaymentProcessor for that paywall. If one comes back, it logs a view, fetches the paywall's
 * products and buys the first product; each step runs inside the callback of the step before. A
 * missing paywall or an empty product list shows an error toast and finishes the activity.
 */
package com.synetra.payments.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selnodex.models.SelnodexPaywall
import com.synetra.payments.PaymentProcessor
import com.synetra.payments.R
import com.synetra.payments.common.ARG_PAYWALL_ID

class PaywallProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the intent has no extras or no such key; it is passed to getPaywall unchanged.
        val paywallId = intent.extras?.getString(ARG_PAYWALL_ID)
        PaymentProcessor.getPaywall(this, paywallId) { paywall ->
            if (paywall != null) {
                PaymentProcessor.logView(paywall)
                loadProducts(paywall)
            } else {
                toast(R.string.paywall_generic_error_title)
                finish()
            }
        }
    }

    private fun loadProducts(paywall: SelnodexPaywall) {
        PaymentProcessor.getPaywallProducts(paywall) { products ->
            if (products.isNotEmpty()) {
                // Only the first product is bought; the user is not offered a choice here.
                val product = products.first()

                PaymentProcessor.purchase(this, product) {
                    // The purchase result may be null, in which case null is passed as the
                    // profile.
                    val success = PaymentProcessor.setProfileInfo(it?.profile)
                    // The activity finishes with RESULT_OK only after setProfileInfo accepts the
                    // profile; otherwise it finishes cancelled.
                    if (success) {
                        toast(R.string.paywall_success_message)
                        setResult(RESULT_OK, Intent())
                    }
                    finish()
                }
            } else {
                toast(R.string.paywall_generic_error_title)
                finish()
            }
        }
    }
}
