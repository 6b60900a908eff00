/*
 * Binds the new-account form to NewAccountViewModel in both directions. Model to view:
 * executeBindings reads five MutableLiveData values, registers each in a local-field slot from 0
 * to 4, and writes them into the switches and text fields, guided by mDirtyFlags. View to model:
 * five InverseBindingListener fields read a view's current state and call setValue on a model
 * LiveData. executeBindings attaches these listeners whenever bit 0x40 is set. setViewModel sets
 * bit 0x20 and invalidateAll sets bit 0x40, and both request a rebind. onFieldChange sets slot
 * bits 0x1 to 0x10 when a registered LiveData reports a change.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel;
import com.garvira.android.app.eNetMessenger.R;

public class FragmentViewModelNewAccountBindingImpl extends FragmentViewModelNewAccountBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Only the three wrapper layouts get ids in this map, at slots 6 to 8, and no field keeps
    // them. Slots 0 to 5, which the constructor reads, are not named here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.displayNameLayout, 6);
    sViewsWithIds.put(R.id.usernameLayout, 7);
    sViewsWithIds.put(R.id.passwordParent, 8);
  }
  /**
   * Runs when the enabled switch changes and pushes its new checked state into viewModel.enabled.
   * mViewModel is read at call time, so the listener follows whichever model is current.
   */
  public final androidx.databinding.InverseBindingListener enabledToggleListener = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
          boolean callbackArg_0 = enabledSwitch.isChecked();
          // viewModel
          com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;
          // viewModel.enabled
          androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;



          // With no model, or a model whose enabled LiveData is null, the toggle is dropped and
          // nothing is stored.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelEnabled = viewModel.getEnabled();

              if (viewModelEnabled != null) {
                  // read viewModel.enabled.setValue(callbackArg_0)
                  viewModelEnabled.setValue(callbackArg_0);
              }
          }
      }
  };
  /**
   * Runs on text changes in displayNameInput. getTextString turns the view text into a String,
   * which is stored in viewModel.displayName under the same null guards as the toggle listener.
   */
  public final androidx.databinding.InverseBindingListener displayNameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(displayNameInput);
          // viewModel.displayName
          androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDisplayName = null;
          // viewModel
          com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelDisplayName = viewModel.getDisplayName();

              if (viewModelDisplayName != null) {
                  // read viewModel.displayName.setValue(callbackArg_0)
                  viewModelDisplayName.setValue(callbackArg_0);
              }
          }
      }
  };
  public final androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
          // viewModel.username
          androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelUsername = viewModel.getUsername();

              if (viewModelUsername != null) {
                  // read viewModel.username.setValue(callbackArg_0)
                  viewModelUsername.setValue(callbackArg_0);
              }
          }
      }
  };
  /**
   * Checked-state changes of secondSwitch are written into viewModel.rememberPassword; nothing is
   * stored when the model or that LiveData is null.
   */
  public final androidx.databinding.InverseBindingListener secondSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
          boolean callbackArg_0 = secondSwitch.isChecked();
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;
          // viewModel.rememberPassword
          androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRememberPassword = null;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelRememberPassword = viewModel.getRememberPassword();

              if (viewModelRememberPassword != null) {
                  // read viewModel.rememberPassword.setValue(callbackArg_0)
                  viewModelRememberPassword.setValue(callbackArg_0);
              }
          }
      }
  };
  public final androidx.databinding.InverseBindingListener usernameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public final void onChange() {
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameInput);
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;
          // viewModel.password
          androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelPassword = viewModel.getPassword();

              if (viewModelPassword != null) {
                  // read viewModel.password.setValue(callbackArg_0)
                  viewModelPassword.setValue(callbackArg_0);
              }
          }
      }
  };

  /**
   * mapBindings returns 9 slots, one past the highest slot, 8, in sViewsWithIds.
   */
  public FragmentViewModelNewAccountBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private FragmentViewModelNewAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type found at that slot, or construction fails. Slot 0 is the
    // ScrollView, and slots 6 to 8 are not passed on.
    super(bindingComponent, root
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]
        , (android.widget.ScrollView) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        );
    this.enabledSwitch.setTag(null);
    this.displayNameInput.setTag(null);
    this.usernameInput.setTag(null);
    this.secondSwitch.setTag(null);
    this.scrollView.setTag(null);
    this.passwordInput.setTag(null);
    // setRootTag records this binding on the root view, so the library can find it from that view
    // later.
    setRootTag(root);
    // This sets only bit 0x40, so the first pass both loads every value and attaches the
    // listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x40 is part of every read mask (0x61, 0x62, 0x64, 0x68, 0x70) and is the only bit that
        // attaches listeners. Assigning rather than ORing drops other pending bits, which the full
        // pass covers anyway.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only id 13; other ids return false. An object that is not a NewAccountViewModel
    // passed with id 13 throws ClassCastException.
    if (13 == variableId) {
      setViewModel((NewAccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable NewAccountViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x20 is in all five read masks, so every value is re-read from the new model.
      // Listeners are not re-attached, because 0x40 stays unset. notifyPropertyChanged reuses id
      // 13.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots map to bits as follows: 0 rememberPassword 0x1, 1 username 0x2, 2 displayName 0x4, 3
    // enabled 0x8, 4 password 0x10. Only fieldId 0 sets a bit and returns true; other fieldIds, or
    // a slot above 4, return false.
    switch (localFieldId) {
        case 0 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x1L;
              }
              return true;
            }
            return false;
        case 1 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x2L;
              }
              return true;
            }
            return false;
        case 2 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x4L;
              }
              return true;
            }
            return false;
        case 3 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x8L;
              }
              return true;
            }
            return false;
        case 4 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x10L;
              }
              return true;
            }
            return false;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Bits are taken and cleared in one locked step. Anything set while the views are being
    // updated triggers a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel viewModel = mViewModel;
    java.lang.String viewModelUsernameGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRememberPassword = null;
    java.lang.Boolean viewModelRememberPasswordGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
    java.lang.String viewModelDisplayNameGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDisplayName = null;
    boolean viewModelRememberPasswordSafeUnbox = false;
    boolean viewModelEnabledGetValueJavaLangObjectNullableUnboxViewDataBindingSafeUnbox = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnabled = null;
    java.lang.String viewModelPasswordGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
    java.lang.Boolean viewModelEnabledGetValue = null;

    // 0x7f covers all seven bits. Each block below tests its own bit plus 0x20 and 0x40. For
    // example, 0x8 (enabled changed) passes only the 0x68 block, so only the enabled switch is
    // re-read and reset.
    if ((dirtyFlags & 0x7fL) != 0) {
                // safeUnbox, at the end of this block, turns a null Boolean into false, so a
                // missing model or value leaves the switch unchecked.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.rememberPassword
                            viewModelRememberPassword = viewModel.getRememberPassword();
                        }
                        // Registration runs even for a null LiveData, so slot 0 matches whatever
                        // the current model returns.
                        updateLiveDataRegistration(0, viewModelRememberPassword);

                        if (viewModelRememberPassword != null) {
                            // read viewModel.rememberPassword.getValue()
                            viewModelRememberPasswordGetValue = viewModelRememberPassword.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rememberPassword.getValue())
                        viewModelRememberPasswordSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRememberPasswordGetValue);
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.username
                            viewModelUsername = viewModel.getUsername();
                        }
                        updateLiveDataRegistration(1, viewModelUsername);

                        if (viewModelUsername != null) {
                            // read viewModel.username.getValue()
                            viewModelUsernameGetValue = viewModelUsername.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.displayName
                            viewModelDisplayName = viewModel.getDisplayName();
                        }
                        updateLiveDataRegistration(2, viewModelDisplayName);

                        if (viewModelDisplayName != null) {
                            // read viewModel.displayName.getValue()
                            viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                        }
                }
                // Same pattern for enabled in slot 3: a null value becomes false before
                // setChecked.
                if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.enabled
                            viewModelEnabled = viewModel.getEnabled();
                        }
                        updateLiveDataRegistration(3, viewModelEnabled);

                        if (viewModelEnabled != null) {
                            // read viewModel.enabled.getValue()
                            viewModelEnabledGetValue = viewModelEnabled.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue())
                        viewModelEnabledGetValueJavaLangObjectNullableUnboxViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                        }
                        updateLiveDataRegistration(4, viewModelPassword);

                        if (viewModelPassword != null) {
                            // read viewModel.password.getValue()
                            viewModelPasswordGetValue = viewModelPassword.getValue();
                        }
                }
    }
    // Writes happen only under the same masks as the reads, so each value used was computed in
    // this pass.
    if ((dirtyFlags & 0x68L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelEnabledGetValueJavaLangObjectNullableUnboxViewDataBindingSafeUnbox);
    }
    // Listeners are attached only when 0x40 is set, that is, on the first pass and after
    // invalidateAll. The null arguments mean only the inverse-binding listeners are installed.
    if ((dirtyFlags & 0x40L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, null, enabledToggleListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.displayNameInput, null, null, null, displayNameInputandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameInputandroidTextAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondSwitch, null, secondSwitchandroidCheckedAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
    }
    // displayNameInput gets the model's displayName. The adapter's setText skips the write when
    // the text is unchanged, which stops a user's own typing from being written back into the
    // field.
    if ((dirtyFlags & 0x64L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayNameInput, viewModelDisplayNameGetValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, viewModelPasswordGetValue);
    }
    // secondSwitch reflects rememberPassword, with null unboxed to false.
    if ((dirtyFlags & 0x61L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelRememberPasswordSafeUnbox);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelUsernameGetValue);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.rememberPassword
      flag 1 (0x2L): viewModel.username
      flag 2 (0x4L): viewModel.displayName
      flag 3 (0x8L): viewModel.enabled
      flag 4 (0x10L): viewModel.password
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
