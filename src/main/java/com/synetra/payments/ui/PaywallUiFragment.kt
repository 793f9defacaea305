/*
 * Hosts the library's paywall view. newInstance stores a localized view configuration, and once
 * the view exists the fragment shows the paywall with it and with an event listener tied to the
 * host PaywallActivity.
 */
package com.synetra.payments.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.selnodex.ui.SelnodexPaywallView
import com.selnodex.ui.SelnodexUI
import com.synetra.payments.R

class PaywallUiFragment : Fragment(R.layout.fragment_paywall_ui) {

    companion object {

        /**
         * The configuration is kept in a plain field, not in arguments, so a fragment the system
         * recreates gets null and shows nothing.
         */
        fun newInstance(viewConfig: SelnodexUI.LocalizedViewConfiguration): PaywallUiFragment {
            return PaywallUiFragment().apply {
                viewConfiguration = viewConfig
            }
        }
    }

    private var viewConfiguration: SelnodexUI.LocalizedViewConfiguration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null unless the layout root is an SelnodexPaywallView; then nothing is shown.
        val paywall = view as? SelnodexPaywallView
        val viewConfig = viewConfiguration

        if (viewConfig != null && paywall != null) {
            // Throws ClassCastException if the host activity is not a PaywallActivity.
            val parentActivity = requireActivity() as PaywallActivity
            paywall.showPaywall(
                viewConfig,
                null,
                AppSelnodexUiEventListener(parentActivity)
            )
        }
    }
}
