/*
 * Registers the attachment fragment's injector with Dagger: a subcomponent built on
 * AttachmentFragmentModule whose Builder is bound into a map keyed by AttachmentFragment.class, so
 * dispatching injection can find it by fragment class.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class AttachmentFragmentProvider_ProvideFragmentFactory
{
  private AttachmentFragmentProvider_ProvideFragmentFactory() {}

  @dagger.Binds
  @dagger.multibindings.IntoMap
  @dagger.android.FragmentKey(AttachmentFragment.class)
  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder builder);

  @dagger.Subcomponent(modules = AttachmentFragmentModule.class)
  public interface AttachmentFragmentSubcomponent
    extends b<AttachmentFragment>
  {
    @dagger.Subcomponent.Builder
    abstract class Builder
      extends b.a<AttachmentFragment>
    {}
  }
}
