package com.obtanix.hearboost.billing

import android.app.Activity
import android.content.Context
import com.selnodex.models.SelnodexPaywallProduct
import com.synetra.payments.PaymentProcessor

private const val TRANSCRIPTION_PAYWALL = "transcription"
private const val EQUALIZER_ACCESS_LEVEL = "equalizer"

/**
 * A transcription as the store sells it: its localized title and price.
 */
class TranscriptionProduct(val title: String, val price: String, internal val product: SelnodexPaywallProduct)

class Purchases(val isEqualizerAvailable: Boolean, val isFullAccessAvailable: Boolean)

/**
 * The app's purchases, over the payments library: what the profile gives access to, and the
 * transcriptions, which are bought per recording and consumed once the result is shown.
 */
class BillingManager(private val context: Context) {

    private var transcriptionProducts: List<SelnodexPaywallProduct> = emptyList()

    /**
     * A paid transcription that is not consumed yet: buying it again is not charged, so a failed
     * transcription can be retried.
     */
    private var paidTranscription: SelnodexPaywallProduct? = null

    /**
     * Fetches and stores the profile, answers what it gives access to, and loads the transcription
     * products.
     */
    fun initialize(callback: (Purchases) -> Unit) {
        PaymentProcessor.getPurchaseInfo { profile ->
            val premium = PaymentProcessor.setProfileInfo(profile)
            val equalizer = profile?.accessLevels?.get(EQUALIZER_ACCESS_LEVEL)?.isActive == true
            callback(Purchases(isEqualizerAvailable = equalizer, isFullAccessAvailable = premium))
        }
        PaymentProcessor.getPaywall(context, TRANSCRIPTION_PAYWALL) { paywall ->
            paywall?.let { PaymentProcessor.getPaywallProducts(it) { products -> transcriptionProducts = products } }
        }
    }

    /**
     * The smallest product whose minutes, the number that ends its id (e.g. "transcription_15"),
     * cover the duration; null when none does.
     */
    fun getTranscriptionProduct(durationMillis: Long): TranscriptionProduct? =
        transcriptionProducts
            .mapNotNull { product -> product.vendorProductId.substringAfterLast('_').toLongOrNull()?.let { it to product } }
            .filter { (minutes, _) -> minutes * 60_000 >= durationMillis }
            .minByOrNull { (minutes, _) -> minutes }
            ?.let { (_, product) -> TranscriptionProduct(product.localizedTitle, product.price.localizedString, product) }

    fun purchase(activity: Activity, product: TranscriptionProduct, callback: (Boolean) -> Unit) {
        if (paidTranscription?.vendorProductId == product.product.vendorProductId) {
            callback(true)
            return
        }
        PaymentProcessor.purchase(activity, product.product) { result ->
            if (result != null) paidTranscription = product.product
            callback(result != null)
        }
    }

    fun consumeTranscriptionPurchase() {
        paidTranscription = null
    }
}
