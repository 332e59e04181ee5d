/*
 * Awaits each deferred in list order, so results are appended to target in that order whatever
 * their completion order; a failing await throws and keeps earlier appends.
 */
package app.bridge2

import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * 各サマリーの結果を順に待ち受け、[target] に追記する。
 */
class SummaryCollector(
    private val entries: List<Deferred<SummaryResult>>,
    private val target: JSONArray,
) {
    suspend fun collect() {
        entries.forEach { source ->
            val fetched = source.await()
            val summary = JSONObject()
                .put("label", fetched.label)
                .put("summary", fetched.summary)
            target.put(summary)
        }
    }
}
