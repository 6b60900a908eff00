/*
 * Declares the typed view handles and the viewModel slot for the fragment_read_message_new layout,
 * along with static factories that inflate or bind that layout and cast the result to this type.
 * Each inflate or bind overload without a component argument supplies f.ax() and forwards to its
 * counterpart that takes one. That counterpart passes R.layout.fragment_read_message_new to f.a or
 * to ViewDataBinding.bind. A subclass passes the resolved views to the constructor and implements
 * setViewModel, which writes mViewModel; getViewModel only reads it back.
 */
package com.garvira.android.app.eNetMessenger.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.databinding.f;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageViewModel;

/**
 * Abstract because a subclass supplies setViewModel and the rebinding work; the view fields below
 * are final and assigned once in the constructor.
 */
public abstract class FragmentReadMessageNewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageViewStatusIcon;

    @NonNull
    public final LinearLayout linearLayoutAttachments;

    @NonNull
    public final LinearLayout linearLayoutRequestAcknowledge;

    @NonNull
    public final RecyclerView recyclerViewAttachments;

    @NonNull
    public final RelativeLayout relativeLayoutRequestAcknowledge;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SwitchCompat switchCompatRequestAcknowledge;

    @NonNull
    public final TextInputEditText textInputEditTextBody;

    @NonNull
    public final TextInputEditText textInputEditTextFrom;

    @NonNull
    public final TextInputEditText textInputEditTextPriority;

    @NonNull
    public final TextInputEditText textInputEditTextStatus;

    @NonNull
    public final TextInputEditText textInputEditTextSubject;

    @NonNull
    public final TextInputLayout textInputLayoutFrom;

    @NonNull
    public final TextInputLayout textInputLayoutStatus;

    @NonNull
    public final View viewRequestAcknowledgeLine;

    /**
     * Current view model, null until a subclass's setViewModel stores one; protected so that
     * subclass can write it.
     */
    protected ReadMessageViewModel mViewModel;

    /**
     * Stores each view reference exactly as passed; localFieldCount goes to ViewDataBinding and
     * sets how many observed fields the subclass can track by local id.
     */
    protected FragmentReadMessageNewBinding(e bindingComponent, View root, int localFieldCount,
                                            ImageView imageViewStatusIcon, LinearLayout linearLayoutAttachments, LinearLayout linearLayoutRequestAcknowledge,
                                            RecyclerView recyclerViewAttachments, RelativeLayout relativeLayoutRequestAcknowledge, ScrollView scrollView,
                                            SwitchCompat switchCompatRequestAcknowledge, TextInputEditText textInputEditTextBody,
                                            TextInputEditText textInputEditTextFrom, TextInputEditText textInputEditTextPriority,
                                            TextInputEditText textInputEditTextStatus, TextInputEditText textInputEditTextSubject,
                                            TextInputLayout textInputLayoutFrom, TextInputLayout textInputLayoutStatus,
                                            View viewRequestAcknowledgeLine) {
        super(bindingComponent, root, localFieldCount);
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
     * Implementations store the model in mViewModel and schedule a rebind; a null model is
     * accepted.
     */
    public abstract void setViewModel(@Nullable ReadMessageViewModel viewModel);

    /**
     * Returns null before any setViewModel call, or after one made with null.
     */
    @Nullable
    public ReadMessageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentReadMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies f.ax() as the component and forwards to the four-argument overload, keeping the
        // caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, f.ax());
    }

    @NonNull
    public static FragmentReadMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable e bindingComponent) {
        // The cast throws ClassCastException if f.a yields a binding of another type for this
        // layout.
        return ((FragmentReadMessageNewBinding) f.a(inflater, R.layout.fragment_read_message_new, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static FragmentReadMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies f.ax() and goes through the overload below, which inflates with no parent and
        // attachToRoot false.
        return inflate(inflater, f.ax());
    }

    @NonNull
    public static FragmentReadMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable e bindingComponent) {
        // Same path as the four-argument inflate, but with parent fixed to null and attachToRoot
        // to false.
        return ((FragmentReadMessageNewBinding) f.a(inflater, R.layout.fragment_read_message_new, null, false, bindingComponent));
    }

    public static FragmentReadMessageNewBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_read_message_new; supplies f.ax() as the
        // component.
        return bind(view, f.ax());
    }

    public static FragmentReadMessageNewBinding bind(@NonNull View view, @Nullable e bindingComponent) {
        // Hands the view and layout id to ViewDataBinding.bind and casts; the cast throws
        // ClassCastException if the result is another binding type.
        return ((FragmentReadMessageNewBinding) bind(bindingComponent, view, R.layout.fragment_read_message_new));
    }
}
