package com.obtanix.hearboost.utils

/**
 * The companion app a file is opened in, see openApp.
 */
enum class FileOption {
    AUDIO_FIX,
    AUDIO_MASTER,
    VIDEO_MASTER,
    VIDEO_VERB
}
