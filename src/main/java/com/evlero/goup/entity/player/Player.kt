/*
 * Wraps a list of player records with a status flag and message.
 */
package com.evlero.goup.entity.player

data class Player(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
