// Stand-in for google-api-client-android's GoogleAccountCredential: the Drive client's request
// initializer for the signed-in account. The sign-in stand-in fetches no token, so it adds none.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private GoogleAccountCredential() {
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        return this;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
