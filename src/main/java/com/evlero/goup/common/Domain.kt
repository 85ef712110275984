/*
 * Stores the running Application in a static field on creation, so code without a Context can
 * reach it. Reading the field before onCreate throws.
 */
package com.evlero.goup.common

import android.app.Application

class Domain : Application() {

    companion object {
        lateinit var application: Application
    }

    override fun onCreate() {
        super.onCreate()
        application = this
    }
}
