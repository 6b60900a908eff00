/*
 * Gives typed access to the views of the integrations settings layout and to the view model bound
 * to it: eleven ConstraintLayout sections, each paired with a TextView, plus one ScrollView. The
 * constructor only stores the views it receives. Locating those views in the inflated tree and
 * pushing view model values into them fall to a concrete subclass that implements setViewModel.
 * Callers get an instance through inflate, which asks the data-binding library to inflate the
 * layout and build the matching binding object.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.integrations.IntegrationsSettingsViewModel;

/**
 * Abstract, so instances come only from a subclass; inflate hands one back typed as this class.
 */
public abstract class FragmentViewModelIntegrationsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout firstSectionLayout;

  @NonNull
  public final TextView firstSectionText;

  @NonNull
  public final ConstraintLayout secondSectionLayout;

  @NonNull
  public final TextView secondSectionText;

  @NonNull
  public final ConstraintLayout thirdSectionLayout;

  @NonNull
  public final TextView thirdSectionText;

  @NonNull
  public final ConstraintLayout fourthSectionLayout;

  @NonNull
  public final TextView fourthSectionText;

  @NonNull
  public final ConstraintLayout fifthSectionLayout;

  @NonNull
  public final TextView fifthSectionText;

  @NonNull
  public final ConstraintLayout sixthSectionLayout;

  @NonNull
  public final TextView sixthSectionText;

  @NonNull
  public final ConstraintLayout seventhSectionLayout;

  @NonNull
  public final TextView seventhSectionText;

  @NonNull
  public final ConstraintLayout eighthSectionLayout;

  @NonNull
  public final TextView eighthSectionText;

  @NonNull
  public final ConstraintLayout ninthSectionLayout;

  @NonNull
  public final TextView ninthSectionText;

  @NonNull
  public final ConstraintLayout tenthSectionLayout;

  @NonNull
  public final TextView tenthSectionText;

  /**
   * The scroll view sits between the tenth and eleventh pairs, both here and in the constructor
   * parameters, so code passing views by position must keep that order.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout eleventhSectionLayout;

  @NonNull
  public final TextView eleventhSectionText;

  @Bindable
  protected IntegrationsSettingsViewModel mViewModel;

  public FragmentViewModelIntegrationsSettingsBinding(Object _bindingComponent, View _root,
      ConstraintLayout firstSectionLayout, TextView firstSectionText,
      ConstraintLayout secondSectionLayout, TextView secondSectionText,
      ConstraintLayout thirdSectionLayout, TextView thirdSectionText,
      ConstraintLayout fourthSectionLayout, TextView fourthSectionText,
      ConstraintLayout fifthSectionLayout, TextView fifthSectionText,
      ConstraintLayout sixthSectionLayout, TextView sixthSectionText,
      ConstraintLayout seventhSectionLayout, TextView seventhSectionText,
      ConstraintLayout eighthSectionLayout, TextView eighthSectionText,
      ConstraintLayout ninthSectionLayout, TextView ninthSectionText,
      ConstraintLayout tenthSectionLayout, TextView tenthSectionText, ScrollView scrollView,
      ConstraintLayout eleventhSectionLayout, TextView eleventhSectionText) {
    // The third argument tells ViewDataBinding how many observable local-field slots to allocate;
    // here that is one.
    super(_bindingComponent, _root, 1);
    this.firstSectionLayout = firstSectionLayout;
    this.firstSectionText = firstSectionText;
    this.secondSectionLayout = secondSectionLayout;
    this.secondSectionText = secondSectionText;
    this.thirdSectionLayout = thirdSectionLayout;
    this.thirdSectionText = thirdSectionText;
    this.fourthSectionLayout = fourthSectionLayout;
    this.fourthSectionText = fourthSectionText;
    this.fifthSectionLayout = fifthSectionLayout;
    this.fifthSectionText = fifthSectionText;
    this.sixthSectionLayout = sixthSectionLayout;
    this.sixthSectionText = sixthSectionText;
    this.seventhSectionLayout = seventhSectionLayout;
    this.seventhSectionText = seventhSectionText;
    this.eighthSectionLayout = eighthSectionLayout;
    this.eighthSectionText = eighthSectionText;
    this.ninthSectionLayout = ninthSectionLayout;
    this.ninthSectionText = ninthSectionText;
    this.tenthSectionLayout = tenthSectionLayout;
    this.tenthSectionText = tenthSectionText;
    this.scrollView = scrollView;
    this.eleventhSectionLayout = eleventhSectionLayout;
    this.eleventhSectionText = eleventhSectionText;
  }

  /**
   * Takes null as well as a view model; the subclass decides how the views react to either.
   */
  public abstract void setViewModel(@Nullable IntegrationsSettingsViewModel viewModel);

  /** Inflates fragment_view_model_integrations_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelIntegrationsSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
    // It returns the binding built for that layout, using the default DataBindingComponent held by
    // DataBindingUtil.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_integrations_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
