/*
 * Hosts the app's single activity. It swaps fragments into a main container and a pop-up
 * container, and it shows or dismisses dialogs as the transcription view model's state changes.
 * Startup waits on runtime permissions: the first fragment is placed only once they are held,
 * either directly in onCreate or after every requested permission comes back granted. Fragments
 * call back through the implemented callback interfaces to open other screens or close the top
 * one. Every screen change goes through launchFragment, and after a pop, each container's fragment
 * that implements ResumableFragment is told to resume.
 */
package com.obtanix.hearboost

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obtanix.hearboost.fragments.HeadPhonesFragment
import com.obtanix.hearboost.fragments.InfoFragment
import com.obtanix.hearboost.fragments.MainFragment
import com.obtanix.hearboost.fragments.PlayerFragment
import com.obtanix.hearboost.fragments.RecordingsFragment
import com.obtanix.hearboost.fragments.ResumableFragment
import com.obtanix.hearboost.fragments.WaitFragment
import com.obtanix.hearboost.transcription.ErrorDialogFragment
import com.obtanix.hearboost.transcription.ProgressDialogFragment
import com.obtanix.hearboost.transcription.TranscriptionDialog
import com.obtanix.hearboost.transcription.TranscriptionResultDialog
import com.obtanix.hearboost.transcription.TranscriptionState
import com.obtanix.hearboost.transcription.TranscriptionViewModel
import com.obtanix.hearboost.utils.Audio
import com.obtanix.hearboost.utils.PermissionUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(), PlayerFragment.FragmentCallback,
    InfoFragment.FragmentCallback, RecordingsFragment.FragmentCallback, HeadPhonesFragment.FragmentCallback,
    WaitFragment.FragmentCallback, MainFragment.FragmentCallback {

    /**
     * Obtained through Koin's lazy viewModel delegate, so it is the activity-scoped instance and
     * survives configuration changes.
     */
    private val viewModel: TranscriptionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // check if permissions are set
        if (!PermissionUtil.hasPermissions(this)) {
            // Request code 0 is the value onRequestPermissionsResult checks; until that callback
            // reports every permission granted, no fragment is placed.
            PermissionUtil.requestPermissions(this, 0)
        } else {
            // The music directory is created here only when permissions were already held at
            // launch, before the main fragment is placed.
            val musicDirectory = Constants(this).musicDirectory
            if (!musicDirectory.exists()) {
                musicDirectory.mkdirs()
            }
            initialize()
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and restarted on start, so no dialog is shown from a stopped activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is TranscriptionState.Idle -> {
                            // Idle dismisses all three dialogs; each hide method does nothing when
                            // its dialog is not present.
                            hideTranscriptionDialog()
                            hideProgressDialog()
                            hideErrorDialog()
                        }
                        is TranscriptionState.Preparing -> {
                            showProgressDialog()
                        }
                        is TranscriptionState.Processing -> {}
                        is TranscriptionState.Completed -> {
                            // Completed and Error each show one dialog and then call clearState on
                            // the view model; Processing and Purchasing change nothing here.
                            TranscriptionResultDialog.newInstance(state.text)
                                .show(supportFragmentManager, TranscriptionResultDialog.TAG)
                            viewModel.clearState()
                        }
                        is TranscriptionState.Error -> {
                            ErrorDialogFragment.newInstance(state.message)
                                .show(supportFragmentManager, "ErrorDialogFragment")
                            viewModel.clearState()
                        }
                        is TranscriptionState.Purchasing -> {}
                    }
                }
            }
        }
    }

    private fun showProgressDialog() {
        // The tag lookup keeps a second progress dialog from stacking when Preparing is collected
        // again, for example after collection restarts on start.
        if (supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null) {
            ProgressDialogFragment.newInstance()
                .show(supportFragmentManager, "ProgressDialogFragment")
        }
    }

    private fun hideProgressDialog() {
        (supportFragmentManager.findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment)?.dismissAllowingStateLoss()
    }

    private fun hideTranscriptionDialog() {
        (supportFragmentManager.findFragmentByTag(TranscriptionDialog.TAG) as? TranscriptionDialog)?.dismissAllowingStateLoss()
    }
    private fun hideErrorDialog() {
        (supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as? ErrorDialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            // Results are acted on only when non-empty and matching the requested permissions in
            // count; an empty result does nothing.
            if (grantResults.isNotEmpty() && grantResults.size == permissions.size) {
                for (result in grantResults) {
                    // A single denied permission shows the toast and returns, so the main fragment
                    // is never placed.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(
                            this,
                            getString(R.string.no_permissions_message),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }

                initialize()
            }
        }
    }

    private fun initialize() {
        // Committing a transaction after the activity's state is saved throws
        // IllegalStateException; it is only printed, and the main fragment is not placed.
        try {
            launchMainFragment()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun launchNoHeadPhonesFragment() {
        launchPopupFragment("HeadPhonesFragment", HeadPhonesFragment(), true)
    }

    override fun launchInfoFragment() {
        launchPopupFragment("InfoFragment", InfoFragment(), true)
    }

    override fun launchRecordingsFragment() {
        // Recordings replaces the main container's content and is put on the back stack, so back
        // returns to the previous main screen.
        launchMainFragment("RecordingsFragment", RecordingsFragment(), true)
    }

    override fun launchPlayerFragment(file: Audio) {
        val playerFragment = PlayerFragment()
        val bundle = Bundle()
        // The Audio travels as a parcelable argument under "file", so it is kept with the
        // fragment's arguments.
        bundle.putParcelable("file", file)
        playerFragment.arguments = bundle
        launchPopupFragment("PlayerFragment", playerFragment, true)
    }

    override fun launchWaitFragment() {
        launchPopupFragment("WaitFragment", WaitFragment(), true)
    }

    /**
     * The defaults place MainFragment without a back-stack entry, making it the base screen that
     * back cannot pop.
     */
    private fun launchMainFragment(
        tag: String = "MainFragment",
        fragment: Fragment = MainFragment(),
        addToBackStack: Boolean = false
    ) {
        launchFragment(tag, R.id.layout_main, fragment, addToBackStack)
    }

    private fun launchPopupFragment(tag: String, fragment: Fragment, addToBackStack: Boolean) {
        launchFragment(tag, R.id.layout_pop_up, fragment, addToBackStack)
    }

    private fun launchFragment(
        tag: String,
        layout: Int,
        fragment: Fragment,
        addToBackStack: Boolean
    ) {
        // Popping inclusively by tag removes an earlier entry for the same screen and everything
        // above it, so calling launchInfoFragment twice leaves one Info entry rather than two.
        supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(layout, fragment)
        ft.setTransition(FragmentTransaction.TRANSIT_NONE)
        if (addToBackStack) {
            ft.addToBackStack(tag)
        }
        // commit is asynchronous, so the new fragment is not yet attached when this method
        // returns.
        ft.commit()
    }

    override fun closeTopFragment() {
        if (!supportFragmentManager.isDestroyed) {
            // The immediate pop runs synchronously, so notifyResumableFragment sees the fragments
            // left after the pop and not the ones being removed.
            supportFragmentManager.popBackStackImmediate()
            notifyResumableFragment()
        }
    }

    /**
     * The top fragment is closed first; only if MainFragment is then in the main container is its
     * start/stop toggled.
     */
    override fun onNoHeadPhonesContinueEvent() {
        closeTopFragment()
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_main)
        if (fragment is MainFragment) {
            fragment.toggleStartStop()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling so the fragments now on top are told to resume.
        notifyResumableFragment()
    }

    /**
     * Both containers are checked because either may hold a ResumableFragment or be empty; the
     * safe cast skips anything else.
     */
    private fun notifyResumableFragment() {
        (supportFragmentManager.findFragmentById(R.id.layout_main) as? ResumableFragment)?.onFragmentResume()
        (supportFragmentManager.findFragmentById(R.id.layout_pop_up) as? ResumableFragment)?.onFragmentResume()
    }
}
