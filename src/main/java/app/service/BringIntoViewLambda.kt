/*
 * Suspends the caller until a rectangle obtained from block is accepted by the node read from
 * requester.p, as judged by that node's u0 check against its B value. invoke makes a fresh copy
 * through create for each call, and invokeSuspend then runs as a two-state machine on label. State
 * 0 reads the bounds and may place a request holding a cancellable continuation into the node's x
 * queue, then suspend. State 1 only rethrows a failure delivered on resume. ServiceToggleTask case
 * 7 drains such a queue from its end and resumes the continuations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.service

import A.b_2
import A.g_2

import I.z0_2

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

import t0.q_2


import v.k_2

import v0.b0_2

public final class BringIntoViewLambda(
    @JvmField val requester: g_2,
    scope: b0_2,
    @JvmField val block: Function0<Any?>,
    completion: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set to 1 just before the body can suspend, so a later resume lands in the branch that only
     * checks the result; any value other than 0 or 1 throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Typed as q_2 although the constructor takes b0_2; create and invokeSuspend cast it back, so
     * it must hold a b0_2.
     */
    @JvmField
    val scope: q_2 = scope

    override fun invoke(element: Any?, element1: Any?): Any? {
        return (create(element as CoroutineScope, element1 as Continuation<*>) as BringIntoViewLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BringIntoViewLambda(requester, scope as b0_2, block, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val state = label
        val unit = Unit
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // After a resume this throws if the continuation was cancelled or failed; otherwise
            // Unit is returned.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val responder = requester
            val contentNode: k_2 = responder.p
            val boundsProvider = block
            val coordinates = scope as b0_2
            // This one b_2 instance is invoked here, again below and on each queue scan, so the
            // bounds are re-read each time rather than captured once.
            val boundsSource = b_2(responder, coordinates, boundsProvider)
            label = 1
            val bounds = boundsSource.invoke() as d0.d_2?
            val outcome: Any?
            if (bounds != null && !contentNode.u0(bounds, contentNode.B)) {
                val continuation = CancellableContinuationImpl(this.intercepted(), 1)
                continuation.initCancellability()
                val request = v.h_2(boundsSource, continuation)
                val queue = contentNode.x
                // Bounds are read a second time; if they became null meanwhile, the continuation
                // is resumed right away and getResult below yields Unit instead of suspending.
                val requestBounds = boundsSource.invoke() as d0.d_2?
                if (requestBounds == null) {
                    continuation.resume(unit)
                } else {
                    continuation.invokeOnCancellation(z0_2(queue, 14, request))
                    val progressionCompanion = IntProgression
                    val requests = queue.a
                    val lastIndex = requests.c - 1
                    // When requests.c is 0, lastIndex is -1, fromClosedRange(0, -1, 1).last is -1,
                    // the scan is skipped and the request goes to requests.a with index 0.
                    var index = IntProgression.fromClosedRange(0, lastIndex, 1).last
                    var queued = false
                    // queue the request behind the newest request whose bounds contain it
                    if (index >= 0) {
                        while (true) {
                            val existing = (requests.a[index] as v.h_2).a_3.invoke() as d0.d_2?
                            if (existing != null) {
                                val overlap = requestBounds.d(existing)
                                // Example: with two entries, if entry 1 gives back requestBounds
                                // the request is passed with index 2; if only entry 0 does, with
                                // index 1.
                                if (overlap == requestBounds) {
                                    requests.a(index + 1, request)
                                    queued = true
                                    break
                                }
                                // Reached only when the result differs from both rectangles; when
                                // it equals existing, the scan just moves on to the older entry.
                                if (overlap != existing) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    var cancelIndex = requests.c - 1
                                    if (index <= cancelIndex) {
                                        while (true) {
                                            (requests.a[index] as v.h_2).b.cancel(cause)
                                            if (cancelIndex == index) {
                                                break
                                            }
                                            cancelIndex--
                                        }
                                    }
                                }
                            }
                            if (index == 0) {
                                break
                            }
                            index--
                        }
                    }
                    if (!queued) {
                        requests.a(0, request)
                    }
                    if (!contentNode.C) {
                        contentNode.v0()
                    }
                }
                // getResult yields COROUTINE_SUSPENDED while the request waits; any value already
                // delivered is replaced by Unit.
                var awaited = continuation.getResult()
                if (awaited !== suspended) {
                    awaited = unit
                }
                outcome = awaited
            } else {
                outcome = unit
            }
            if (outcome === suspended) {
                return suspended
            }
        }
        return unit
    }
}
