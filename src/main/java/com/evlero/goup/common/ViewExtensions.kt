/*
 * Extension helpers for Android views, activities and fragments: showing or hiding views, click
 * handling, snackbars, a text-change stream, hiding the keyboard, turning errors into toasts, a
 * login prompt dialog, switching locale with the choice saved through preferencesGateway, and
 * filling spinners. The Fragment versions either hand off to their host activity or repeat the
 * Activity logic against it, so a detached fragment makes them do nothing or fail.
 */
package com.evlero.goup.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evlero.goup.R
import com.evlero.goup.ui.activity.LoginActivity
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeoutException

fun View.toggleVisibility(visible: Boolean){
    // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.onClick(action: () -> Unit){
    setOnClickListener { action() }
}

fun View.showSnackbar(message: String){
    // Empty messages are dropped, so no blank snackbar appears.
    if (!TextUtils.isEmpty(message)){
        val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(Color.WHITE)
        val view = snackbar.view
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        snackbar.show()
    }
}

fun EditText.searchObservable() : Observable<String> {
    // A PublishSubject only emits to current subscribers, so text typed before subscribing is
    // lost. Each call adds another watcher to the field and never removes it.
    val subject = PublishSubject.create<String>()
    this.addTextChangedListener(object : TextWatcher{
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Emits the whole current text on every change. For example, typing "ab" emits "a" and
            // then "ab", with no debouncing here.
            subject.onNext(text.toString())
        }
    })
    return subject
}

fun Fragment.hideKeyboard(){
    this.view?.let { activity?.hideKeyboard(it) }
}

fun Activity.hideKeyboard(){
    // When nothing has focus, a new unattached View is passed so hideKeyboard(View) still gets a
    // non-null argument.
    hideKeyboard(if (currentFocus == null) View(this) else currentFocus)
}

fun Fragment.showMessage(error: Throwable){
    activity?.showMessage(error)
}

fun Activity.showMessage(error: Throwable){
    // An error matching none of the listed types shows its own message. A null message is shown as
    // the text "null".
    when(error) {
        is ServerErrorException -> showShortToast(getString(R.string.internal) )
        is TimeoutException -> showShortToast(getString(R.string.time) )
        is ServerUnreachableException -> showShortToast(getString(R.string.unreach) )
        is BadRequest -> showShortToast(getString(R.string.bad) )
        is NotFound -> showShortToast(getString(R.string.notFound) )
        is ManyRequest -> showShortToast(getString(R.string.manyRequest) )
        is UnAuthorizedException -> showShortToast(getString(R.string.unauthorize) )
        else -> showShortToast(error.message.toString())
    }
}


fun Activity.showAlertLogin(){
    try {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.showlogin))
        builder.setTitle(getString(R.string.M_title))
        // Not cancelable, so the user must press a button. The negative button's empty handler
        // only dismisses the dialog.
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.M_go), DialogInterface.OnClickListener { dialog, which ->
            val i = Intent(this, LoginActivity::class.java)
            // The result of LoginActivity comes back to this activity's onActivityResult with
            // request code 1.
            startActivityForResult(i,1)
        })
        builder.setNegativeButton(getString(R.string.M_no)) { dialog, which ->

        }
        builder.create().show()


    } catch (e: Exception) {
        Log.v("ERROR",e.message)

    }
}

fun Fragment.showAlertLogin(){
    try {
        // In a detached fragment this throws, and the catch below logs it, so no dialog appears.
        val builder = activity?.let { AlertDialog.Builder(it) }
            ?: throw NullPointerException()
        builder.setMessage(getString(R.string.showlogin))
        builder.setTitle(getString(R.string.M_title))
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.M_go), DialogInterface.OnClickListener { dialog, which ->
            val i = Intent(this.context, LoginActivity::class.java)
            // Called on the fragment, so the result is delivered to the fragment's own
            // onActivityResult with request code 1.
            startActivityForResult(i,1)
        })
        builder.setNegativeButton(getString(R.string.M_no)) { dialog, which ->

        }
        builder.create().show()


    } catch (e: Exception) {
        Log.v("ERROR",e.message)

    }
}

fun Activity.changeLang(lang : String){
    // Comparing to "" while ignoring case is the same as an emptiness check. An empty code leaves
    // the locale and the stored preference unchanged.
    if (lang.equals("",true)){
        return
    }

    val myLocale = Locale(lang)
    // Changes the JVM-wide default locale as well as the app resources, and stores the code under
    // "App_Language".
    Locale.setDefault(myLocale)
    val config = Configuration()
    config.locale = myLocale
    resources.updateConfiguration(config, resources.displayMetrics)
    preferencesGateway.edit {
        putPreference("App_Language", lang)
    }
}

fun Fragment.changeLang(lang: String){
    if (lang.equals("", true)) {
        return
    }

    val myLocale = Locale(lang)
    Locale.setDefault(myLocale)
    val config = Configuration()
    config.locale = myLocale
    // A Fragment's resources require an attached context, so this throws IllegalStateException
    // when the fragment is detached.
    resources.updateConfiguration(config, resources.displayMetrics)
    preferencesGateway.edit {
        putPreference("App_Language", lang)
    }
}

fun Activity.setSpinnerCustomAdabter(spinner: Spinner,list : ArrayList<String>, layId: Int){
    // The application context inflates the rows, and the same layout id is used both for the
    // closed spinner and for its dropdown items.
    val adapter = ArrayAdapter(applicationContext, layId, list)
    adapter.setDropDownViewResource(layId)
    spinner.adapter = adapter

}
