// Stand-in for Google sign-in's GoogleSignInAccount: the account the sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Only four fields; the real account also carries an ID token and granted scopes.
 */
public final class GoogleSignInAccount {
    private final String id, email, displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
