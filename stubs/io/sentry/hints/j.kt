/* Stand-in for io.sentry.hints.j: C builds a POST request for a path with a JSON body and a completion callback. */
package io.sentry.hints

import org.json.JSONObject
import sdk.ApiRequest

object j {
    @JvmStatic
    fun C(accessToken: String?, path: String, params: JSONObject, callback: ApiRequest.Callback?): ApiRequest =
        ApiRequest(accessToken, path, params, callback)
}
