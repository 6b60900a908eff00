/*
 * Ties Camera to a nested subcomponent interface marked @ActivityScoped and to that interface's
 * Builder, which the abstract method takes as its only argument.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.annotation.ActivityScoped;
import com.garvira.android.app.ebridge.peripherals.camera.Camera;

import dagger.android.b;

public abstract class ActivityBuilder_BindCameraActivity {
    private ActivityBuilder_BindCameraActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(CameraSubcomponent.Builder builder);

    @ActivityScoped
    public interface CameraSubcomponent extends b<Camera> {
        abstract class Builder extends b.a_2<Camera> {}
    }
}
