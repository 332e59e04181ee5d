/*
 * Packs twelve unrelated no-argument bodies into one lambda class. caseId picks the body, and
 * three untyped slots hold its inputs, which each body casts to the types it needs. A task built
 * with the wrong arguments for its caseId therefore fails with ClassCastException when invoked,
 * not when built. Values 0 to 10 each select their own branch; every other caseId, negatives
 * included, runs the final branch. Case 0 returns a rectangle or null, case 1 always throws, and
 * the final branch returns what y.i returns; the others return Unit.
 */
package app.service

import A.g_2

import kotlin.jvm.internal.Lambda

import L.H0_2
import L.X0_2
import L.c0_2
import L.e0_2
import L.r_2

import kotlinx.coroutines.flow.MutableStateFlow

import V.x_2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View

import com.talretro.smartthingswebviewhost.service.BridgeServerService
import com.talretro.smartthingswebviewhost.service.MqttServerService
import com.talretro.smartthingswebviewhost.service.WebServerService

import e0.F_2
import e0.L_2

import java.util.NoSuchElementException

import model.BridgeState
import model.MqttState
import model.WebState

import q.C_2

import settings.ServiceSwitch

import status.BridgeStatus
import status.MqttStatus
import status.WebStatus

import t0.q_2

import kotlin.coroutines.resume

import u.o_2

import v.C0_2
import v.k_2

import v0.E_2
import v0.G
import v0.J_2
import v0.M_2
import v0.P_2
import v0.Q_2
import v0.b0_2

import y.v_2

