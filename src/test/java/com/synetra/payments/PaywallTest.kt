/*
 * Tests for the payment module's paywall screens and for the state PaymentProcessor keeps.
 * PaywallActivity is built with Robolectric, and the main looper is idled so the screen is filled
 * before any assertion. The screen-size qualifier gives the product list enough height for its
 * rows to be laid out and read by position. A purchase goes through only after
 * Selnodex.approvePurchases(true), and a successful one makes isPremiumActive() true. Intents come
 * from getPaywallIntent: ARG_PAYWALL_ID brings the SDK-built paywall, found by button text, and
 * ARG_PAYWALL_INVISIBLE routes to a proxy that buys without a screen.
 */
package com.synetra.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.selnodex.Selnodex
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnodex.models.SelnodexAccessLevel
import com.selnodex.models.SelnodexProfile
import com.synetra.payments.common.CAN_SKIP_PAYWALL
import com.synetra.payments.common.ARG_PAYWALL_ID
import com.synetra.payments.common.ARG_PAYWALL_INVISIBLE
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity
import host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PaywallTest {

    private fun openPaywall(intent: Intent? = null): PaywallActivity =
        Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get().also {
            // Idling after setup runs the work posted during creation, so the caller reads a
            // filled screen.
            shadowOf(Looper.getMainLooper()).idle()
        }

    private fun PaywallActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The SDK-built paywall's buttons by their text. */
    private fun PaywallActivity.sdkButtons(): Map<String, Button> =
        ((supportFragmentManager.fragments.single().requireView() as ViewGroup).getChildAt(0) as ViewGroup)
            .children.map { it as Button }.associateBy { it.text.toString() }

    @Test
    fun paywallShowsTheRemoteConfigAndItsProducts() {
        val paywall = openPaywall()

        assertEquals("HearBoost Premium", paywall.text(R.id.title))
        assertEquals("\"Hear every word again\"", paywall.text(R.id.header))
        assertEquals("Not now", paywall.text(R.id.close))
        val products = paywall.findViewById<RecyclerView>(R.id.products)
        assertEquals(3, products.adapter!!.itemCount)
        // the last product is selected first: a weekly subscription without a trial
        assertEquals("Subscribe", paywall.text(R.id.button))
        // Row 1 is the yearly plan, which has a trial: selecting it changes the button label and
        // the bottom text.
        val yearly = products.getChildAt(1)
        assertEquals("Premium yearly", yearly.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("$19.99", yearly.findViewById<TextView>(R.id.price).text.toString())
        yearly.performClick()
        assertEquals("Start free trial", paywall.text(R.id.button))
        // product rows have a description too: the paywall's own is its direct child
        val description = paywall.findViewById<ViewGroup>(R.id.paywall).children.first { it.id == R.id.description }
        assertEquals(paywall.getString(R.string.paywall_bottom_text_trial), (description as TextView).text.toString())

        paywall.findViewById<Button>(R.id.close).performClick()
        assertTrue(paywall.isFinishing)
        // Closing the standard paywall cancels but marks the result as skippable through
        // CAN_SKIP_PAYWALL.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
        assertTrue(shadowOf(paywall).resultIntent.getBooleanExtra(CAN_SKIP_PAYWALL, false))
    }

    @Test
    fun buyingUnpaidStaysOpen() {
        val paywall = openPaywall()

        // No approval has been given, so the purchase does not complete: the screen stays and
        // premium stays off.
        paywall.findViewById<Button>(R.id.button).performClick()

        assertFalse(paywall.isFinishing)
        assertFalse(PaymentProcessor.isPremiumActive())
    }

    @Test
    fun restoreWithNothingToRestoreStaysOpen() {
        val paywall = openPaywall()

        // There is nothing to restore, so an error toast shows and the screen stays.
        paywall.findViewById<TextView>(R.id.restore).performClick()

        assertEquals(paywall.getString(R.string.paywall_restore_purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun theSdkBuiltPaywallBuysOnlyWhenPaidAndClosesSkippable() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = PaymentProcessor.getPaywallIntent(app, bundleOf(ARG_PAYWALL_ID to "premium-android-ui"))

        val paywall = openPaywall(intent)
        val forever = "Premium forever (HearBoost)\n$29.99"
        // associateBy builds a LinkedHashMap, so the keys keep the buttons' on-screen order.
        assertEquals(listOf(forever, "Premium yearly (HearBoost)\n$19.99", "Restore", "Close"), paywall.sdkButtons().keys.toList())
        // The module's own close button is hidden here; closing goes through the SDK's Close
        // button instead.
        assertEquals(View.GONE, paywall.findViewById<Button>(R.id.close).visibility)

        // The first tap, without approval, leaves the paywall open; after approving, the same
        // button finishes it with RESULT_OK.
        paywall.sdkButtons().getValue(forever).performClick()
        assertFalse(paywall.isFinishing)
        Selnodex.approvePurchases(true)
        paywall.sdkButtons().getValue(forever).performClick()
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
        assertTrue(PaymentProcessor.isPremiumActive())

        // A second paywall from the same intent checks the close path.
        val closed = openPaywall(intent)
        closed.sdkButtons().getValue("Close").performClick()
        assertTrue(closed.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
        assertTrue(shadowOf(closed).resultIntent.getBooleanExtra(CAN_SKIP_PAYWALL, false))
    }

    @Test
    fun invisiblePaywallBuysTheFirstProductOrSaysItCannot() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val invisible = PaymentProcessor.getPaywallIntent(app, bundleOf(ARG_PAYWALL_INVISIBLE to true))
        // The invisible flag routes the intent to PaywallProxyActivity instead of PaywallActivity.
        assertEquals(PaywallProxyActivity::class.java.name, invisible.component!!.className)

        val unpaid = Robolectric.buildActivity(PaywallProxyActivity::class.java, invisible).setup().get()
        // Unapproved, the proxy finishes during setup with RESULT_CANCELED.
        assertTrue(unpaid.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).resultCode)

        Selnodex.approvePurchases(true)
        val proxy = Robolectric.buildActivity(PaywallProxyActivity::class.java, invisible).setup().get()
        assertEquals(proxy.getString(R.string.paywall_success_message), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).resultCode)
        assertTrue(proxy.isFinishing)
        assertTrue(PaymentProcessor.isPremiumActive())

        // An unknown placement id makes the proxy show the generic error toast and finish.
        val unknown = Intent(invisible).putExtra(ARG_PAYWALL_ID, "no-such-placement")
        val failed = Robolectric.buildActivity(PaywallProxyActivity::class.java, unknown).setup().get()
        assertEquals(failed.getString(R.string.paywall_generic_error_title), ShadowToast.getTextOfLatestToast())
        assertTrue(failed.isFinishing)
    }

    @Test
    fun profileAccessLevelsAreStoredAndAnswered() {
        // A profile with an active premium level and an inactive equalizer level.
        val profile = SelnodexProfile(
            "profile-1",
            mapOf("premium" to SelnodexAccessLevel(true, "premium_weekly"), "equalizer" to SelnodexAccessLevel(false, "eq"))
        )

        // setProfileInfo returns true for a profile and false for null, and null also clears the
        // stored profile id.
        assertTrue(PaymentProcessor.setProfileInfo(profile))
        assertTrue(PaymentProcessor.isPremiumActive())
        assertFalse(PaymentProcessor.isAccessLevelActive("equalizer"))
        assertEquals("profile-1", PaymentProcessor.getPurchaserProfileId())

        assertFalse(PaymentProcessor.setProfileInfo(null))
        assertEquals(null, PaymentProcessor.getPurchaserProfileId())
    }

    @Test
    fun onlyRequestCode1400IsAPaywallResult() {
        // Request code 1400 counts as a paywall result whatever the result code, even with null
        // data; 1401 does not, even with RESULT_OK and an intent.
        assertTrue(PaymentProcessor.isPaywallResult(1400, Activity.RESULT_CANCELED, null))
        assertFalse(PaymentProcessor.isPaywallResult(1401, Activity.RESULT_OK, Intent()))
    }
}
