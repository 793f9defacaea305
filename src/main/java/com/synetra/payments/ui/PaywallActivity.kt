/*
 * Shows the paywall named by the ARG_PAYWALL_ID extra after fetching it through PaymentProcessor.
 * A paywall with a Selnodex view configuration is handed to a PaywallUiFragment that replaces the
 * whole content. Otherwise remote-config values fill a native layout, whose selected product sets
 * the button and description text. Purchase and restore store the returned profile and finish with
 * RESULT_OK, while the close and error buttons finish with RESULT_CANCELED. The purchaser profile
 * id is also saved to PaymentPreferences on each launch.
 */
package com.synetra.payments.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.ui.SelnodexUI
import com.selnodex.utils.SelnodexResult
import com.synetra.payments.PaymentPreferences
import com.synetra.payments.PaymentProcessor
import com.synetra.payments.R
import com.synetra.payments.common.ARG_PAYWALL_ID
import com.synetra.payments.common.CAN_SKIP_PAYWALL
import com.synetra.payments.databinding.ActivityPaywallBinding
import com.synetra.payments.ui.products.ProductAdapter

import timber.log.Timber

class PaywallActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaywallBinding
    private var progressDialog: ProgressDialog? = null
    /**
     * Shared by both cancel buttons; only showRemoteConfig adds CAN_SKIP_PAYWALL, so on the
     * view-config or error paths it carries no extras.
     */
    private val resultIntent: Intent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaywallBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.close.setOnClickListener {
            setResult(Activity.RESULT_CANCELED, resultIntent)
            finish()
        }

        binding.errorButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED, resultIntent)
            finish()
        }

        binding.faq.setOnClickListener {
            openLink(this, "https://www.paywall-app.example/faq")
        }

        binding.privacy.setOnClickListener {
            openLink(this, "https://www.paywall-app.example/termsandprivacy#privacy")
        }

        binding.terms.setOnClickListener {
            openLink(this, "https://www.paywall-app.example/termsandprivacy#terms")
        }

        binding.restore.setOnClickListener {
            // Kept in a field so the asynchronous restore callback can dismiss it and clear the
            // reference.
            progressDialog = ProgressDialog.show(
                this@PaywallActivity,
                getString(R.string.paywall_restore_purchase_title),
                getString(R.string.paywall_restore_purchase_text)
            )

            PaymentProcessor.restorePurchases { profile ->
                progressDialog?.dismiss()
                progressDialog = null

                // A true result shows the success toast and closes the screen; false leaves the
                // user on the paywall with an error toast.
                if (PaymentProcessor.setProfileInfo(profile)) {
                    toast(R.string.paywall_restore_purchase_success)

                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else
                    toast(R.string.paywall_restore_purchase_error)

            }
        }

        binding.button.setOnClickListener {
            (binding.products.adapter as? ProductAdapter)?.getSelectedProduct()?.let {
                PaymentProcessor.purchase(this, it) { result ->
                    if (PaymentProcessor.setProfileInfo(result?.profile)) {
                        toast(R.string.paywall_success_message)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }

            }
        }

        // A missing extra passes null on to getPaywall.
        val paywallId = intent.extras?.getString(ARG_PAYWALL_ID)
        // The view configuration takes precedence over remote config; a paywall with neither, or
        // no paywall, shows the error view. The progress indicator is hidden in every branch.
        PaymentProcessor.getPaywall(this, paywallId) { paywall ->

            if (paywall == null) {
                binding.error.isVisible = true
            } else if (paywall.hasViewConfiguration()) {
                showViewConfig(paywall)
            } else if (paywall.remoteConfig != null) {
                showRemoteConfig(paywall)
            } else {
                binding.error.isVisible = true
            }

            binding.progress.isGone = true
        }

        // Runs independently of the paywall load and saves the id only when a profile with one is
        // returned.
        PaymentProcessor.getPurchaseInfo { profile ->
            profile?.profileId?.let {
                PaymentPreferences.setPurchaserProfileId(it)
            }
        }
    }

    private fun showViewConfig(paywall: SelnodexPaywall) {
        SelnodexUI.getViewConfiguration(paywall) { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    val conf = result.value

                    // The fragment replaces android.R.id.content, so the native close button is
                    // hidden.
                    binding.close.isGone = true

                    PaywallUiFragment.newInstance(conf).also {
                        // The callback can arrive after the activity is gone, and
                        // commitAllowingStateLoss still permits a commit after state has been
                        // saved.
                        if (!supportFragmentManager.isDestroyed) {
                            supportFragmentManager
                                .beginTransaction()
                                .replace(android.R.id.content, it)
                                .commitAllowingStateLoss()
                        }
                    }
                }
                is SelnodexResult.Error -> {
                    binding.error.isVisible = true

                    val error = result.error
                    Timber.e(error.originalError, error.message)
                }
            }
        }
    }

    private fun showRemoteConfig(paywall: SelnodexPaywall) {
        PaymentProcessor.logView(paywall)

        // Each value is cast to String?, so an absent key yields null. For example, skipButtonText
        // "Skip" makes the paywall skippable and shows the close button, while a missing or blank
        // value sets the flag false.
        val headerText = paywall.remoteConfig?.dataMap?.get("headerText") as String?
        val headerQuote = paywall.remoteConfig?.dataMap?.get("headerQuote") as String?
        val skipButtonText = paywall.remoteConfig?.dataMap?.get("skipButtonText") as String?
        resultIntent.putExtra(CAN_SKIP_PAYWALL, !skipButtonText.isNullOrBlank())

        binding.title.text = headerText
        // Only non-blank quotes are wrapped, e.g. Be bold becomes "Be bold"; null or blank text is
        // set as is.
        binding.header.text = if (headerQuote.isNullOrBlank()) headerQuote else "\"$headerQuote\""
        binding.close.text = skipButtonText

        // INVISIBLE hides the button but keeps its layout space.
        binding.close.visibility = if (skipButtonText.isNullOrBlank()) INVISIBLE else VISIBLE

        loadProducts(paywall)
    }

    private fun loadProducts(paywall: SelnodexPaywall) {
        PaymentProcessor.getPaywallProducts(paywall) { products ->
            if (products.isNotEmpty()) {
                val adapter = ProductAdapter(products) {
                    updateProductDetails(paywall, it)
                }

                binding.products.adapter = adapter
                // The first render uses the adapter's initial selection; later selections arrive
                // through the adapter callback.
                updateProductDetails(paywall, adapter.getSelectedProduct())

                binding.paywall.isVisible = true
            } else
                binding.error.isVisible = true
        }
    }

    private fun updateProductDetails(
        paywall: SelnodexPaywall,
        selectedProduct: SelnodexPaywallProduct
    ) {

        // The button's text is looked up in remote config by this key. A missing key leaves the
        // button blank.
        val ctaTextKey = getActiveCtaTextKey(selectedProduct)
        binding.button.text = paywall.remoteConfig?.dataMap?.get(ctaTextKey) as String?

        binding.description.setText(
            if (getFreeTrialPeriod(selectedProduct) == null)
                R.string.paywall_bottom_text
            else
                R.string.paywall_bottom_text_trial
        )
    }

    /**
     * Picks the remote-config key for the button text. A product with no subscription period uses
     * ctaTextPurchase, a subscription with a free-trial phase uses ctaTextTrial, and any other
     * subscription uses ctaTextSubscription.
     */
    private fun getActiveCtaTextKey(product: SelnodexPaywallProduct): String {
        val period = product.subscriptionDetails?.localizedSubscriptionPeriod
        val trialPeriod = getFreeTrialPeriod(product)

        return when {
            period == null -> "ctaTextPurchase"
            trialPeriod != null -> "ctaTextTrial"
            else -> "ctaTextSubscription"
        }
    }

    /**
     * Returns the period of the first FREE_TRIAL introductory phase. Returns null when there are
     * no subscription details, no introductory phases or no free-trial phase; other payment modes
     * are skipped.
     */
    private fun getFreeTrialPeriod(
        product: SelnodexPaywallProduct
    ): String? {
        val intro = product.subscriptionDetails ?: return null
        val offers = intro.introductoryOfferPhases ?: return null

        return offers.firstOrNull {
            it.paymentMode == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL
        }?.localizedSubscriptionPeriod
    }

    private fun openLink(context: Context, url: String) {
        // If no app can handle the URL, for example because ActivityNotFoundException is thrown, a
        // toast is shown instead of crashing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            context.startActivity(intent)
        } catch (e: Exception) {
            toast(R.string.paywall_error_open_link)
        }
    }
}

/**
 * Available on any Context and shows the string resource as a short toast.
 */
fun Context.toast(@StringRes stringRes: Int) {
    Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show()
}
