/*
 * Holds one user's profile as a read-only record: contact details, country and its image, coins,
 * points, total points, level name, order, promo code and user type.
 */
package com.evlero.goup.entity.info

data class Data(
    val ID: Int,
    val address: String,
    val age: String,
    val coins: Int,
    val country: String,
    val country_img: String,
    val email: String,
    val fmctoken: String,
    val img: String,
    val mobile: String,
    val name: String,
    val player_level_name: String,
    val player_order: Int,
    val points: Int,
    val promo_code_related: String,
    val total_points: Int,
    val type_user: String
)
