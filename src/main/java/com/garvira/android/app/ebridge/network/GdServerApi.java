/*
 * Wraps a NewHttpURLConnectionRequest client and SharedPreferences, each passed to j.h with its
 * parameter name before it is stored in a final field.
 */
package com.garvira.android.app.ebridge.network;

import android.content.SharedPreferences;

import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;

import kotlin.e.b.j;
import kotlin.j_2;

public final class GdServerApi {
    private final NewHttpURLConnectionRequest client;
    private final SharedPreferences preferences;

    public GdServerApi(NewHttpURLConnectionRequest client, SharedPreferences preferences) {
        j.h(client, "client");
        j.h(preferences, "preferences");
        this.client = client;
        this.preferences = preferences;
    }

    public final boolean validateUser() throws Throwable {
        // Throws a new j_2 built from null, 1 and null on each call.
        throw (j_2) (new j_2(null, 1, null));
    }
}
