package sdk

import errors.ErrorReport
import instrument.ReportData

/** A request callback chosen by kind: once the server took the upload, it deletes the sent reports (3: one report, 4: a list). */
class IndexedCallback(private val target: Any?, private val kind: Int) : ApiRequest.Callback {
    override fun onCompleted(response: ApiRequest.Response) {
        if (!response.succeeded) return
        when (kind) {
            3 -> (target as ReportData).clear()
            4 -> (target as List<*>).forEach {
                when (it) {
                    is ErrorReport -> it.clear()
                    is ReportData -> it.clear()
                }
            }
            else -> throw IllegalArgumentException("No request callback of kind $kind")
        }
    }
}
