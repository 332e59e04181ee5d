package app.service

import A.b_2
import A.g_2

import I.z0_2

import P2.x_2

import java.util.concurrent.CancellationException

import t0.q_2

import t2.l_2

import v.k_2

import v0.b0_2

public final class BringIntoViewLambda(
    @JvmField val requester: g_2,
    scope: b0_2,
    @JvmField val block: F2.a_2,
    completion: x2.d_2?
) : z2.i(2, completion), F2.e_2 {
    @JvmField
    var label: Int = 0

    @JvmField
    val scope: q_2 = scope

    override fun g(element: Any?, element1: Any?): Any? {
        return (j(element as x_2, element1 as x2.d_2) as BringIntoViewLambda).n(l_2.a)
    }

    override fun j(value: Any?, completion: x2.d_2?): x2.d_2 {
        return BringIntoViewLambda(requester, scope as b0_2, block, completion)
    }

    override fun n(result: Any?): Any? {
        val suspended = y2.a_2.COROUTINE_SUSPENDED
        val state = label
        val unit = l_2.a
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q0.d_2.L(result)
        } else {
            q0.d_2.L(result)
            val responder = requester
            val contentNode: k_2 = responder.p
            val boundsProvider = block
            val coordinates = scope as b0_2
            val boundsSource = b_2(responder, coordinates, boundsProvider)
            label = 1
            val bounds = boundsSource.a() as d0.d_2?
            val outcome: Any?
            if (bounds != null && !contentNode.u0(bounds, contentNode.B)) {
                val continuationField = P2.g_2.f
                val continuation = P2.g_2(1, q0.d_2.v(this))
                continuation.u()
                val request = v.h_2(boundsSource, continuation)
                val queue = contentNode.x
                val requestBounds = boundsSource.a() as d0.d_2?
                if (requestBounds == null) {
                    continuation.k(unit)
                } else {
                    continuation.w(z0_2(queue, 14, request))
                    val progressionCompanion = L2.d_2.d
                    val requests = queue.a
                    val lastIndex = requests.c - 1
                    var index = L2.d_2(0, lastIndex, 1).b
                    var queued = false
                    // queue the request behind the newest request whose bounds contain it
                    if (index >= 0) {
                        while (true) {
                            val existing = (requests.a[index] as v.h_2).a_3.a() as d0.d_2?
                            if (existing != null) {
                                val overlap = requestBounds.d(existing)
                                if (overlap == requestBounds) {
                                    requests.a(index + 1, request)
                                    queued = true
                                    break
                                }
                                if (overlap != existing) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    var cancelIndex = requests.c - 1
                                    if (cancelIndex <= index) {
                                        while (true) {
                                            (requests.a[index] as v.h_2).b.q(cause)
                                            if (cancelIndex == index) {
                                                break
                                            }
                                            cancelIndex++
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
                var awaited = continuation.t()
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
