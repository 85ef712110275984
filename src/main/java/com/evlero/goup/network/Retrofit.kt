/*
 * Builds the app's Retrofit client from the base url string resource, with Gson parsing and RxJava
 * 2 return types.
 */
package com.evlero.goup.network

import com.evlero.goup.R
import com.evlero.goup.common.Domain
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each call builds a new instance. Domain.application must already be set, and Retrofit requires
 * the base url to end with a slash.
 */
fun getRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(Domain.application.getString(R.string.base_url))
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()

