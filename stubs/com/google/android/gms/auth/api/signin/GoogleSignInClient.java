// Stand-in for Google Sign-In's client (play-services-auth): its sign-in intent opens
// GoogleSignInActivity with the scopes the options ask for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, GoogleSignInActivity.class)
                .putStringArrayListExtra(GoogleSignIn.KEY_SCOPES, options.scopes);
    }
}
