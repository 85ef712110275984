// Stand-in for Facebook's AccessToken: carries the profile the login screen returned.
package com.facebook;

public final class AccessToken {
    final String userId, name, email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }
}
