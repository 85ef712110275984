/*
 * One award entry with a numeric id, an image string and a name.
 */
package com.evlero.goup.entity.award

data class Data(
    val id: Int,
    val img: String,
    val name: String
)
