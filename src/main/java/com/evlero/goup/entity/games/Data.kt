/*
 * One game entry; game_type, in_favourite and allow_play are var, so only these can be changed
 * after creation.
 */
package com.evlero.goup.entity.games

data class Data(
    val ID: Int,
    var game_type: String,
    var in_favourite: Boolean,
    var allow_play: Boolean,
    val main_img: String,
    val vedio: String,
    val name: String,
    val price: Int,
    val product_type: String,
    val url: String

)
