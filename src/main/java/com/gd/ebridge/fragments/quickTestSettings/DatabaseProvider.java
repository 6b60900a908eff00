/*
 * Resolves a Database when invoked, from the container that FieldDecryptor.getContainer returns
 * for the stored ComponentCallbacks, and passes the stored qualifier and parameters along.
 * QuickTextSettingsFragment hands one of these to FieldDecryptor.lazy, with itself as the
 * callbacks and null for both other values.
 */
package com.gd.ebridge.fragments.quickTestSettings;

import android.content.ComponentCallbacks;

import com.gd.local.Database;

import e0.p.b.a;
import e0.p.c.j;
import e0.p.c.w;

import app.common.util.FieldDecryptor;

public final class DatabaseProvider extends j implements a {
  public final ComponentCallbacks callbacks;
  public final g0.b.c.l.a qualifier;
  public final a parameters;

  @Override
  public final Object invoke() {
    ComponentCallbacks callbacks = this.callbacks;
    g0.b.c.l.a qualifier = this.qualifier;
    a parameters = this.parameters;
    return FieldDecryptor.getContainer(callbacks).b.a(w.a(Database.class), qualifier, parameters);
  }

  public DatabaseProvider(ComponentCallbacks callbacks, g0.b.c.l.a qualifier, a parameters) {
    super(0);
    this.callbacks = callbacks;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }
}
