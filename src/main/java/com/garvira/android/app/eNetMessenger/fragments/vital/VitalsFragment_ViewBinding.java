/*
 * Fills five view fields of a VitalsFragment, two TextViews and three ImageViews, from a source
 * view when the binding is built, and sets them back to null on unbind. The binding keeps the
 * fragment until unbind runs, and unbind works once only: a second call finds target null and
 * throws IllegalStateException.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class VitalsFragment_ViewBinding implements Unbinder {
    private VitalsFragment target;

    public VitalsFragment_ViewBinding(VitalsFragment target, View source) {
        this.target = target;

        // Each field gets the result of a.a for its resource id, with a text naming that field and
        // the view class the field expects.
        target.textViewSpo2Value = a.a(source, R.id.tvSpo2Val, "field 'textViewSpo2Value'", TextView.class);
        target.textViewPulseValue = a.a(source, R.id.tvPulseVal, "field 'textViewPulseValue'", TextView.class);
        target.imageViewNibChecked = a.a(source, R.id.nibChecked, "field 'imageViewNibChecked'", ImageView.class);
        target.imageViewScaleChecked = a.a(source, R.id.scaleChecked, "field 'imageViewScaleChecked'", ImageView.class);
        target.imageViewOximeterChecked = a.a(source, R.id.oximeterChecked, "field 'imageViewOximeterChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        VitalsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw rather than touch the
        // fragment again.
        this.target = null;

        target.textViewSpo2Value = null;
        target.textViewPulseValue = null;
        target.imageViewNibChecked = null;
        target.imageViewScaleChecked = null;
        target.imageViewOximeterChecked = null;
    }
}
