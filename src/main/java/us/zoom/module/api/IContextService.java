/*
 * Service contract that gives callers the application Context and strings looked up by resource
 * id.
 */
package us.zoom.module.api;

import android.content.Context;

import androidx.annotation.StringRes;

import us.zoom.proguard.ZmService;

public interface IContextService extends ZmService {

  Context getApplicationContext();

  String getString(@StringRes int id);
}
