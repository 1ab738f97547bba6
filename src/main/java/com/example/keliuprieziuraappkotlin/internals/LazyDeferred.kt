/*
 * Wraps a suspend block in Kotlin's lazy, so that building the coroutine and starting it both wait
 * for first use.
 */
package com.example.keliuprieziuraappkotlin.internals

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * A lazily created Deferred: the block starts on the first await, and runs only once.
 */
fun <T> lazyDeferred(block: suspend CoroutineScope.() -> T): Lazy<Deferred<T>> {
    return lazy {
        // GlobalScope ties the coroutine to no caller's lifetime.
        GlobalScope.async(start = CoroutineStart.LAZY) {
            block.invoke(this)
        }
    }
}
