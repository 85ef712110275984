/*
 * Holds one winner-list entry; total_points arrives as a String, not a number.
 */
package com.evlero.goup.entity.winner

data class Data(
    val awards_img: String,
    val awards_name: String,
    val id: Int,
    val total_points: String,
    val user_name: String
)
