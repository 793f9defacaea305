/*
 * Wraps Selnodex SDK calls for paywalls, products, purchases, profile lookup and restore, and logs
 * each SDK error before passing the callback a null or an empty list. setProfileInfo copies a
 * fetched profile into PaymentPreferences. The contract queries for access levels, premium state
 * and profile id read only that cache, so they reflect the last stored profile. Paywall screens
 * are launched through getPaywallIntent and recognised on return by request code 1400.
 */
package com.synetra.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback
import com.synetra.payments.common.ARG_PAYWALL_INVISIBLE
import com.synetra.payments.common.DEFAULT_PAYWALL
import com.synetra.payments.common.PaymentProcessorContract
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity
import timber.log.Timber

internal object PaymentProcessor : PaymentProcessorContract {

    internal fun getPaywall(
        context: Context,
        paywallId: String? = null,
        callback: (SelnodexPaywall?) -> Unit
    ) {
        // A null paywallId falls back to DEFAULT_PAYWALL.
        val paywallIdOrDefault = paywallId ?: DEFAULT_PAYWALL
        // Uses the primary configured locale as a language tag, for example "en-US".
        val locale = context.resources.configuration.locales[0].toLanguageTag()
        Timber.d("getPaywall: paywallId=$paywallIdOrDefault, locale=$locale")
        Selnodex.getPaywall(
            paywallIdOrDefault,
            locale,
            callback = ResultCallback { result ->
                when (result) {
                    is SelnodexResult.Success -> {
                        val paywall: SelnodexPaywall = result.value
                        Timber.d("getPaywall: $paywall")
                        callback(paywall)
                    }

                    is SelnodexResult.Error -> {
                        val error: SelnodexError = result.error
                        Timber.d(error, "getPaywall error")
                        // Callers see only null on failure, and the error itself is only logged.
                        callback(null)
                    }
                }
            }
        )
    }

    internal fun getPaywallProducts(
        paywall: SelnodexPaywall,
        callback: (List<SelnodexPaywallProduct>) -> Unit
    ) {
        Timber.d("getPaywallProducts: ${paywall.placement.id}")
        Selnodex.getPaywallProducts(paywall) { result: SelnodexResult<List<SelnodexPaywallProduct>> ->
            when (result) {
                is SelnodexResult.Success -> {
                    val products = result.value
                    Timber.d("getPaywallProducts: loaded ${products.size} products")
                    callback(products)
                }

                is SelnodexResult.Error -> {
                    val error = result.error
                    Timber.e(error, "getPaywallProducts error")
                    // An error looks the same to the caller as a paywall with no products.
                    callback(emptyList())
                }
            }
        }
    }

    internal fun purchase(
        activity: Activity,
        productModel: SelnodexPaywallProduct,
        callback: (SelnodexPurchaseResult.Success?) -> Unit
    ) {
        Timber.d("purchase: ${productModel.vendorProductId}")
        Selnodex.makePurchase(
            activity,
            productModel,
            callback = ResultCallback { result ->
                when (result) {
                    is SelnodexResult.Success<SelnodexPurchaseResult> -> {
                        // Cancelled or pending purchases are reported like errors
                        val value = result.value as? SelnodexPurchaseResult.Success
                        // The safe cast turns every non-Success purchase result into null, which
                        // callers cannot tell apart from an SDK error.
                        if (value != null) {
                            Timber.d("purchase successful: $value")
                            callback(value)
                        } else {
                            callback(null)
                        }
                    }

                    is SelnodexResult.Error -> {
                        val error = result.error
                        Timber.d(error, "purchase error")
                        callback(null)
                    }
                }
            }
        )
    }

    internal fun getPurchaseInfo(callback: (SelnodexProfile?) -> Unit) {
        Timber.d("getPurchaseInfo")
        Selnodex.getProfile { result: SelnodexResult<SelnodexProfile> ->
            when (result) {
                is SelnodexResult.Success -> {
                    val value: SelnodexProfile = result.value
                    Timber.d("getPurchaseInfo: $value")
                    callback(value)
                }

                is SelnodexResult.Error -> {
                    val error: SelnodexError = result.error
                    Timber.d(error, "getPurchaseInfo error")
                    callback(null)
                }
            }
        }
    }

    internal fun restorePurchases(callback: (SelnodexProfile?) -> Unit) {
        Timber.d("restorePurchases")
        Selnodex.restorePurchases { result: SelnodexResult<SelnodexProfile> ->
            when (result) {
                is SelnodexResult.Success -> {
                    val profile = result.value
                    Timber.d("restorePurchases: $profile")
                    callback(profile)
                }

                is SelnodexResult.Error -> {
                    Timber.d(result.error, "restorePurchases error")
                    callback(null)
                }
            }
        }
    }

    internal fun logView(paywall: SelnodexPaywall) {
        Selnodex.logShowPaywall(paywall)
    }

    internal fun setProfileInfo(profile: SelnodexProfile?): Boolean {
        // This is true only when the profile, its access-level map and a "premium" entry all exist
        // and that entry is active. Any null along the way gives false.
        val premiumActive = profile?.accessLevels?.get("premium")?.isActive == true

        // Only keys present in the profile are written. A level missing from the profile keeps its
        // old stored value, which is why SelnodexInitializer clears the preferences before calling
        // this.
        profile?.accessLevels?.forEach { (key, accessLevel) ->
            PaymentPreferences.setAccessLevelActive(key, accessLevel.isActive)
        }

        // A null profile, or one with a null profileId, removes the stored id.
        PaymentPreferences.setPurchaserProfileId(profile?.profileId)

        return premiumActive
    }

    /**
     * Reads the cache without a network call, so it is false until a profile has been stored.
     */
    override fun isAccessLevelActive(accessLevel: String) = PaymentPreferences.isAccessLevelActive(accessLevel)

    override fun getPurchaserProfileId() = PaymentPreferences.getPurchaserProfileId()

    override fun getVendorProductId(accessLevel: String, callback: (String?) -> Unit) {
        // Fetches a fresh profile rather than using the cache. It yields null on any error or when
        // the access level is absent.
        getPurchaseInfo { profile ->
            callback(profile?.accessLevels?.get(accessLevel)?.vendorProductId)
        }
    }

    override fun isPremiumActive() = PaymentPreferences.isPremiumActive()

    override fun getPaywallIntent(context: Context, extras: Bundle?): Intent {
        // Only an extra that is present and true selects the proxy activity. Null extras, a
        // missing key or false all lead to PaywallActivity.
        val activityClass = if (extras?.getBoolean(ARG_PAYWALL_INVISIBLE) == true) {
            PaywallProxyActivity::class.java
        } else {
            PaywallActivity::class.java
        }

        return Intent(context, activityClass).apply {
            // All extras are forwarded, so the chosen activity also receives
            // ARG_PAYWALL_INVISIBLE.
            if (extras != null) {
                putExtras(extras)
            }
        }
    }

    // 1400 is the request code of the paywall activity
    override fun startPaywallForResult(activity: Activity, extras: Bundle?) {
        activity.startActivityForResult(getPaywallIntent(activity, extras), 1400)
    }

    override fun startPaywallForResult(fragment: Fragment, extras: Bundle?) {
        // requireContext throws if the fragment is not attached.
        fragment.startActivityForResult(getPaywallIntent(fragment.requireContext(), extras), 1400)
    }

    /**
     * Only the request code is checked, so any resultCode, including a cancellation, and any data
     * count as a paywall result.
     */
    override fun isPaywallResult(requestCode: Int, resultCode: Int, data: Intent?) =
        requestCode == 1400
}
