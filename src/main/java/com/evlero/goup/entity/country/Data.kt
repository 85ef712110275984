/*
 * One country entry with an id, a name and a country image string.
 */
package com.evlero.goup.entity.country

data class Data(
    val country_img: String,
    val id: Int,
    val name: String
)
