/*
 * Runs one suspending step for a requester. When the requester's n flag and its a_3's n flag are
 * both set, it looks up an a_2 through v0.g_2.j with key g_2.t and falls back to h_2(node). It
 * then suspends in that object's f0 with the requester's coordinates and the stored
 * ServiceToggleTask. invoke builds a fresh instance through create for each call, and label
 * records that f0 was started.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.service

import A.a_2
import A.g_2
import A.h_2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import X.k_2


import v0.b0_2

public final class RequestLambda(
    @JvmField val requester: g_2,
    block: ServiceToggleTask,
    completion: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    val block: Function0<Any?> = block

    override fun invoke(element: Any?, element1: Any?): Any? {
        return (create(element as CoroutineScope, element1 as Continuation<*>) as RequestLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The cast requires block to be a ServiceToggleTask, which the constructor's parameter
        // type already guarantees.
        val task = block as ServiceToggleTask
        return RequestLambda(requester, task, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val node: k_2 = requester
            // If n is false or no a_2 is found, the body returns Unit without suspending.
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
                    // Set before f0, so that when f0 suspends and later resumes, only the result
                    // is checked in the state-1 branch and the lookup is not repeated.
                    label = 1
                    if (parent.f0(coordinates, block, this) === suspended) {
                        return suspended
                    }
                }
            }
        }
        return Unit
    }
}
