/*
 * Horizontal LinearLayout that fills itself with the child controls of a StackPanelControl by
 * asking a listener to build each one. addControls clears any existing children, walks
 * getControls() in order and calls onCreateControl with this view as the parent. The listener must
 * be set before addControls, or nothing is added. Only the constructor taking a StackPanelControl
 * sets that model, and every constructor ends in initView.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvira.android.app.eNetMessenger.features.workflow.models.Control;
import com.garvira.android.app.eNetMessenger.features.workflow.models.StackPanelControl;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class StackPanelControlView extends LinearLayout {
    private OnEventListener onEventListener;
    private StackPanelControl stackPanelControl;

    public interface OnEventListener {
        void onCreateControl(Control control, ViewGroup viewGroup);
    }

    public StackPanelControlView(Context context) {
        // Mask 6 has bits 2 and 4 set, so attributeSet becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public StackPanelControlView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and only zeroes defStyleAttr.
        this(context, attributeSet, 0, 4, null);
    }

    // Default-argument constructor: bit 2 clears the attribute set, bit 4 zeroes the style
    public StackPanelControlView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, g marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setOnEventListener(OnEventListener onEventListener) {
        j.g(onEventListener, "onEventListener");
        this.onEventListener = onEventListener;
    }

    public StackPanelControlView(Context context, StackPanelControl stackPanelControl) {
        super(context);
        j.g(context, "context");
        j.g(stackPanelControl, "stackPanelControl");
        this.stackPanelControl = stackPanelControl;
        initView();
    }

    public StackPanelControlView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        j.g(context, "context");
        initView();
    }

    private final void initView() {
        // 0 is LinearLayout.HORIZONTAL, so children are laid out side by side.
        setOrientation(0);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        setLayoutParams(new LayoutParams(-1, -2));
    }

    public final void addControls() {
        // Clearing first makes a repeated call rebuild the children instead of appending
        // duplicates.
        removeAllViews();
        StackPanelControl stackPanelControl = this.stackPanelControl;
        if (stackPanelControl == null) {
            j.cT("stackPanelControl");
        }
        for (Control control : stackPanelControl.getControls()) {
            OnEventListener onEventListener = this.onEventListener;
            if (onEventListener == null) {
                // With no listener set, every control is skipped and the view stays empty.
                continue;
            }
            // Passing this as the ViewGroup lets the listener attach each built view here.
            onEventListener.onCreateControl(control, this);
        }
    }
}
