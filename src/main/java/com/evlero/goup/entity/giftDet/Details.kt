/*
 * Pairs a list of these detail entries with a message and a status flag.
 */
package com.evlero.goup.entity.giftDet

data class Details(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
