package sdk

/** Requests sent together, in order. */
class RequestBatch(val requests: List<ApiRequest>) {
    fun executeAll(): List<ApiRequest.Response> = requests.map { it.execute() }
}
