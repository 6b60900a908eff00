/*
 * Supplies a Context: Kotlin's Intrinsics check throws if the argument is null, and the same
 * object is returned.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class MessengerSecuritySettingsFragmentModule
{

        public final Context providesFragmentContext(Context context)
           {
           Intrinsics.checkParameterIsNotNull(context, "context");

           return (context);
           }
        }
