/*
 * Holds mutable parameters for six numbered bands, each with an on flag, a level, a Freq value and
 * a Q value.
 */
package com.obtanix.hearboost.models

/**
 * By default every band is on, with level 0, Q 0.8 and Freq rising from 90 to 10000.
 */
class EqSettings(
    var band1On: Boolean = true,
    var band2On: Boolean = true,
    var band3On: Boolean = true,
    var band4On: Boolean = true,
    var band5On: Boolean = true,
    var band6On: Boolean = true,

    var band1Level: Float = 0f,
    var band2Level: Float = 0f,
    var band3Level: Float = 0f,
    var band4Level: Float = 0f,
    var band5Level: Float = 0f,
    var band6Level: Float = 0f,
    var band1Freq: Float = 90f,
    var band2Freq: Float = 350f,
    var band3Freq: Float = 800f,
    var band4Freq: Float = 2000f,
    var band5Freq: Float = 7000f,
    var band6Freq: Float = 10000f,
    var band1Q: Float = 0.8f,
    var band2Q: Float = 0.8f,
    var band3Q: Float = 0.8f,
    var band4Q: Float = 0.8f,
    var band5Q: Float = 0.8f,
    var band6Q: Float = 0.8f,
)
