/*
 * Fills an AttachmentFragment's injected members from three providers held since construction:
 * injectMembers fetches a child-fragment injector, a DrawableHelper and a DataManager and applies
 * them in that order. The two static inject methods write the fragment's public fields directly,
 * which is why drawableHelper and dataManager are public there. Injection has to finish before
 * onActivityCreated, since tile building then calls dataManager.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class AttachmentFragment_MembersInjector implements a_2<AttachmentFragment>  {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DrawableHelper> drawableHelperProvider;

  private final a<DataManager> dataManagerProvider;

  public AttachmentFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DrawableHelper> drawableHelperProvider, a<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.drawableHelperProvider = drawableHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<AttachmentFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DrawableHelper> drawableHelperProvider, a<DataManager> dataManagerProvider) {
    return new AttachmentFragment_MembersInjector(childFragmentInjectorProvider, drawableHelperProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(AttachmentFragment instance) {
    // The child-fragment injector goes to d.a together with the fragment; the other two values go
    // to the static field setters below.
    d.a(instance, childFragmentInjectorProvider.get());
    injectDrawableHelper(instance, drawableHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDrawableHelper(AttachmentFragment instance, DrawableHelper drawableHelper) {
    instance.drawableHelper = drawableHelper;
  }

  public static void injectDataManager(AttachmentFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
