/*
 * Wraps a list of user Data records with a message, a status flag and a Long season end time.
 */
package com.evlero.goup.entity.left

data class Left(
    val data: List<Data>,
    val message: String,
    val season_end_time: Long,
    val status: Boolean
)
