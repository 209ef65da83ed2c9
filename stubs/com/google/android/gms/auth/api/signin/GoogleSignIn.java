// Stand-in for Google Sign-In's entry point (play-services-auth): sign-in services are not rebuilt
// here. Signing in (GoogleSignInActivity) gives the account of the email that the system property
// signin.email names; the account and the scopes it was asked for are kept in preferences as the
// last signed-in account. No token is fetched.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in";
    static final String KEY_EMAIL = "email";
    static final String KEY_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String email = prefs.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, prefs.getStringSet(KEY_SCOPES, new HashSet<String>()));
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(KEY_EMAIL);
        if (email == null) {
            return Tasks.forException(new IllegalStateException("The sign-in gave no account"));
        }
        return Tasks.forResult(new GoogleSignInAccount(email,
                new HashSet<>(data.getStringArrayListExtra(KEY_SCOPES))));
    }
}
