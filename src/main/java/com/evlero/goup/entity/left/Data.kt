/*
 * Holds one user's profile, contact details and coin and point counters as immutable values, with
 * age kept as a string.
 */
package com.evlero.goup.entity.left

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
    val points: Int,
    val promo_code_related: String,
    val total_points: Int,
    val user_mobile: String,
    val username: String
)
