package com.obtanix.hearboost

import com.obtanix.hearboost.billing.BillingManager
import com.selnodex.Selnodex
import host.Device
import host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(HostRunner::class)
class BillingManagerTest {

    @get:Rule
    val device = Device()

    private val billing get() = GlobalContext.get().get<BillingManager>()

    @Test
    fun theSmallestProductThatCoversTheDurationIsOffered() {
        val fourMinutes = billing.getTranscriptionProduct(4 * 60_000)!!
        assertEquals("Transcription up to 5 minutes", fourMinutes.title)
        assertEquals("$0.99", fourMinutes.price)
        assertEquals("Transcription up to 5 minutes", billing.getTranscriptionProduct(5 * 60_000)!!.title)
        assertEquals("Transcription up to 15 minutes", billing.getTranscriptionProduct(5 * 60_000 + 1)!!.title)
        assertNull(billing.getTranscriptionProduct(60 * 60_000 + 1))
    }

    @Test
    fun aPaidTranscriptionIsHeldUntilConsumed() {
        val activity = device.launch().get()
        val product = billing.getTranscriptionProduct(60_000)!!
        val answers = mutableListOf<Boolean>()

        billing.purchase(activity, product) { answers += it }
        Selnodex.approvePurchases(true)
        billing.purchase(activity, product) { answers += it }
        Selnodex.approvePurchases(false)
        billing.purchase(activity, product) { answers += it }
        billing.consumeTranscriptionPurchase()
        billing.purchase(activity, product) { answers += it }

        // unpaid, paid, held (not charged again), consumed (charged again, unpaid)
        assertEquals(listOf(false, true, true, false), answers)
    }
}
