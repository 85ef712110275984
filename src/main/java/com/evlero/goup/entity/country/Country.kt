/*
 * Pairs a list of country Data entries with a message and a status flag.
 */
package com.evlero.goup.entity.country

data class Country(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
