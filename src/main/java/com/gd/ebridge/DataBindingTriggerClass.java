/*
 * Defines an empty class that carries only the BindingBuildInfo annotation and has no members.
 */
package com.gd.ebridge;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
