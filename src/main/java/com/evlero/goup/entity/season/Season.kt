/*
 * Wraps a list of season Data rows with a status flag and message.
 */
package com.evlero.goup.entity.season

data class Season(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
