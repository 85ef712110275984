// Stand-in for Google sign-in's GoogleSignInApi: the sign-in screen is absent here; whoever plays
// the user returns from its intent with the account as the EXTRA_* extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String EXTRA_EMAIL = "email", EXTRA_NAME = "name", EXTRA_ID = "id", EXTRA_PHOTO = "photo";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data.getStringExtra(EXTRA_EMAIL), photo = data.getStringExtra(EXTRA_PHOTO);
        return new GoogleSignInResult(email == null ? null : new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                email, data.getStringExtra(EXTRA_NAME), photo == null ? null : Uri.parse(photo)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }
}
