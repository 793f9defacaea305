/*
 * Koin definitions: appModule keeps one CommonSharedPreferences and one BillingManager app-wide,
 * built with Koin's Android context; viewModelModule builds TranscriptionViewModel through its
 * constructor.
 */
package com.obtanix.hearboost.di

import com.obtanix.hearboost.billing.BillingManager
import com.obtanix.hearboost.transcription.TranscriptionViewModel
import com.obtanix.hearboost.utils.CommonSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val appModule = module {
    single { CommonSharedPreferences(androidContext()) }
    single { BillingManager(androidContext()) }
}

val viewModelModule = module {
    viewModelOf(::TranscriptionViewModel)
}
