/*
 * Hosts the login flow: a layout whose navigation fragment holds the login screens, with
 * AppSettings set from outside before onCreate reads it. onCreate looks up that fragment and sets
 * window flags when the security settings ask for the secure flag. onBackPressed first offers the
 * back press to the current child screen and otherwise falls back to the default behavior.
 */
package com.garvira.android.app.ebridge.activities.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.BaseFragmentInterface;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;

import kotlin.a.l;
import kotlin.e.b.i;

public final class LoginActivity extends DaggerAppCompatActivity {
    /**
     * Public so the injector can assign it directly; the getter and onCreate both call i.cE when
     * it is still null.
     */
    public AppSettings appSettings;
    private Fragment fragment;

    public final AppSettings getAppSettings() {
        AppSettings settings = this.appSettings;
        if (settings == null) {
            i.cE("appSettings");
        }
        return settings;
    }

    public final void setAppSettings(AppSettings appSettings) {
        i.g(appSettings, "<set-?>");
        this.appSettings = appSettings;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.fragment = getSupportFragmentManager().aY(R.id.navigationFragment);

        AppSettings settings = this.appSettings;
        if (settings == null) {
            i.cE("appSettings");
        }
        if (settings.getSecuritySettings().getSecureFlag()) {
            getWindow().setFlags(8192, 8192);
        }
    }

    public final void onBackPressed() {
        Fragment navigationFragment;
        f childFragmentManager;
        List<Fragment> fragments;
        Fragment currentFragment = null;
        // A null anywhere in the chain from navigation fragment to its list of child fragments
        // leaves currentFragment null, so the default back handling runs.
        if (!(this.fragment == null || (navigationFragment = this.fragment) == null
                || (childFragmentManager = navigationFragment.getChildFragmentManager()) == null
                || (fragments = childFragmentManager.getFragments()) == null)) {
            currentFragment = (Fragment) l.ad(fragments);
        }
        if (currentFragment instanceof BaseFragmentInterface) {
            // A true return means the screen handled the back press, so the default handling is
            // skipped.
            if (((BaseFragmentInterface) currentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
