/*
 * Wraps the winner-list reply as a status flag, a message and the list of Data entries.
 */
package com.evlero.goup.entity.winner

data class WinnerList(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
