/*
 * Pairs one user Data record with a status flag and message text.
 */
package com.evlero.goup.entity.login

data class LoginModel(
    val data: Data,
    val message: String,
    val status: Boolean
)
