/*
 * Implements the registration screen: on creation it reads the fromOut extra, wires its click
 * listeners and loads the country list into a spinner. The spinner listener sets countryId, which
 * checkText requires to be non-zero and makeRegister sends to the server. The register button runs
 * checkText first, and only on success calls makeRegister. A successful registration saves the
 * user's ID, name and login flag in preferencesGateway, then either opens MainActivity or returns
 * RESULT_OK to the caller. Both network calls show a progress dialog while running and are added
 * to the inherited disposable through addTo.
 */
package com.evlero.goup.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.hideKeyboard
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.setSpinnerCustomAdabter
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showSnackbar
import com.evlero.goup.entity.country.Country
import com.evlero.goup.entity.login.LoginModel
import com.evlero.goup.network.retroService
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {
    // Read from the intent's "fromOut" extra in init; after a successful registration it selects
    // between opening MainActivity and returning a result to the caller.
    private var fromOut = false
    // Zero means no country is chosen yet; only the spinner listener changes it, and only for a
    // non-placeholder row.
    private var countryId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        init()
    }

    private fun init() {
        // The extra defaults to false, so a caller that omits it gets the RESULT_OK path after
        // registering.
        fromOut = intent.getBooleanExtra("fromOut", false)

        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // The account link takes the same action as the back button and simply leaves this screen.
        linAccount.setOnClickListener {
            onBackPressed()
        }
        // Opens GameExplainActivity with the "terms" extra set to true.
        textTerms.setOnClickListener {
            startActivity(
                Intent(this@RegisterActivity, GameExplainActivity::class.java)
                    .putExtra("terms", true)
            )
        }
        registerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (checkText()) {
                    onButtonClick()
                    // The keyboard is hidden before the request starts, so the progress dialog and
                    // any snackbar are not covered.
                    hideKeyboard()
                    makeRegister()
                }
            }
        })
        // The country list is loaded last, once every listener is set.
        getCountry()
    }

    // Checks fields in a fixed order and stops at the first failure, showing that field's snackbar
    // and returning false; a field holding only spaces is not empty and passes the emptiness
    // checks.
    private fun checkText(): Boolean {

        if (userName.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_name))
            return false
        }

        if (email.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_email1))
            return false
        }

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
            layRoot.showSnackbar(getString(R.string.r_email_confirm))
            return false
        }

        if (mobile.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_mobile))
            return false
        }

        if (addresse.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.addresse))
            return false
        }
        // Only checks that the text parses as an Int, for example "25" passes while "" or "2a"
        // fail; makeRegister depends on this because it calls toInt().
        if (age.text.toString().toIntOrNull() == null) {
            layRoot.showSnackbar(getString(R.string.age))
            return false
        }
        if (countryId == 0) {
            layRoot.showSnackbar(getString(R.string.country))
            return false
        }

        if (password.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_password))
            return false
        }
        if (confirmPassword.text.toString().isEmpty()) {
            layRoot.showSnackbar(getString(R.string.r_password_confirm))
            return false
        }
        // Exact, case-sensitive comparison of the two password fields.
        if (password.text.toString() != confirmPassword.text.toString()) {
            layRoot.showSnackbar(getString(R.string.r_confirm))
            return false
        }
        if (!checkBox.isChecked) {
            layRoot.showSnackbar(getString(R.string.r_terms))
            return false
        }
        return true

    }

    // Fetches the countries on the IO scheduler and handles the result on the main thread; the
    // progress dialog opens on subscribe and is dismissed on both success and error.
    private fun getCountry() {

        val disposable = retroService.getCountry()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe(object : Consumer<Disposable?> {
                override fun accept(disposable: Disposable?) {
                    showProgressDialog()
                }
            })
            .subscribe(object : Consumer<Country> {
                override fun accept(country: Country) {
                    dismissProgressDialg()
                    // If the list is empty, no adapter or listener is set, so countryId stays 0
                    // and checkText blocks registration.
                    if (country.data.isNotEmpty()) {
                        val spinnerArray = ArrayList<String>()
                        // The placeholder goes first, so each country's spinner row is its data
                        // index plus one.
                        spinnerArray.add(getString(R.string.country))
                        for (i in 0 until country.data.size) {
                            // The !! throws if any country has a null name.
                            spinnerArray.add(country.data[i].name!!)
                        }
                        this@RegisterActivity.setSpinnerCustomAdabter(
                            spinnerCountry, spinnerArray,
                            R.layout.custom_spinner_item2
                        )
                        spinnerCountry.setOnItemSelectedListener(object :
                            AdapterView.OnItemSelectedListener {
                            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                            }

                            override fun onItemSelected(
                                adapterView: AdapterView<*>?,
                                view: View?, position: Int, id: Long
                            ) {
                                // position 0 is the placeholder entry
                                if (position != 0) {
                                    // Spinner position maps to country.data[position - 1] because
                                    // position 0 holds the placeholder; for example, position 3
                                    // selects data[2]. countryId stays 0 until a real country is
                                    // picked, which checkText rejects.
                                    countryId = country.data[position - 1].id
                                }
                            }
                        })
                    }
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    dismissProgressDialg()
                    // The throwable is passed to showMessage once the dialog is closed.
                    showMessage(throwable!!)
                }
            }, object : Action {
                // Completion needs no handling.
                override fun run() {}
            })
        // Adds the subscription to the activity's inherited disposable container.
        disposable.addTo(this.disposable)
    }

    private fun makeRegister() {

        // The age field is parsed with toInt() here; checkText lets through only an age that
        // parses as an Int.
        val disposable = retroService.register(
            userName.text.toString(),
            password.text.toString(),
            // use the Firebase token unless one is already stored
            if (preferencesGateway.getPreference("Token", "") == "")
                FirebaseInstanceId.getInstance().getToken()
            else
                preferencesGateway.getPreference("Token", ""),
            addresse.text.toString(),
            mobile.text.toString(),
            email.text.toString(), promoCode.text.toString(), countryId, age.text.toString().toInt()
        )
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe(object : Consumer<Disposable?> {
                override fun accept(disposable: Disposable?) {
                    showProgressDialog()
                }
            })
            .subscribe(object : Consumer<LoginModel> {
                // Handles the register response on the main thread; a false status leaves the user
                // on this screen and shows the server's message.
                override fun accept(loginModel: LoginModel) {
                    dismissProgressDialg()
                    if (loginModel.status) {
                        // Saves the ID, name and login flag before navigating, so the next screen
                        // can read them.
                        preferencesGateway.save(
                            "USER_ID",
                            loginModel.data.ID
                        )
                        preferencesGateway.save(
                            "USER_NAME",
                            loginModel.data.username
                        )
                        preferencesGateway.save(
                            "Is_Login",
                            true
                        )
                        // When fromOut is set, MainActivity is started and finishAffinity closes
                        // this activity together with the ones below it in the task.
                        if (fromOut) {
                            startActivity(
                                Intent(this@RegisterActivity, MainActivity::class.java)
                            )
                            finishAffinity()
                        } else {
                            // Otherwise an empty result intent with RESULT_OK is set before going
                            // back, so the calling activity knows the registration succeeded.
                            var resultIntent = Intent()
                            setResult(Activity.RESULT_OK, resultIntent)
                            onBackPressed()
                        }
                    } else
                        layRoot.showSnackbar(loginModel.message)

                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    dismissProgressDialg()
                    showMessage(throwable!!)
                }
            }, object : Action {
                override fun run() {}
            })
        // Added to the same inherited disposable as the country request.
        disposable.addTo(this.disposable)
    }
}
