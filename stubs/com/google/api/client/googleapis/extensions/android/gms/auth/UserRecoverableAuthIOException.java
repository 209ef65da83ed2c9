// Stand-in for google-api-client-android's UserRecoverableAuthIOException: a Drive call that
// needs the user's consent first, with the intent of the consent screen. The token-less
// credential stand-in never raises it.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
