/*
 * Wraps a list of level Data records with a message and a status flag.
 */
package com.evlero.goup.entity.lev

data class Level(
    val data:List<Data>,
    val message:String,
    val status:Boolean
)
