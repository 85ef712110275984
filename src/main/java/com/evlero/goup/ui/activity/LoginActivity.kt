/*
 * Runs the sign-in screen and signs the user in by one of three routes: email and password checked
 * locally, a Facebook login whose Graph profile is then fetched, or a Google sign-in whose result
 * arrives through onActivityResult. Each route ends in a retroService call that sends the
 * credentials with a push token and shows a progress dialog while it runs. On a true status it
 * stores the user id, name and a logged-in flag in preferences. Then, depending on fromOut, it
 * either starts MainActivity and clears the task or returns RESULT_OK to the caller.
 */
package com.evlero.goup.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.content.pm.PackageManager
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.preferencesGateway
import com.evlero.goup.common.hideKeyboard
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showSnackbar
import com.evlero.goup.entity.login.LoginModel
import com.evlero.goup.network.retroService
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.iid.FirebaseInstanceId
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONException

/**
 * Implements OnConnectionFailedListener because enableAutoManage in init passes this activity as
 * the failure listener.
 */
class LoginActivity : BaseActivity(),  GoogleApiClient.OnConnectionFailedListener{

    private val TAG = LoginActivity::class.java.name

    /**
     * Created in initFacebookLogin; onActivityResult dereferences it with !!, so init must have
     * run before any activity result is delivered.
     */
    var callbackManager: CallbackManager? = null
    private val PUBLIC_PROFILE = "public_profile"
    private val EMAIL = "email"
    /**
     * Read from the launching intent's "fromOut" extra, defaulting to false; true sends a
     * successful login to MainActivity, false returns RESULT_OK to the activity that started this
     * one.
     */
    var fromOut = false
    private var googleApiClient: GoogleApiClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialised before init runs, so the SDK is ready when initFacebookLogin registers its
        // callback.
        FacebookSdk.sdkInitialize(applicationContext)
        setContentView(R.layout.activity_login)
        init()
    }
    private fun init(){
        fromOut = intent.getBooleanExtra("fromOut",false)
        btnBack.setOnClickListener {
            onBackPressed()
        }
        // Or-ing keeps the view's existing paint flags and only adds the underline.
        textForget.paintFlags = textForget.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        textForget.setOnClickListener {
            val i = Intent(this,ForgetActivity::class.java)
            startActivity(i)
        }
        // checkText runs first, so no request is sent with an empty or malformed email or an empty
        // password; the keyboard is hidden before the progress dialog appears.
        loginButton.setOnClickListener {
            if (checkText()){
                onButtonClick()
                hideKeyboard()
                makeLogin()
            }
        }
        linAccount.setOnClickListener {
            onButtonClick()
            val i = Intent(this,RegisterActivity::class.java)
            // Request code 1 is matched in onActivityResult, where a RESULT_OK from registration
            // closes this screen with RESULT_OK as well.
            startActivityForResult(i,1)
        }
        initFacebookLogin()
        FbHashForDevEnvironment()
        // requestEmail makes the account's email available to handleSignInResult, and the ID token
        // is requested for the client_id string resource.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(getString(R.string.client_id))
                .build()
        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // connection failures to onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()
        googleApiClient?.connect()
        imageFace.setOnClickListener {
            // The result returns through onActivityResult into callbackManager, which then calls
            // the callback registered in initFacebookLogin.
            LoginManager.getInstance().logInWithReadPermissions(this,
                    listOf(EMAIL, PUBLIC_PROFILE))
        }
        imageGmail.setOnClickListener {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
            // Request code 3 is matched in onActivityResult and passed to handleSignInResult.
            startActivityForResult(signInIntent, 3)
        }
    }
    /**
     * For each signing certificate of the named package it hashes the bytes with SHA and logs the
     * Base64 text under "KeyHash:"; a missing package or algorithm is swallowed, so login is never
     * affected.
     */
    private fun FbHashForDevEnvironment() {
        try {
            val info = packageManager.getPackageInfo(
                    "com.example.egyra3",
                    PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("KeyHash:", android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }
    /**
     * Checks stop at the first failure, so only one snackbar shows; for example an empty email
     * shows r_email1, not the format message. The password is only checked for being non-empty.
     */
    private fun checkText(): Boolean{
        if (userEmail.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.r_email1))
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail.text.toString()).matches()){
            layRoot.showSnackbar(getString(R.string.r_email_confirm))
            return false
        }
        if (password.text.toString().isEmpty()){
            layRoot.showSnackbar(getString(R.string.r_password))
            return false
        }
        return true
    }
    private fun makeLogin(){
        val mail = userEmail.text.toString()
        val passwordT = password.text.toString()
        // A stored "Token" preference is preferred; only when it is empty is the current Firebase
        // instance token used instead.
        var token = preferencesGateway.getPreference("Token","")
        if (token.isEmpty())
            token = FirebaseInstanceId.getInstance().token
        // The request runs on schedulerIo and results are observed on the main thread, so the
        // dialog and views can be touched in the callbacks.
        retroService.makeLogin(mail,passwordT,token)
                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe {
                    showProgressDialog()
                }
                .subscribe({ mainModel: LoginModel ->
                    dismissProgressDialg()
                    // A false status saves nothing and only shows the server's message.
                    if (mainModel.status) {
                        preferencesGateway.save("USER_ID", mainModel.data.ID)
                        preferencesGateway.save("USER_NAME", mainModel.data.username)
                        preferencesGateway.save("Is_Login",true)
                        if (fromOut) {
                            val i = Intent(this, MainActivity::class.java)
                            startActivity(i)
                            // finishAffinity also closes the activities below this one in the
                            // task, so Back does not return to the login screen.
                            finishAffinity()
                        } else {
                            val i = Intent()
                            setResult(Activity.RESULT_OK, i)
                            // Finishing through onBackPressed delivers the RESULT_OK set on the
                            // previous line to the caller.
                            onBackPressed()
                        }
                    } else {
                        layRoot.showSnackbar(mainModel.message)
                    }
                }, { throwable: Throwable ->
                    dismissProgressDialg()
                    // Both the error path and the false-status path dismiss the dialog first, so
                    // it never stays open after the request ends.
                    this.showMessage(throwable)
                }, {
                }).addTo(disposable)
    }
    /**
     * Same flow as makeLogin, but it sends email, name and picture URL to the Facebook endpoint
     * and also logs failures; email may be an empty string when the profile had none.
     */
    private fun makeFaceLogin(mail: String, name: String, imgUrl: String){
        var token = preferencesGateway.getPreference("Token","")
        if (token.isEmpty())
            token = FirebaseInstanceId.getInstance().token
        retroService.makeLoginFace(mail, name, imgUrl,token)
                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe {
                    showProgressDialog()
                }
                .subscribe({ mainModel: LoginModel ->
                    dismissProgressDialg()
                    if (mainModel.status) {
                        preferencesGateway.save("USER_ID", mainModel.data.ID)
                        preferencesGateway.save("USER_NAME", mainModel.data.username)
                        preferencesGateway.save("Is_Login",true)
                        if (fromOut) {
                            val i = Intent(this, MainActivity::class.java)
                            startActivity(i)
                            finishAffinity()
                        } else {
                            val i = Intent()
                            setResult(Activity.RESULT_OK, i)
                            onBackPressed()
                        }
                    } else {
                        layRoot.showSnackbar(mainModel.message)
                        Log.e(TAG, "makeFacebookLogin status: ${mainModel.message}" )
                    }
                }, { throwable: Throwable ->
                    dismissProgressDialg()
                    Log.e(TAG, "makeFacebookLogin throwable: ${throwable.message}" )
                    this.showMessage(throwable)
                }, {
                }).addTo(disposable)
    }
    /**
     * Google variant of the same flow; its arguments come from string templates in
     * handleSignInResult, so a null account field arrives here as the text "null".
     */
    private fun makeGmailLogin(mail: String, name: String, imgUrl: String){
        var token = preferencesGateway.getPreference("Token","")
        if (token.isEmpty())
            token = FirebaseInstanceId.getInstance().token
        retroService.makeLoginGmail(mail, name, imgUrl,token)
                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe {
                    showProgressDialog()
                }
                .subscribe({ mainModel: LoginModel ->
                    dismissProgressDialg()
                    if (mainModel.status) {
                        preferencesGateway.save("USER_ID", mainModel.data.ID)
                        preferencesGateway.save("USER_NAME", mainModel.data.username)
                        preferencesGateway.save("Is_Login",true)
                        if (fromOut) {
                            val i = Intent(this, MainActivity::class.java)
                            startActivity(i)
                            finishAffinity()
                        } else {
                            val i = Intent()
                            setResult(Activity.RESULT_OK, i)
                            onBackPressed()
                        }
                    } else {
                        layRoot.showSnackbar(mainModel.message)
                        Log.e(TAG, "makeGoogleLogin status: ${mainModel.message}" )
                    }
                }, { throwable: Throwable ->
                    dismissProgressDialg()
                    this.showMessage(throwable)
                    Log.e(TAG, "makeGoogleLogin throwable: ${throwable.message}" )
                }, {
                }).addTo(disposable)
    }
    private fun initFacebookLogin(){
        // object to manage the login methods
        callbackManager = CallbackManager.Factory.create()

        // callback registration
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // Only success leads to a server login; cancel and error are just logged, with no
            // message to the user.
            override fun onSuccess(loginResult: LoginResult) {
                Log.d(TAG, "FACEBOOK_SUCCESS")
                val accessToken = loginResult.accessToken
                useLoginInformation(accessToken)
            }

            override fun onCancel() {
                Log.e(TAG, "FACEBOOK_CANCELLED")
            }

            override fun onError(exception: FacebookException) {
                Log.e(TAG, "FacebookException: $exception")
            }
        })
    }
    /**
     * Requests the Graph "me" profile with id, name, email and picture fields; the callback builds
     * the picture URL from the id and uses an empty email when the field is absent.
     */
    private fun useLoginInformation(accessToken: AccessToken){
        val request = GraphRequest.newMeRequest(accessToken) { _object, _ ->
            try {
                val profile_picture = "http://graph.facebook.com/" + _object.getString("id") + "/picture?type=large"

                val email = if (_object.has("email")) {
                    _object.getString("email")
                } else ("")

                val fname = _object.getString("name")
                makeFaceLogin(email,fname,profile_picture)
                // The Facebook session is ended once the profile is read; the server login already
                // runs on its own subscription.
                LoginManager.getInstance().logOut()

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email,picture.width(200)")
        request.parameters = parameters
        request.executeAsync()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded to callbackManager first so Facebook login results reach the
        // registered callback, whatever the request code.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A null data intent is ignored entirely, including a registration result that carries
            // no intent.
            data != null -> {
                when {
                    requestCode == 1 -> {
                        if (resultCode == Activity.RESULT_OK){
                            val i = Intent()
                            setResult(Activity.RESULT_OK, i)
                            onBackPressed()
                            // The result set just above is what the caller receives once this
                            // activity finishes.
                            finish()
                        }
                    }
                    requestCode == 3 -> {
                        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                        handleSignInResult(result!!)
                    }
                }
            }
        }
    }
    /**
     * Only a successful result with a non-null account starts the server login; any other result
     * is silently ignored.
     */
    private fun handleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val acct = result.signInAccount
            if (acct != null) {
                val personName = acct.displayName
                val email = acct.email
                val personPhotoUrl = acct.photoUrl
                makeGmailLogin("$email","$personName","$personPhotoUrl")
                // Google sign-out is started right after the server call begins, with an empty
                // result callback.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback {
                }
            }
        }
    }
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.e(TAG, "onConnectionFailed: ${connectionResult.errorMessage}" )
        TODO("not implemented")
    }

}
