/*
 * Holds one titled level's id plus its start and end values, both kept as strings.
 */
package com.evlero.goup.entity.lev

data class Data(
    val end_value: String,
    val id: Int,
    val start_value: String,
    val title: String
)
