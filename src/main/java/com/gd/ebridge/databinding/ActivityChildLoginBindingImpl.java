/*
 * Carries out two-way binding between the child-login form and ChildLoginViewModel. A new view
 * model, or a change in its username or password LiveData, sets a bit in mDirtyFlags and leads to
 * a rebind. In the rebind, executeBindings reads and clears the bits and copies the changed values
 * into the text fields. Typed text flows back through the two InverseBindingListeners into the
 * same LiveData, and a tap on loginButton reaches onPositionClick.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewModel;
import com.gd.ebridge.generated.callback.OnClickListener;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;

public class ActivityChildLoginBindingImpl extends ActivityChildLoginBinding implements OnClickListener.Listener {
  /**
   * Ids without binding expressions, given slots 4 to 9 of the bindings array; slots 0 to 3 are
   * found through binding tags on the scroll view, the two inputs and the button.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Reaches onPositionClick with source id 1. It is set on loginButton only in a pass with bit
   * 0x8, which invalidateAll in the constructor supplies.
   */
  public final OnClickListener mCallback3;

  // Writes the text of usernameInput back to viewModel.username
  public final InverseBindingListener usernameInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public final void onChange() {
      // With a null view model or a null LiveData, the typed text is dropped rather than stored.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameInput);
      // localize variables for thread safety
      ChildLoginViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelUsername = viewModel.getUsername();
        if (viewModelUsername != null) {
          viewModelUsername.setValue(callbackArg_0);
        }
      }
    }
  };

  // Writes the text of passwordInput back to viewModel.password
  public final InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
      // localize variables for thread safety
      ChildLoginViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelPassword = viewModel.getPassword();
        if (viewModelPassword != null) {
          viewModelPassword.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Bits: 0x1 means the password LiveData changed, 0x2 the username LiveData changed, 0x4 a new
   * view model, and 0x8 a full rebind. The -1 start value is replaced with 0x8 by invalidateAll at
   * the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.toolbar_title, 5);
    sViewsWithIds.put(R.id.imageViewEbridgeLogo, 6);
    sViewsWithIds.put(R.id.textInputLayoutUsername, 7);
    sViewsWithIds.put(R.id.textInputLayoutPassword, 8);
    sViewsWithIds.put(R.id.imageViewGdLogo, 9);
  }

  public ActivityChildLoginBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ActivityChildLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (Button) bindings[3]
        , (ScrollView) bindings[0]
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[1]
        , (Toolbar) bindings[4]
        , (TextView) bindings[5]
        );
    this.loginButton.setTag(null);
    this.scrollView.setTag(null);
    this.usernameInput.setTag(null);
    this.passwordInput.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; nothing is lost, because 0x8 lies inside every mask
        // executeBindings tests, so every binding reruns.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((ChildLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(ChildLoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 lies in both 0xd and 0xe, so the next pass re-reads and re-registers both LiveData
      // fields but does not reinstall the listeners, which need 0x8.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids match the updateLiveDataRegistration calls in executeBindings: 0 for password and
    // 1 for username.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelUsername((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPassword(
      MutableLiveData<String> ViewModelPassword, int fieldId) {
    // Only fieldId 0 counts as a change; a true result lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelUsername(
      MutableLiveData<String> ViewModelUsername, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change that arrives while the views are being
      // updated sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelUsernameGetValue = null;
    String viewModelPasswordGetValue = null;
    ChildLoginViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
        // Mask 0xd covers 0x8, 0x4 and 0x1: a full rebind, a new view model or a password change.
        // For example, flags of 0x2 alone skip this block, and the password field keeps its text.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> viewModelPassword = null;
            if (viewModel != null) {
              // read viewModel.password
              viewModelPassword = viewModel.getPassword();
            }
            // Registering null drops the observer on any earlier password LiveData, so a replaced
            // view model stops driving the field.
            updateLiveDataRegistration(0, viewModelPassword);
            if (viewModelPassword != null) {
              // read viewModel.password.getValue()
              viewModelPasswordGetValue = viewModelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            MutableLiveData<String> viewModelUsername = null;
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
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.loginButton.setOnClickListener(mCallback3);
      TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameInputandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // setText skips unchanged text, so the value the watcher just wrote back does not loop
      // through the LiveData again.
      TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
    }
  }

  /**
   * sourceId is ignored, so every click source calls login; with a null view model the
   * click does nothing.
   */
  @Override
  public final void onPositionClick(int sourceId) {
    // localize variables for thread safety
    ChildLoginViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.login();
    }
  }
}
