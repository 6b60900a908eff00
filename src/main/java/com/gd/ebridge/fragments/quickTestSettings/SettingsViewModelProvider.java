/*
 * Supplies the SettingsViewModel when invoked, by passing the stored LifecycleOwner, the
 * SettingsViewModel class, the qualifier and the parameters to FieldDecryptor.getViewModel.
 * QuickTextSettingsFragment builds one with itself as the owner and null for the other two, and
 * reads the result through its delegate.
 */
package com.gd.ebridge.fragments.quickTestSettings;

import androidx.lifecycle.LifecycleOwner;

import e0.p.b.a;
import e0.p.c.j;
import e0.p.c.w;

import app.common.util.FieldDecryptor;
import app.core.ui.settings.quicktext.SettingsViewModel;

public final class SettingsViewModelProvider extends j implements a {
  public final LifecycleOwner owner;
  public final g0.b.c.l.a qualifier;
  public final a parameters;

  @Override
  public Object invoke() {
    LifecycleOwner owner = this.owner;
    g0.b.c.l.a qualifier = this.qualifier;
    a parameters = this.parameters;
    return FieldDecryptor.getViewModel(owner, w.a(SettingsViewModel.class), qualifier, parameters);
  }

  public SettingsViewModelProvider(LifecycleOwner owner, g0.b.c.l.a qualifier, a parameters) {
    super(0);
    this.owner = owner;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

}
