/*
 * Holds the views of one dialog layout: a LinearLayout root, three buttons, three EditText fields
 * and one plain View. The constructor receives every view already found and keeps each in a final
 * field. getRoot returns the LinearLayout, so callers attach that root and reach the inner views
 * through the public fields.
 */
package com.gd.zoom.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVerifyPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText editInteger;

  @NonNull
  public final EditText editIntegerFail;

  @NonNull
  public final EditText editIntegerSuc;

  @NonNull
  public final View extend;

  @NonNull
  public final Button sendButton;

  public DialogVerifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull Button cancelButton, @NonNull EditText editInteger, @NonNull EditText editIntegerFail,
      @NonNull EditText editIntegerSuc, @NonNull View extend, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.editInteger = editInteger;
    this.editIntegerFail = editIntegerFail;
    this.editIntegerSuc = editIntegerSuc;
    this.extend = extend;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same LinearLayout given to the constructor, returned as a View to meet the ViewBinding
    // contract.
    return this.rootView;
  }
}
