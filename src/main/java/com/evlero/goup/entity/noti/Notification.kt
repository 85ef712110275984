/*
 * Bundles a list of notification Data entries, which may be empty, with a status flag and message.
 */
package com.evlero.goup.entity.noti

data class Notification(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
