// Stand-in for the Selnodex SDK (a billing service, not rebuilt): the models its callers read.
package com.selnodex.models

class SelnodexConfig private constructor(val sdkKey: String, val observerMode: Boolean, val customerUserId: String?) {
    class Builder(private val sdkKey: String) {
        private var observerMode = false
        private var customerUserId: String? = null
        fun withObserverMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun withCustomerUserId(customerUserId: String?) = apply { this.customerUserId = customerUserId }
        fun build() = SelnodexConfig(sdkKey, observerMode, customerUserId)
    }
}

class SelnodexPlacement(val id: String)

class SelnodexRemoteConfig(val locale: String, val dataMap: Map<String, Any>)

class SelnodexPaywall internal constructor(
    val placement: SelnodexPlacement,
    val remoteConfig: SelnodexRemoteConfig?,
    internal val viewConfiguration: String?,
    internal val products: List<SelnodexPaywallProduct>
) {
    fun hasViewConfiguration() = viewConfiguration != null
    override fun toString() = "SelnodexPaywall(${placement.id})"
}

class SelnodexPrice(val localizedString: String)

class SelnodexProductDiscountPhase(val paymentMode: PaymentMode, val localizedSubscriptionPeriod: String) {
    enum class PaymentMode { FREE_TRIAL }
}

class SelnodexProductSubscriptionDetails(
    val localizedSubscriptionPeriod: String,
    val introductoryOfferPhases: List<SelnodexProductDiscountPhase>?
)

class SelnodexPaywallProduct internal constructor(
    val vendorProductId: String,
    val localizedTitle: String,
    val localizedDescription: String,
    val price: SelnodexPrice,
    val subscriptionDetails: SelnodexProductSubscriptionDetails?,
    internal val accessLevel: String?
) {
    override fun toString() = "SelnodexPaywallProduct($vendorProductId)"
}

class SelnodexAccessLevel(val isActive: Boolean, val vendorProductId: String)

data class SelnodexProfile(val profileId: String, val accessLevels: Map<String, SelnodexAccessLevel>)

sealed class SelnodexPurchaseResult {
    data class Success(val profile: SelnodexProfile, val vendorProductId: String) : SelnodexPurchaseResult()
}
