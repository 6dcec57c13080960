/*
 * Groups token fields as strings, each defaulting to empty.
 */
package com.wt.sdk.params

data class SigressTokenParameters(
    val token: String = "",
    val rid: String = "",
    val unct: String = "",
    val sigress: String = "",
    val exp: String = "",
)
