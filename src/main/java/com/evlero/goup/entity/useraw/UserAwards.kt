/*
 * Wraps a list of award Data rows alongside a status flag and message.
 */
package com.evlero.goup.entity.useraw

data class UserAwards(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
