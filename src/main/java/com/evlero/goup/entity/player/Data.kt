/*
 * Holds one player's profile; equality, hashCode and copy are generated from all nineteen
 * properties.
 */
package com.evlero.goup.entity.player

/**
 * Only is_friend is var, and it feeds hashCode, so changing it breaks lookup of an instance
 * already stored in a hash set or map key.
 */
data class Data(
    val ID: Int,
    val address: String,
    val age: String,
    val coins: Int,
    val country: String,
    val country_img: String,
    val email: String,
    val fmctoken: String,
    val minimum_winner_points: String,
    val img: String,
    var is_friend:Boolean,
    val player_level_name: String,
    val player_order: Int,
    val points: Int,
    val promo_code_related: String,
    val total_points: Int,
    val type_user: String,
    val user_mobile: String,
    val username: String
)
