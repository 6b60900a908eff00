/*
 * Method-only annotation holding a ViewModel subclass in value(); RUNTIME retention keeps it
 * readable by reflection while the app runs.
 */
package com.garvira.android.app.ebridge.di;

import androidx.lifecycle.ViewModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelKey {
    Class<? extends ViewModel> value();
}