/** Zero-argument lambda shared by several call sites; [caseId] selects the body that runs. */
class ServiceToggleTask(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes caseId to 1, the branch that reads these three values; extraArg is accepted but not
     * stored.
     */
    constructor(composer: r_2, changeList: M.a_2, reader: H0_2, extraArg: c0_2) :
        this(composer, changeList, reader, 1)

    override fun invoke(): Any? {
        val unit = Unit
        return when (caseId) {
            0 -> {
                val boundsProvider = thirdArg as Function0<*>
                val coordinates = secondArg as q_2 as b0_2
                val responder = firstArg as g_2
                var relativeBounds: d0.d_2? = null
                // s0 receives the same three inputs that BringIntoViewLambda hands to b_2; a null
                // from it makes this branch return null.
                val childRect = g_2.s0(responder, coordinates, boundsProvider)
                if (childRect != null) {
                    val contentNode: k_2 = responder.p
                    // Checked only when there is a rectangle to adjust, so a null result never
                    // reaches this exception.
                    if (O0.i.a(contentNode.B, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flipping both sign bits negates the packed offset
                    relativeBounds = childRect.f(contentNode.w0(childRect, contentNode.B) xor -0x7FFFFFFF80000000L)
                }
                relativeBounds
            }
            1 -> {
                val composer = firstArg as r_2
                val changesHolder = composer.L_8
                val action = secondArg as M.a_2
                val reader = thirdArg as H0_2
                val lastKnownTime = changesHolder.b
                // the body always throws; the previous composer state is restored on the way out
                try {
                    changesHolder.b = action
                    val previousReader = composer.F
                    val previousNodes = composer.n
                    val previousProviders = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = reader
                        val previousFlag = changesHolder.e
                        try {
                            changesHolder.e = false
                            // The exception passes through all three finally blocks in turn: e is
                            // restored first, then F, n and u, then b. After that it reaches
                            // whoever invoked the task.
                            throw NullPointerException()
                        } finally {
                            changesHolder.e = previousFlag
                        }
                    } finally {
                        composer.F = previousReader
                        composer.n = previousNodes
                        composer.u = previousProviders
                    }
                } finally {
                    changesHolder.b = lastKnownTime
                }
            }
            2 -> {
                // Toggles on the state read at call time: a running bridge is stopped and anything
                // else is started. The switch and BridgeStatus change before the intent is sent,
                // whatever the service then does.
                val isRunning = ((thirdArg as X0_2).value as BridgeState).running
                val context = secondArg as Context
                val serviceSwitch = firstArg as ServiceSwitch

                if (isRunning) {
                    serviceSwitch.setEnabled(false)
                    BridgeStatus.setRunning(false)

                    BridgeServerService.instanceState
                    val intent = Intent(context, BridgeServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.BRIDGE_STOP")
                    // Stopping uses startService on every API level; only the start path branches
                    // on the version.
                    context.startService(intent)
                } else {
                    serviceSwitch.setEnabled(true)
                    BridgeStatus.setRunning(true)

                    BridgeServerService.instanceState
                    val intent = Intent(context, BridgeServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.BRIDGE_START")
                    // From API 26 the start intent goes through d1.c_2.b instead of startService;
                    // below that, startService is called directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        d1.c_2.b(context, intent)
                    } else {
                        context.startService(intent)
                    }
                }
                unit
            }
            3 -> {
                // Same toggle as case 2 for MqttServerService, except that stopping rewrites
                // MqttStatus.state through copyWith on its current value and starting calls
                // markStarting.
                val isMqttRunning = ((thirdArg as X0_2).value as MqttState).running
                val context = secondArg as Context
                val serviceSwitch = firstArg as ServiceSwitch

                if (isMqttRunning) {
                    serviceSwitch.setEnabled(false)
                    val stateFlow: MutableStateFlow<Any?> = MqttStatus.state
                    stateFlow.value = MqttState.copyWith(stateFlow.value as MqttState, false, false, "중지됨", 5)

                    MqttServerService.instanceState
                    val intent = Intent(context, MqttServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.MQTT_STOP")
                    context.startService(intent)
                } else {
                    serviceSwitch.setEnabled(true)
                    MqttStatus.markStarting()

                    MqttServerService.instanceState
                    val intent = Intent(context, MqttServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.MQTT_START")
                    if (Build.VERSION.SDK_INT >= 26) {
                        d1.c_2.b(context, intent)
                    } else {
                        context.startService(intent)
                    }
                }
                unit
            }
            4 -> {
                // Same toggle for WebServerService; here firstArg must be a WebRootStorage rather
                // than a ServiceSwitch, and WebStatus is set to true or false directly.
                val isRunning = ((thirdArg as X0_2).value as WebState).running
                val context = secondArg as Context
                val serviceSwitch = firstArg as app.storage.WebRootStorage

                if (isRunning) {
                    serviceSwitch.setEnabled(false)
                    WebStatus.setRunning(false)

                    WebServerService.instanceState
                    val intent = Intent(context, WebServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.WEB_STOP")
                    context.startService(intent)
                } else {
                    serviceSwitch.setEnabled(true)
                    WebStatus.setRunning(true)

                    WebServerService.instanceState
                    val intent = Intent(context, WebServerService::class.java)
                        .setAction("com.talretro.smartthingswebviewhost.action.WEB_START")
                    if (Build.VERSION.SDK_INT >= 26) {
                        d1.c_2.b(context, intent)
                    } else {
                        context.startService(intent)
                    }
                }
                unit
            }
            5 -> {
                val context = firstArg as Context
                // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the check counts
                // as passed there; from 33 on, the grant is read through Q0.a_2.p. The same
                // expression is evaluated again at the end and stored in thirdArg's value, so that
                // value reflects the grant state at the moment the branch finishes.
                val checked =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        Q0.a_2.p(context, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                // Only an ungranted permission on API 33 or later is passed to T on secondArg;
                // otherwise, including when it is already granted, the app's notification settings
                // screen is opened.
                if (!checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    (secondArg as c.j_2).T(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    val intent =
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                            // Starting an activity from a Context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK, and firstArg is only known to be a Context.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    context.startActivity(intent)
                }
                (thirdArg as e0_2).value =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        Q0.a_2.p(context, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                unit
            }
            6 -> {
                val shape: L_2 = (secondArg as o_2).w
                val drawScope = thirdArg as G
                // The outline is built from drawScope.a.b(), the layout direction and the scope
                // itself. It is handed back through the ObjectRef in firstArg because this branch
                // returns Unit.
                val outline: F_2 = shape.c(
                    drawScope.a.b(),
                    drawScope.getLayoutDirection(),
                    drawScope
                )
                (firstArg as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = outline
                unit
            }
            7 -> {
                val contentNode = firstArg as k_2
                val queue = contentNode.x
                // resume the queued requests whose bounds are already visible
                while (queue.a.l()) {
                    val requests = queue.a
                    if (requests.k()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val lastIndex = requests.c - 1
                    // Only the last entry is examined each round. A null rectangle, or one that u0
                    // accepts, is removed through n and its continuation resumed with Unit. The
                    // first entry that u0 rejects stops the drain, so it and every earlier entry
                    // stay queued. This is the same test BringIntoViewLambda applies before
                    // queuing.
                    val lastBounds = (requests.a[lastIndex] as v.h_2).a_3.invoke() as d0.d_2?
                    if (lastBounds != null && !contentNode.u0(lastBounds, contentNode.B)) {
                        break
                    }
                    (requests.n(requests.c - 1) as v.h_2).b.resume(unit)
                }
                // A is cleared only when t0 yields a rectangle that u0 accepts; a null from t0
                // leaves it set.
                if (contentNode.A) {
                    val focusedBounds = contentNode.t0()
                    if (focusedBounds != null && contentNode.u0(focusedBounds, contentNode.B)) {
                        contentNode.A = false
                    }
                }
                // The result of k_2.s0 for thirdArg is passed out through secondArg's e field.
                val scrollDelta = k_2.s0(contentNode, thirdArg as v.d_2)
                (secondArg as C0_2).e = scrollDelta
                unit
            }
            8 -> {
                val passDelegate = firstArg as J_2
                val nodeDelegate = passDelegate.F
                // First pass over the children: each child's h moves into g, h becomes
                // Int.MAX_VALUE as a marker, and a j of 2 becomes 3. The node's own j is reset to
                // 0 first.
                nodeDelegate.j = 0
                val children = nodeDelegate.a.w()
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var i = 0
                    do {
                        // s!! throws NullPointerException for any child whose s is null.
                        val childDelegate = (content[i] as E_2).E.s!!
                        childDelegate.g = childDelegate.h
                        childDelegate.h = Int.MAX_VALUE
                        if (childDelegate.j == 2) {
                            childDelegate.j = 3
                        }
                    } while (++i < childCount)
                }
                // Second pass clears x.d on every child before d0().f() runs.
                val ownerDelegate = passDelegate.F
                val alignmentChildren = ownerDelegate.a.w()
                val alignmentCount = alignmentChildren.c
                if (alignmentCount > 0) {
                    val content = alignmentChildren.a
                    var i = 0
                    do {
                        val childDelegate = (content[i] as E_2).E.s!!
                        childDelegate.x.d = false
                    } while (++i < alignmentCount)
                }
                val lookahead: P_2? = passDelegate.m().T
                val layoutDelegate = thirdArg as M_2
                // Only while d0().f() runs, each child's non-null w0() gets its h set to the
                // lookahead's h. It is set back to false afterwards, so the copy lasts for that
                // call alone.
                if (lookahead != null) {
                    val placedFlag = lookahead.h
                    val list = layoutDelegate.a.n()
                    val size = list.size
                    for (i in 0 until size) {
                        val childLookahead = ((list[i] as E_2).C.d as b0_2).w0()
                        if (childLookahead != null) {
                            childLookahead.h = placedFlag
                        }
                    }
                }
                (secondArg as Q_2).d0().f()
                if (passDelegate.m().T != null) {
                    val list = layoutDelegate.a.n()
                    val size = list.size
                    for (i in 0 until size) {
                        val childLookahead = ((list[i] as E_2).C.d as b0_2).w0()
                        if (childLookahead != null) {
                            childLookahead.h = false
                        }
                    }
                }
                val layoutNode = ownerDelegate.a
                val placedChildren = layoutNode.w()
                val placedCount = placedChildren.c
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var i = 0
                    do {
                        val childDelegate = (content[i] as E_2).E.s!!
                        val previousOrder = childDelegate.g
                        val currentOrder = childDelegate.h
                        // A child whose h is still Int.MAX_VALUE after the call, and was not
                        // Int.MAX_VALUE before the pass, gets V(). Example: h of 3 becomes g 3 and
                        // h MAX; if f() leaves h alone, 3 differs from MAX and V() runs. A child
                        // that started at MAX has equal g and h and is skipped.
                        if (previousOrder != currentOrder && currentOrder == Int.MAX_VALUE) {
                            childDelegate.V()
                        }
                    } while (++i < placedCount)
                }
                val linesChildren = layoutNode.w()
                val linesCount = linesChildren.c
                if (linesCount > 0) {
                    val content = linesChildren.a
                    var i = 0
                    do {
                        val childDelegate = (content[i] as E_2).E.s!!
                        val alignmentLines: v0.F_2 = childDelegate.x
                        // Last pass copies x.d into x.e for each child, after x.d was cleared and
                        // possibly set again during f().
                        alignmentLines.e = alignmentLines.d
                    } while (++i < linesCount)
                }
                unit
            }
            9 -> {
                val layerScope: e0.J_2 = b0_2.O
                val canvas = secondArg as e0.q_2
                val graphicsLayer = thirdArg as h0.b_2
                (firstArg as b0_2).s0(canvas, graphicsLayer)
                unit
            }
            10 -> {
                val view: View = firstArg as w0.a_2
                // Both listeners are removed: secondArg from the view's attach-state listeners and
                // thirdArg from p2.b_2.z(view).a.
                view.removeOnAttachStateChangeListener(secondArg as m.d_2)
                val listener = thirdArg as I.o_2
                p2.b_2.z(view).a.remove(listener)
                unit
            }
            else -> {
                val intervalContent = (firstArg as X0_2).value as y.h_2
                val listState = secondArg as v_2
                val nearestRange = (listState.d.e as z.u_2).value as IntRange
                val keyIndexMap = x_2()
                val intervals: x_2 = intervalContent.a
                val first = nearestRange.first
                // A negative start is rejected before any map is built.
                if (first < 0) {
                    throw IllegalStateException("negative nearestRange.first")
                }
                val lastIndex = intervals.a - 1
                // last is clipped to the final item index. Example: nearestRange 10..50 with
                // intervals.a of 30 gives last 29, a key array of size 20 and keyIndexMap.a of 10.
                // With 40..50, last 29 is below 40 and the empty branch runs.
                val last = Math.min(nearestRange.last, lastIndex)
                if (last < first) {
                    val emptyMap: q.v_2 = C_2.a
                    // The empty case leaves offset 0, a zero-length key array and an empty map.
                    keyIndexMap.b = emptyMap
                    keyIndexMap.c = arrayOfNulls<Any>(0)
                    keyIndexMap.a = 0
                } else {
                    val size = last - first + 1
                    keyIndexMap.c = arrayOfNulls<Any>(size)
                    keyIndexMap.a = first
                    val keyToIndex = q.v_2(size)
                    val collectKeys = z.J_2(first, last, keyToIndex, keyIndexMap)
                    intervals.a(first)
                    intervals.a(last)
                    if (last < first) {
                        throw IllegalArgumentException("toIndex ($last) should be not smaller than fromIndex ($first)")
                    }
                    val intervalVector = intervals.b as N.d_2
                    // Starts at the interval that p2.b_2.g picks for first and passes each
                    // interval to collectKeys. intervalStart advances by each interval's b until
                    // it passes last.
                    var intervalIndex = p2.b_2.g(first, intervalVector)
                    var intervalStart = (intervalVector.a[intervalIndex] as z.h_2).a
                    while (intervalStart <= last) {
                        val interval = intervalVector.a[intervalIndex] as z.h_2
                        collectKeys.invoke(interval)
                        intervalStart += interval.b
                        intervalIndex++
                    }
                    // keyToIndex is attached only after every interval in range has been visited.
                    keyIndexMap.b = keyToIndex
                }
                val itemScope = thirdArg as y.c_2
                // The value of y.i with the list state, content, item scope and map is what invoke
                // returns for this branch.
                y.i(listState, intervalContent, itemScope, keyIndexMap)
            }
        }
    }
}
