// Stand-in for Google's sign-in screen (play-services-auth): signs in the account of the email
// that the system property signin.email names, with the scopes asked for, and answers with it.
// Without the property it answers RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

public class GoogleSignInActivity extends Activity {
    public static final String EMAIL_SETTING = "signin.email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty(EMAIL_SETTING);
        ArrayList<String> scopes = getIntent().getStringArrayListExtra(GoogleSignIn.KEY_SCOPES);
        if (email == null || email.isEmpty() || scopes == null) {
            setResult(RESULT_CANCELED);
        } else {
            getSharedPreferences(GoogleSignIn.PREFS, MODE_PRIVATE).edit()
                    .putString(GoogleSignIn.KEY_EMAIL, email)
                    .putStringSet(GoogleSignIn.KEY_SCOPES, new HashSet<>(scopes))
                    .apply();
            setResult(RESULT_OK, new Intent()
                    .putExtra(GoogleSignIn.KEY_EMAIL, email)
                    .putStringArrayListExtra(GoogleSignIn.KEY_SCOPES, scopes));
        }
        finish();
    }
}
