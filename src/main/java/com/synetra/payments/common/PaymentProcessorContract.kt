/*
 * Declares the intent-extra keys and default paywall and access-level names shared across the
 * payments module, plus the interface a payment processor implements. Callers use it to check
 * access levels, get product and profile ids, and launch a paywall screen from an activity or
 * fragment and then recognise that screen's result.
 */
package com.synetra.payments.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

const val DEFAULT_PAYWALL: String = "main-android"
const val DEFAULT_ACCESS_LEVEL: String = "premium"
const val ARG_PAYWALL_ID: String = "com.synetra.payments.paywall_id"
const val ARG_PAYWALL_INVISIBLE: String = "com.synetra.payments.paywall_invisible"
const val CAN_SKIP_PAYWALL: String = "com.synetra.payments.can_skip_paywall"

interface PaymentProcessorContract {

    fun isAccessLevelActive(accessLevel: String): Boolean

    fun isPremiumActive(): Boolean

    /**
     * The product id is delivered through the callback instead of being returned, and may arrive
     * as null.
     */
    fun getVendorProductId(accessLevel: String, callback: (productId: String?) -> Unit)

    fun getPaywallIntent(context: Context, args: Bundle? = null): Intent

    fun getPurchaserProfileId(): String?

    fun startPaywallForResult(activity: Activity, args: Bundle? = null)

    fun startPaywallForResult(fragment: Fragment, args: Bundle? = null)

    fun isPaywallResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
