/*
 * Holds one user's profile record as immutable properties. As a data class, its equality, hashing,
 * copy and toString all use every constructor field.
 */
package com.evlero.goup.entity.login

data class Data(
    val ID: Int,
    val address: String,
    val player_msg: String,
    val age: String,
    val coins: Int,
    val country: String,
    val country_img: String,
    val email: String,
    val fmctoken: String,
    val img: String,
    val level_name: String,
    val points: Int,
    val promo_code_related: String,
    val total_points: Int,
    val type_user: String,
    val user_mobile: String,
    val user_order: Int,
    val username: String
)
