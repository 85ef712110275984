/*
 * Pairs a list of game Data entries with an item_found count, a message and a status flag.
 */
package com.evlero.goup.entity.games

data class Games(
    val data: List<Data>,
    val item_found: Int,
    val message: String,
    val status: Boolean
)
