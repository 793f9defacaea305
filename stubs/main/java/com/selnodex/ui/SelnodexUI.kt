// Stand-in for the Selnodex SDK's UI part (a paywall renderer, not rebuilt): the view-configured
// paywall path that PaywallActivity and PaywallUiFragment call. The stand-in's data has no view
// configuration, so the app shows its own remote-config paywall.
package com.selnodex.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.listeners.SelnodexUiDefaultEventListener
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexResult

object SelnodexUI {

    class LocalizedViewConfiguration(val id: String)

    sealed class Action {
        data object Close : Action()
    }

    fun getViewConfiguration(paywall: SelnodexPaywall, callback: ResultCallback<LocalizedViewConfiguration>) {
        val id = paywall.viewConfiguration
        callback.onResult(
            if (id != null) SelnodexResult.Success(LocalizedViewConfiguration(id))
            else SelnodexResult.Error(SelnodexError("Paywall ${paywall.placement.id} has no view configuration"))
        )
    }
}

class SelnodexPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var eventListener: SelnodexUiDefaultEventListener? = null
        private set

    fun showPaywall(
        viewConfiguration: SelnodexUI.LocalizedViewConfiguration,
        products: List<SelnodexPaywallProduct>?,
        eventListener: SelnodexUiDefaultEventListener
    ) {
        contentDescription = viewConfiguration.id
        this.eventListener = eventListener
    }
}
