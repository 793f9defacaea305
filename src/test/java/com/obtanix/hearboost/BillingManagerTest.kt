/*
 * Checks BillingManager.getTranscriptionProduct, taken from the Koin global context, at duration
 * boundaries given in milliseconds.
 */
package com.obtanix.hearboost

import com.obtanix.hearboost.billing.BillingManager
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
        // Exactly 300000 ms still maps to the 5-minute product, while 300001 moves to the
        // 15-minute one, so each upper bound is inclusive. Past 3600000 no product is returned.
        assertEquals("Transcription up to 5 minutes", billing.getTranscriptionProduct(5 * 60_000)!!.title)
        assertEquals("Transcription up to 15 minutes", billing.getTranscriptionProduct(5 * 60_000 + 1)!!.title)
        assertNull(billing.getTranscriptionProduct(60 * 60_000 + 1))
    }
}
