/*
 * Abstract data-binding base for a layout with a priority spinner, three text inputs, two
 * switches, an attachments list with its header, and three other views, plus a
 * CreateMessageViewModel variable. inflate hands layout inflation and construction of the concrete
 * binding to ViewDataBinding. The concrete class supplies setViewModel and the binding pass. The
 * constructor reserves six observable-field slots for the values that class observes.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gd.ebridge.fragments.createMessage.CreateMessageViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public abstract class FragmentCreateMessageBinding extends ViewDataBinding {
  public static final int VIEW_MODEL_ID = 0;

  @NonNull
  public final MaterialBetterSpinner cmSpinnerPriority;

  @NonNull
  public final TextInputEditText editBody;

  @NonNull
  public final TextInputEditText editSubject;

  @NonNull
  public final TextInputEditText editTo;

  /**
   * Typed as plain View, so only View methods are available on it without a cast;
   * attachmentsRevealBackground is typed the same way.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout attachmentsHeader;

  @NonNull
  public final RecyclerView attachmentsRecycler;

  @NonNull
  public final View attachmentsRevealBackground;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switchCompatEnableTracking;

  @NonNull
  public final SwitchCompat switchRequestAcknowledge;

  @Bindable
  protected CreateMessageViewModel mViewModel;

  public FragmentCreateMessageBinding(Object _bindingComponent, View _root,
      MaterialBetterSpinner cmSpinnerPriority, TextInputEditText editBody, TextInputEditText editSubject,
      TextInputEditText editTo, View view1, LinearLayout attachmentsHeader, RecyclerView attachmentsRecycler,
      View attachmentsRevealBackground, ScrollView scrollView, SwitchCompat switchCompatEnableTracking, SwitchCompat switchRequestAcknowledge) {
    // 6 is the number of observable-field slots ViewDataBinding allocates for this binding. It
    // must match the slot numbers the concrete class registers.
    super(_bindingComponent, _root, 6);
    this.cmSpinnerPriority = cmSpinnerPriority;
    this.editBody = editBody;
    this.editSubject = editSubject;
    this.editTo = editTo;
    this.view1 = view1;
    this.attachmentsHeader = attachmentsHeader;
    this.attachmentsRecycler = attachmentsRecycler;
    this.attachmentsRevealBackground = attachmentsRevealBackground;
    this.scrollView = scrollView;
    this.switchCompatEnableTracking = switchCompatEnableTracking;
    this.switchRequestAcknowledge = switchRequestAcknowledge;
  }

  public abstract void setViewModel(@Nullable CreateMessageViewModel viewModel);

  /** Inflates fragment_create_message through the data-binding mapper, which builds the Impl. */
  public static FragmentCreateMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged. The returned object is the concrete binding built
    // for this layout, typed as this abstract class, and the default component provides any
    // component-scoped adapters.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_create_message, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
