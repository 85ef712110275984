/*
 * Typed reads and writes over the private preferences file "PREFERENCES_NAME". The value type is
 * taken from the default or from the value given.
 */
package com.evlero.goup.common

import android.content.Context
import android.content.SharedPreferences

/**
 * This is a getter, so each access builds a new gateway. Domain.application must already be set.
 */
val preferencesGateway
    get() = PreferencesGateway(Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE))

class PreferencesGateway(private val preferences: SharedPreferences) {

    // The runtime type of the default picks the getter: Int, then Boolean, else String. A null
    // default therefore reads a String.
    @Suppress("UNCHECKED_CAST")
    fun <T> getPreference(key: String, defaultValue: T): T = when (defaultValue) {
        is Int -> preferences.getInt(key, defaultValue)
        is Boolean -> preferences.getBoolean(key, defaultValue)
        else -> preferences.getString(key, defaultValue as String?)
    } as T

    fun getLangValue() = getPreference("App_Language", "ar")

    fun getUserID() = getPreference("USER_ID", 0)

    fun <T> save(key: String, value: T) = edit { putPreference(key, value) }

    // Applies the block to one editor and then calls apply, which writes asynchronously.
    fun edit(block: SharedPreferences.Editor.() -> Unit) = preferences.edit().apply(block).apply()
}

/**
 * Any value that is not an Int or a Boolean is cast to String?, so only those three types or null
 * may be saved.
 */
fun <T> SharedPreferences.Editor.putPreference(key: String, value: T) {
    when (value) {
        is Int -> putInt(key, value)
        is Boolean -> putBoolean(key, value)
        else -> putString(key, value as String?)
    }
}
