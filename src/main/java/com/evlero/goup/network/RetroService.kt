/*
 * Lazily builds one shared GitService proxy from getRetrofit() on first access.
 */
package com.evlero.goup.network

val retroService : GitService by lazy {
    getRetrofit().create(GitService::class.java)
}
