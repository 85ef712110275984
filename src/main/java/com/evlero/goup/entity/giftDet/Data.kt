/*
 * Holds three image and name pairs, first through third, under one ID.
 */
package com.evlero.goup.entity.giftDet

data class Data(
    val ID: Int,
    val first_img: String,
    val first_name: String,
    val second_img: String,
    val second_name: String,
    val third_img: String,
    val third_name: String
)
