/*
 * Both factories return a new StringBuilder that already holds start, so callers append straight
 * to it.
 */
package com.wt.sdk

/**
 * Starts the StringBuilder that the SDK's toString methods and thread names are built with.
 */
object StringBuilders {

    @JvmStatic
    fun create(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun of(start: String): StringBuilder = StringBuilder(start)
}
