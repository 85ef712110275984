/*
 * Wraps share Data rows with the same status and message fields as Season.
 */
package com.evlero.goup.entity.share

data class ShareData(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
