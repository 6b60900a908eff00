/*
 * Declares the typed binding for the fragment_read_message_new layout, holding fixed references to
 * its views and the ReadMessageViewModel that the implementation subclass reads. All the static
 * inflate and bind overloads go through androidx.databinding.g with that layout id and cast the
 * result to this type. The shorter overloads pass the component returned by g.fC(). A caller
 * inflates or binds first, then calls setViewModel so the subclass can copy view-model values into
 * these views.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each public view field is assigned once in the constructor from the objects the subclass looked
 * up in the layout, so it points at the same view for the life of the binding.
 */
public abstract class FragmentReadMessageNewBinding extends ViewDataBinding {
  public final ImageView imageViewStatusIcon;

  public final LinearLayout linearLayoutAttachments;

  public final LinearLayout linearLayoutRequestAcknowledge;

  public final RecyclerView recyclerViewAttachments;

  public final RelativeLayout relativeLayoutRequestAcknowledge;

  public final ScrollView scrollView;

  public final SwitchCompat switchCompatRequestAcknowledge;

  public final TextInputEditText textInputEditTextBody;

  public final TextInputEditText textInputEditTextFrom;

  public final TextInputEditText textInputEditTextPriority;

  public final TextInputEditText textInputEditTextStatus;

  public final TextInputEditText textInputEditTextSubject;

  public final TextInputLayout textInputLayoutFrom;

  public final TextInputLayout textInputLayoutStatus;

  public final View viewRequestAcknowledgeLine;

  /**
   * Holds the model last passed to setViewModel. It stays null until that call, and getViewModel
   * returns it unchanged.
   */
  protected ReadMessageViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. The
   * implementation passes 11, one for each view-model field it watches.
   */
  protected FragmentReadMessageNewBinding(androidx.databinding.f _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewStatusIcon, LinearLayout linearLayoutAttachments,
      LinearLayout linearLayoutRequestAcknowledge, RecyclerView recyclerViewAttachments,
      RelativeLayout relativeLayoutRequestAcknowledge, ScrollView scrollView,
      SwitchCompat switchCompatRequestAcknowledge, TextInputEditText textInputEditTextBody,
      TextInputEditText textInputEditTextFrom, TextInputEditText textInputEditTextPriority,
      TextInputEditText textInputEditTextStatus, TextInputEditText textInputEditTextSubject,
      TextInputLayout textInputLayoutFrom, TextInputLayout textInputLayoutStatus,
      View viewRequestAcknowledgeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewStatusIcon = imageViewStatusIcon;
    this.linearLayoutAttachments = linearLayoutAttachments;
    this.linearLayoutRequestAcknowledge = linearLayoutRequestAcknowledge;
    this.recyclerViewAttachments = recyclerViewAttachments;
    this.relativeLayoutRequestAcknowledge = relativeLayoutRequestAcknowledge;
    this.scrollView = scrollView;
    this.switchCompatRequestAcknowledge = switchCompatRequestAcknowledge;
    this.textInputEditTextBody = textInputEditTextBody;
    this.textInputEditTextFrom = textInputEditTextFrom;
    this.textInputEditTextPriority = textInputEditTextPriority;
    this.textInputEditTextStatus = textInputEditTextStatus;
    this.textInputEditTextSubject = textInputEditTextSubject;
    this.textInputLayoutFrom = textInputLayoutFrom;
    this.textInputLayoutStatus = textInputLayoutStatus;
    this.viewRequestAcknowledgeLine = viewRequestAcknowledgeLine;
  }

  /**
   * The subclass stores the model, marks every binding dirty and requests a rebind, so the views
   * refresh after this call rather than during it.
   */
  public abstract void setViewModel(ReadMessageViewModel viewModel);

  public ReadMessageViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentReadMessageNewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the component returned by g.fC().
    return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
  }

  public static FragmentReadMessageNewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, androidx.databinding.f component) {
    // The cast assumes g.a inflates R.layout.fragment_read_message_new into this binding type.
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return (FragmentReadMessageNewBinding) androidx.databinding.g.a(inflater, R.layout.fragment_read_message_new, root, attachToRoot, component);
  }

  public static FragmentReadMessageNewBinding inflate(LayoutInflater inflater) {
    // Same as the two-argument overload below, with the component returned by g.fC().
    return inflate(inflater, androidx.databinding.g.fC());
  }

  public static FragmentReadMessageNewBinding inflate(LayoutInflater inflater,
      androidx.databinding.f component) {
    // Passes a null parent and false, so the returned root is attached nowhere and the caller must
    // add it to a container itself.
    return (FragmentReadMessageNewBinding) androidx.databinding.g.a(inflater, R.layout.fragment_read_message_new, null, false, component);
  }

  public static FragmentReadMessageNewBinding bind(View view) {
    // Binds with the component returned by g.fC().
    return bind(view, androidx.databinding.g.fC());
  }

  public static FragmentReadMessageNewBinding bind(View view, androidx.databinding.f component) {
    // Binds a hierarchy that was already inflated. The cast only holds if the view came from
    // fragment_read_message_new.
    return (FragmentReadMessageNewBinding)bind(component, view, R.layout.fragment_read_message_new);
  }
}
