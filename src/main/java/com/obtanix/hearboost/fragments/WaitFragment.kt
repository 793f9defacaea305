/*
 * Shows a countdown to a stored end time and offers premium access instead of waiting. While the
 * fragment is resumed, a one-second ticker reads "endTime" from the "MyPref" preferences and
 * updates the remaining-time text. Once that time has passed, it asks the host to close the
 * fragment, and onPause stops the ticker. A paywall result with premium active also closes the
 * fragment.
 */
package com.obtanix.hearboost.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.obtanix.hearboost.R
import com.obtanix.hearboost.databinding.FragmentWaitFragmentBinding
import com.obtanix.hearboost.utils.getCurrentSecondsAndMinutesTrackPositionString
import com.synetra.payments.PaymentProcessor
import com.synetra.payments.common.ARG_PAYWALL_ID
import com.synetra.payments.common.DEFAULT_PAYWALL
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private val PAYWALL_ARGS = bundleOf(ARG_PAYWALL_ID to DEFAULT_PAYWALL)

class WaitFragment : Fragment(R.layout.fragment_wait_fragment) {

    private val binding by viewBinding(FragmentWaitFragmentBinding::bind)

    private lateinit var callback: FragmentCallback

    // Holds the ticker subscription from onResume until onPause clears it.
    private val compositeDisposable = CompositeDisposable()
    private lateinit var pref: SharedPreferences

    interface FragmentCallback {
        fun closeTopFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as FragmentCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pref = requireActivity().getSharedPreferences(
            "MyPref",
            Context.MODE_PRIVATE
        )

        binding.buttonUpgradeWaitFragment.setOnClickListener { showFullAccessBillingPopUp() }
        binding.textViewCloseWaitFragment.setOnClickListener { callback.closeTopFragment() }

        // An empty listener makes the wait layout clickable, so touches on it are consumed and
        // don't reach views underneath.
        binding.layoutWait.setOnClickListener {  }
    }

    private fun showFullAccessBillingPopUp() {
        PaymentProcessor.startPaywallForResult(this, PAYWALL_ARGS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment closes only when the result comes from the paywall and premium is now
        // active; any other result leaves the countdown showing.
        if (PaymentProcessor.isPaywallResult(requestCode, resultCode, data) && PaymentProcessor.isPremiumActive()) {
            callback.closeTopFragment()
        }
    }


    override fun onResume() {
        super.onResume()

        // Emits at once and then every 1000 ms, so the text is filled in as soon as the fragment
        // resumes instead of a second later.
        val observable = Observable.interval(0,1000, TimeUnit.MILLISECONDS, Schedulers.io())
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(m: Long) {
                    // The end time is read on every tick, so a changed value takes effect within a
                    // second. A missing key gives 0, which makes diff negative and closes the
                    // fragment at once. For example, an endTime 65,000 ms after now gives diff
                    // 65000, which is formatted into wait_title.
                    val endTime = pref.getLong("endTime", 0)
                    val diff = endTime - System.currentTimeMillis()
                    if (diff > 0) {
                        binding.textViewWaitTimeWaitFragment.text =
                            getString(R.string.wait_title,
                                getCurrentSecondsAndMinutesTrackPositionString(requireContext(), diff)
                            )
                    } else {
                        callback.closeTopFragment()
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    override fun onPause() {
        super.onPause()
        try {
            // clear() disposes the running ticker but leaves the container usable, so the next
            // onResume can add a new subscription instead of stacking a second ticker on the
            // first.
            compositeDisposable.clear()
        } catch (e: Exception) {}
    }
}
