// Stand-in for the Selnodex SDK (a billing service, not rebuilt). Paywalls and products come from
// stubs/main/resources/selnodex/paywalls.json. The profile starts unpaid at every activate; a
// purchase fails unless a test has called approvePurchases(true); restore finds nothing new.
package com.selnodex

import android.app.Activity
import android.content.Context
import android.util.Log
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexAccessLevel
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPlacement
import com.selnodex.models.SelnodexPrice
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionDetails
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.models.SelnodexRemoteConfig
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import org.json.JSONObject
import java.util.UUID

object Selnodex {

    private var logLevel = SelnodexLogLevel.NONE
    private var purchasesApproved = false
    private var profile = SelnodexProfile(UUID.randomUUID().toString(), emptyMap())

    private val data: JSONObject by lazy {
        JSONObject(javaClass.getResourceAsStream("/selnodex/paywalls.json")!!.bufferedReader().readText())
    }

    fun activate(context: Context, config: SelnodexConfig) {
        log("activate ${context.packageName}, key ${config.sdkKey}")
        purchasesApproved = false
        profile = SelnodexProfile(UUID.randomUUID().toString(), emptyMap())
    }

    /** Only a test calls this: from then on a purchase succeeds, as if the store had charged. */
    fun approvePurchases(approved: Boolean) {
        purchasesApproved = approved
    }

    fun setLogLevel(level: SelnodexLogLevel) {
        logLevel = level
    }

    fun getPaywall(placementId: String, locale: String, callback: ResultCallback<SelnodexPaywall>) {
        val placement = data.optJSONObject(placementId)
            ?: return callback.onResult(SelnodexResult.Error(SelnodexError("No paywall for placement $placementId")))
        val remoteConfig = placement.optJSONObject("remoteConfig")?.let { config ->
            SelnodexRemoteConfig(locale, config.keys().asSequence().associateWith { config.get(it) })
        }
        val products = placement.getJSONArray("products").let { array ->
            (0 until array.length()).map { product(array.getJSONObject(it)) }
        }
        val viewConfiguration = placement.optString("viewConfiguration").ifEmpty { null }
        callback.onResult(
            SelnodexResult.Success(SelnodexPaywall(SelnodexPlacement(placementId), remoteConfig, viewConfiguration, products))
        )
    }

    fun getPaywallProducts(paywall: SelnodexPaywall, callback: ResultCallback<List<SelnodexPaywallProduct>>) {
        callback.onResult(SelnodexResult.Success(paywall.products))
    }

    fun logShowPaywall(paywall: SelnodexPaywall) {
        log("paywall shown: ${paywall.placement.id}")
    }

    fun getProfile(callback: ResultCallback<SelnodexProfile>) {
        callback.onResult(SelnodexResult.Success(profile))
    }

    fun restorePurchases(callback: ResultCallback<SelnodexProfile>) {
        callback.onResult(SelnodexResult.Success(profile))
    }

    fun makePurchase(activity: Activity, product: SelnodexPaywallProduct, callback: ResultCallback<SelnodexPurchaseResult>) {
        log("purchase ${product.vendorProductId} from ${activity.localClassName}")
        if (!purchasesApproved) {
            return callback.onResult(SelnodexResult.Error(SelnodexError("The store did not charge for ${product.vendorProductId}")))
        }
        product.accessLevel?.let {
            profile = profile.copy(accessLevels = profile.accessLevels + (it to SelnodexAccessLevel(true, product.vendorProductId)))
        }
        callback.onResult(SelnodexResult.Success(SelnodexPurchaseResult.Success(profile, product.vendorProductId)))
    }

    private fun product(json: JSONObject): SelnodexPaywallProduct {
        val period = json.optString("subscriptionPeriod").ifEmpty { null }
        val phases = json.optJSONArray("introductoryOfferPhases")?.let { array ->
            (0 until array.length()).map { array.getJSONObject(it) }.map {
                SelnodexProductDiscountPhase(
                    SelnodexProductDiscountPhase.PaymentMode.valueOf(it.getString("paymentMode")),
                    it.getString("localizedSubscriptionPeriod")
                )
            }
        }
        return SelnodexPaywallProduct(
            json.getString("vendorProductId"),
            json.getString("localizedTitle"),
            json.getString("localizedDescription"),
            SelnodexPrice(json.getString("price")),
            period?.let { SelnodexProductSubscriptionDetails(it, phases) },
            json.optString("accessLevel").ifEmpty { null }
        )
    }

    private fun log(message: String) {
        if (logLevel == SelnodexLogLevel.VERBOSE) Log.v("Selnodex", message)
    }
}
