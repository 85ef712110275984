/*
 * Immutable value holding terms text, a title, a message and a status flag.
 */
package com.evlero.goup.entity

data class Terms(
    val ID: Int,
    val details: String,
    val message: String,
    val status: Boolean,
    val title: String
)
