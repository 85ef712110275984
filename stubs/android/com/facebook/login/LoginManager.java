// Stand-in for Facebook's LoginManager: starts the (absent) login screen for a result with
// REQUEST_CODE; whoever plays the user returns the profile as the EXTRA_* extras.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;

public final class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ID = "id", EXTRA_NAME = "name", EXTRA_EMAIL = "email";
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {}

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    /**
     * Does nothing; the SDK's logOut clears the current access token.
     */
    public void logOut() {}
}
