/*
 * Attaches five views of a vitals screen to fields of a VitalsFragment and later detaches them.
 * The constructor fills two TextView fields and three ImageView fields from the source view and
 * stores the fragment. unbind clears those fields and the stored target, so it can run only once
 * per binding.
 */
package com.garvira.android.app.ebridge.fragments.vital;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public class VitalsFragment_ViewBinding implements Unbinder {
  private VitalsFragment target;

  public VitalsFragment_ViewBinding(VitalsFragment target, View source) {
    this.target = target;

    target.textViewSpo2Value = a_2.a(source, R.id.tvSpo2Val, "field 'textViewSpo2Value'", TextView.class);
    target.textViewPulseValue = a_2.a(source, R.id.tvPulseVal, "field 'textViewPulseValue'", TextView.class);
    target.imageViewNibChecked = a_2.a(source, R.id.nibChecked, "field 'imageViewNibChecked'", ImageView.class);
    target.imageViewScaleChecked = a_2.a(source, R.id.scaleChecked, "field 'imageViewScaleChecked'", ImageView.class);
    target.imageViewOximeterChecked = a_2.a(source, R.id.oximeterChecked, "field 'imageViewOximeterChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    VitalsFragment target = this.target;
    // A second unbind call finds target already null and throws here, so a binding can't be
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding counts as spent even
    // while the fields below are still being reset.
    this.target = null;

    target.textViewSpo2Value = null;
    target.textViewPulseValue = null;
    target.imageViewNibChecked = null;
    target.imageViewScaleChecked = null;
    target.imageViewOximeterChecked = null;
  }
}
