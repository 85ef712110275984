/*
 * Pairs a list of award Data entries with a message and a status flag.
 */
package com.evlero.goup.entity.award

data class Awared(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
