package app.service

import A.a_2
import A.g_2
import A.h_2

import P2.x_2

import X.k_2

import t2.l_2

import v0.b0_2

public final class RequestLambda(
    @JvmField val requester: g_2,
    block: ServiceToggleTask,
    completion: x2.d_2?
) : z2.i(2, completion), F2.e_2 {
    @JvmField
    var label: Int = 0

    @JvmField
    val block: F2.a_2 = block

    override fun g(element: Any?, element1: Any?): Any? {
        return (j(element as x_2, element1 as x2.d_2) as RequestLambda).n(l_2.a)
    }

    override fun j(value: Any?, completion: x2.d_2?): x2.d_2 {
        val task = block as ServiceToggleTask
        return RequestLambda(requester, task, completion)
    }

    override fun n(result: Any?): Any? {
        val suspended = y2.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q0.d_2.L(result)
        } else {
            q0.d_2.L(result)
            val node: k_2 = requester
            if (node.n) {
                var parent: a_2?
                if (!node.a_3.n) {
                    parent = null
                } else {
                    parent = v0.g_2.j(node, g_2.t) as a_2?
                    if (parent == null) {
                        parent = h_2(node)
                    }
                }
                if (parent != null) {
                    val coordinates: b0_2 = v0.g_2.s(node)
                    label = 1
                    if (parent.f0(coordinates, block, this) === suspended) {
                        return suspended
                    }
                }
            }
        }
        return l_2.a
    }
}
