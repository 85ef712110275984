/*
 * Describes one award by name and image, with order and season_order kept as text.
 */
package com.evlero.goup.entity.useraw

data class Data(
    val awards_img: String,
    val awards_name: String,
    val id: Int,
    val order: String,
    val season_order: String
)
