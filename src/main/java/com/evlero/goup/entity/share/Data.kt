/*
 * Holds a promo and two coin amounts, all stored as Strings.
 */
package com.evlero.goup.entity.share

data class Data(
    val id: Int,
    val other_register_coins: String,
    val promo: String,
    val ur_register_coins: String
)
