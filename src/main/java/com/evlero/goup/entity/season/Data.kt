/*
 * Holds one ranking row of user_name, awards_img and total_points, with the points kept as text
 * rather than a number.
 */
package com.evlero.goup.entity.season

data class Data(
    val awards_img: String,
    val id: Int,
    val total_points: String,
    val user_name: String
)
