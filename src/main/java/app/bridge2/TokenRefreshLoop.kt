/*
 * Checks the SmartThings access token with stored fallback disabled, then waits 900000 ms (15
 * minutes) and repeats while the scope is active. A failed check is only logged and the loop
 * continues, while cancellation during the delay ends it.
 */
package app.bridge2

import android.util.Log
import com.talretro.smartthingswebviewhost.service.BridgeServerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * スコープが有効な間、定期的に SmartThings トークンの更新チェックを行う。
 */
class TokenRefreshLoop(
    private val service: BridgeServerService,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            runCatching { service.getValidAccessToken(allowFallbackToStored = false) }
                .onFailure { throwable ->
                    Log.w(
                        "BridgeServer",
                        "Periodic SmartThings token refresh check failed",
                        throwable,
                    )
                }
            delay(900000L)
        }
    }
}
