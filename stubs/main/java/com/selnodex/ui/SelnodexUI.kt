// Stand-in for the Selnodex SDK's UI part (a paywall renderer, not rebuilt): the view-configured
// paywall path that PaywallActivity and PaywallUiFragment call. SelnodexPaywallView is a plain
// view: a button per product of the configuration's paywall (title and price) that buys it through
// the SDK stand-in, a Restore button and a Close button, each reported to the event listener.
package com.selnodex.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexResult

object SelnodexUI {

    class LocalizedViewConfiguration(val id: String, internal val paywall: SelnodexPaywall)

    sealed class Action {
        data object Close : Action()
    }

    fun getViewConfiguration(paywall: SelnodexPaywall, callback: ResultCallback<LocalizedViewConfiguration>) {
        val id = paywall.viewConfiguration
        callback.onResult(
            if (id != null) SelnodexResult.Success(LocalizedViewConfiguration(id, paywall))
            else SelnodexResult.Error(SelnodexError("Paywall ${paywall.placement.id} has no view configuration"))
        )
    }
}

class SelnodexPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Without [products] the configuration's paywall's own are shown. */
    fun showPaywall(
        viewConfiguration: SelnodexUI.LocalizedViewConfiguration,
        products: List<SelnodexPaywallProduct>?,
        eventListener: SelnodexUiDefaultEventListener
    ) {
        contentDescription = viewConfiguration.id
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun button(text: String, onClick: () -> Unit) =
            buttons.addView(Button(context).apply { this.text = text; setOnClickListener { onClick() } })

        for (product in products ?: viewConfiguration.paywall.products) {
            button("${product.localizedTitle}\n${product.price.localizedString}") {
                Selnodex.makePurchase(context as Activity, product) { result ->
                    if (result is SelnodexResult.Success) eventListener.onPurchaseFinished(result.value, product, context)
                }
            }
        }
        button("Restore") {
            Selnodex.restorePurchases { result ->
                if (result is SelnodexResult.Success) eventListener.onRestoreSuccess(result.value, context)
            }
        }
        button("Close") { eventListener.onActionPerformed(SelnodexUI.Action.Close, context) }
        removeAllViews()
        addView(buttons)
    }
}
