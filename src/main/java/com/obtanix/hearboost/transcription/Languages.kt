package com.obtanix.hearboost.transcription

class Language(val code: String, val name: String)

/**
 * The languages a recording can be transcribed in; the first is the default.
 */
val languages = listOf(
    Language("en", "English"),
    Language("de", "Deutsch"),
    Language("es", "Español"),
    Language("fr", "Français"),
    Language("it", "Italiano"),
    Language("pt", "Português")
)
