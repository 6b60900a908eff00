package com.garvira.android.app.eNetMessenger.fragments.attachment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Declares the injector for AttachmentFragment. Bindings scoped to the fragment come from
 * AttachmentFragmentModule.
 */
@Module
public abstract class AttachmentFragmentProvider
{
   /**
    * We'll use this to provide Fragment AttachmentFragment
    * This one will have injectable fields
    * */
   @ContributesAndroidInjector(
         modules = {
               AttachmentFragmentModule.class
         }
   )
   public abstract AttachmentFragment provideFragmentFactory();
}
