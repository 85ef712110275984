/*
 * Describes one notification entry: its ID, title, message, type, date text and status flag.
 */
package com.evlero.goup.entity.noti

data class Data(
    val ID: Int,
    val message: String,
    val notifcation_type: String,
    val notifcations_date: String,
    val status: Boolean,
    val title: String
)
