/*
 * Kotlin face of a native audio engine: every function is external and runs in the EffectExample
 * library, which init loads when an instance is built, before any of its methods can run.
 * Listening, gain, voice filter, recording and equalizer state all live on the native side;
 * AudioService calls these functions directly.
 */
package com.obtanix.hearboost.service

internal class EffectExampleWrapper {

    external fun startListening(samplerate: Int, buffersize: Int)

    external fun stopListening()

    external fun isListening(): Boolean

    external fun onForeground()

    external fun onBackground()

    external fun setGain(gain: Float)

    external fun gain(): Float

    external fun turnVoiceFilterOn()

    external fun turnVoiceFilterOff()

    external fun isVoiceFilterOn(): Boolean

    external fun recordingOn(destinationfd: Int)

    external fun recordingOff()

    external fun isRecording(): Boolean

    /**
     * The inspection cannot match this function to a native symbol, so its warning is suppressed.
     */
    @Suppress("KotlinJniMissingFunction")
    external fun setEqSettings(
        band1On: Boolean,
        band2On: Boolean,
        band3On: Boolean,
        band4On: Boolean,
        band5On: Boolean,
        band6On: Boolean,
        band1Level: Float,
        band2Level: Float,
        band3Level: Float,
        band4Level: Float,
        band5Level: Float,
        band6Level: Float,
        band1Freq: Float,
        band2Freq: Float,
        band3Freq: Float,
        band4Freq: Float,
        band5Freq: Float,
        band6Freq: Float,
        band1Q: Float,
        band2Q: Float,
        band3Q: Float,
        band4Q: Float,
        band5Q: Float,
        band6Q: Float
    )

    external fun onFxOff()

    init {
        // Repeat loads of an already loaded library are ignored, so creating further instances is
        // harmless.
        System.loadLibrary("EffectExample")
    }
}
