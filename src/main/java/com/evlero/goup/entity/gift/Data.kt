/*
 * Holds one gift entry with an id, a title and a text value.
 */
package com.evlero.goup.entity.gift

data class Data(
    val id: Int,
    val title: String,
    val value: String
)
