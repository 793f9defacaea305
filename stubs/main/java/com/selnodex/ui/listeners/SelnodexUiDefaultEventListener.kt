// Stand-in for the Selnodex SDK's UI part (a paywall renderer, not rebuilt): the event listener
// that AppSelnodexUiEventListener extends.
package com.selnodex.ui.listeners

import android.content.Context
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI

open class SelnodexUiDefaultEventListener {
    open fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {}
    open fun onPurchaseFinished(purchaseResult: SelnodexPurchaseResult, product: SelnodexPaywallProduct, context: Context) {}
    open fun onActionPerformed(action: SelnodexUI.Action, context: Context) {}
}
