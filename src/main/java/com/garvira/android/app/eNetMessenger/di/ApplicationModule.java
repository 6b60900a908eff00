/*
 * Holds the factory methods for app-wide objects. Five of them take the @ApplicationContext
 * Context, which provideContext supplies as the Application itself, so the preferences, drawable
 * helper, c instance, draft message and database are all built on the application.
 * provideGdServerApi depends on the outputs of provideHttpClient and provideSharedPreferences. The
 * class has no fields, so nothing is kept between calls, and several methods construct a new
 * object on every call.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Application;
import android.arch.persistence.room.e;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.c;

import com.garvira.android.app.eNetMessenger.annotation.ApplicationContext;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.network.GdServerApi;

public final class ApplicationModule {

    @ApplicationContext
    public Context provideContext(Application application) {
        // Returns the Application unchanged, so every consumer of the qualified Context gets the
        // application object itself.
        return application;
    }

    public MainApplication provideApplication(Application application) {
        // The cast throws ClassCastException if the Application handed in is not a
        // MainApplication.
        return (MainApplication) application;
    }

    public NewHttpURLConnectionRequest provideHttpClient() {
        return new NewHttpURLConnectionRequest();
    }

    /**
     * The API object is built from the client and preferences passed in and creates neither of
     * them itself.
     */
    public GdServerApi provideGdServerApi(NewHttpURLConnectionRequest client, SharedPreferences sharedPreferences) {
        return new GdServerApi(client, sharedPreferences);
    }

    public SharedPreferences provideSharedPreferences(@ApplicationContext Context context) {
        // Reads the package's default preferences file. Because callers pass the application
        // context, they all get the same file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public InternetStateChangeReceiver provideInternetStateChangeListener() {
        return new InternetStateChangeReceiver();
    }

    public DrawableHelper providesDrawableHelper(@ApplicationContext Context context) {
        return new DrawableHelper(context);
    }

    public c getLocalBroadcastManager(@ApplicationContext Context context) {
        // Hands the application context to c.r and returns its result unchanged.
        return c.r(context);
    }

    public DraftMsg providesDraftMessage(@ApplicationContext Context context) {
        // Delegates to DraftMsg.getSingleton instead of constructing a DraftMsg, so whether
        // callers share one draft is decided by that method.
        return DraftMsg.getSingleton(context);
    }

    public Database provideDatabase(@ApplicationContext Context context) {

        // Runs the whole chain on every call. It starts from the context, the Database class and
        // the file name msgdb, registers the create callback and then seven migration objects in
        // one call, and finishes with ar(), aq() and as(). The final result is cast to Database,
        // and a ClassCastException is thrown if it is of another type.
        return (Database) e
                .a(context, Database.class, "msgdb")
                .a(Database.Companion_2.getCREATE_CALL_BACK()) // only called on first creation to insert fixed values
                .a(
                        Database.Companion_2.getMIGRATION_6_12(),
                        Database.Companion_2.getMIGRATION_7_12(),
                        Database.Companion_2.getMIGRATION_9_12(),
                        Database.Companion_2.getMIGRATION_11_12(),
                        Database.Companion_2.getMIGRATION_12_13(),
                        Database.Companion_2.getMIGRATION_13_14(),
                        Database.Companion_2.getMIGRATION_14_15()
                )
                .ar()
                .aq()
                .as();

    }

}
