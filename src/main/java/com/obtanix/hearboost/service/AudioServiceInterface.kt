/*
 * Lists the calls a screen makes on the audio service: listening, gain, voice filter, recording
 * and equalizer. MainFragment gets it from the bound service and reads the getters back to redraw
 * its views.
 */
package com.obtanix.hearboost.service

import com.synetra.equalizer.EqualizerSettings

/**
 * What the screens may ask of AudioService, through LocalBinder.getAudioService().
 */
interface AudioServiceInterface {
    fun setCallback(callback: AudioService.AudioServiceCallback?)
    fun isListening(): Boolean
    fun isRecording(): Boolean
    fun startListening(samplerate: Int, buffersize: Int)
    fun stopListening()
    fun onForeground()
    fun onBackground()
    fun setGain(gain: Float)
    fun gain(): Float
    fun turnVoiceFilterOn()
    fun turnVoiceFilterOff()
    fun isVoiceFilterOn(): Boolean
    fun recordingOn(destinationfd: Int)
    fun recordingOff()
    fun setEqualizerSettings(settings: EqualizerSettings)
    fun getEqualizerSetting(): EqualizerSettings
    fun onFxOff()
}
