/*
 * Reads the "meta" object of the loaded-event JSON through MetaParamsParser and wraps the result
 * in an OnboardingLoadedEvent.
 */
package com.selnodex.ui.onboardings.internal.serialization

import com.selnodex.ui.onboardings.internal.util.OnboardingLoadedEvent
import org.json.JSONObject

internal class OnboardingLoadedEventParser(
    private val metaParamsParser: MetaParamsParser
) : JsonObjectParser<OnboardingLoadedEvent> {

    override fun parse(input: JSONObject): Result<OnboardingLoadedEvent> {
        // getJSONObject throws if "meta" is absent or not an object.
        val metaParamsResult = metaParamsParser.parse(input.getJSONObject("meta"))
        // A failure from metaParamsParser passes through map unchanged.
        return metaParamsResult.map { OnboardingLoadedEvent(it) }
    }
}
