package com.evlero.goup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

/** Base of the form screens' tests: reads the last snackbar shown, picks a spinner row as a user does. */
abstract class FormTest : AppTest() {

    fun Activity.snackbar(): String? {
        idleFor(1)
        fun find(v: View): TextView? = if (v.id == com.google.android.material.R.id.snackbar_text) v as TextView
            else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)?.text?.toString()
    }

    fun Activity.awaitSnackbar(text: String) = waitUntil("snackbar \"$text\"") { snackbar() == text }

    /** Robolectric's own spinner selection passes no row view to the listener; the real one, after layout, does. */
    fun Spinner.pick(position: Int) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        setSelection(position)
        idleFor(1)
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }
}
