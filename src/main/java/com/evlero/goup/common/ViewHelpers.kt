/*
 * Small view helpers: short and long toasts, hiding the soft keyboard for a view's window, and the
 * image loaders that the row bindings call.
 */
package com.evlero.goup.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide

fun Context.showShortToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun showLongToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

/**
 * Uses the view's window token, so the view must be attached to a window.
 */
fun Activity.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

object CustomBindingAdapter {

    @JvmStatic
    fun setImage(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    @JvmStatic
    fun setImage1(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).circleCrop().into(imageView)
    }
}
