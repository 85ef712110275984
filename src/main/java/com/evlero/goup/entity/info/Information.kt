/*
 * Pairs a single user Data record, not a list as Gifts and Details hold, with a message and a
 * status flag.
 */
package com.evlero.goup.entity.info

data class Information(
    val data: Data,
    val message: String,
    val status: Boolean
)
