/*
 * Pairs a list of gift Data entries with a message and a status flag.
 */
package com.evlero.goup.entity.gift

data class Gifts(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
