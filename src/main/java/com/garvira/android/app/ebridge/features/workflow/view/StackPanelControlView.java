/*
 * A horizontal LinearLayout that shows a StackPanelControl's child controls. It does not build
 * child views itself; addControls clears the layout and hands each Control, with this layout, to
 * an OnEventListener to create and attach its view. setOnEventListener must therefore be called
 * before addControls, or the panel ends up empty. The stackPanelControl field is assigned only by
 * the two-argument (Context, StackPanelControl) constructor.
 */
package com.garvira.android.app.ebridge.features.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvira.android.app.ebridge.features.workflow.models.Control;
import com.garvira.android.app.ebridge.features.workflow.models.StackPanelControl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class StackPanelControlView extends LinearLayout {
    private StackPanelControl stackPanelControl;
    private StackPanelControlView.OnEventListener onEventListener;

    /**
     * Rebuilds the children from scratch on each call, so calling it twice does not duplicate
     * views. Order matters: removeAllViews runs first, then the controls are visited in list
     * order. A control whose listener adds nothing leaves no view.
     */
    public final void addControls() {
        this.removeAllViews();
        StackPanelControl panel = this.stackPanelControl;
        if (panel == null) {
            i.cE("stackPanelControl");
        }

        Iterator iterator = panel.getControls().iterator();

        while(iterator.hasNext()) {
            Control control = (Control)iterator.next();
            StackPanelControlView.OnEventListener listener = this.onEventListener;
            // A missing listener skips every control silently, so the loop ends with no children.
            if (listener != null) {
                listener.onCreateControl(control, this);
            }
        }

    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public final void setOnEventListener(@NotNull StackPanelControlView.OnEventListener onEventListener) {
        i.g(onEventListener, "onEventListener");
        this.onEventListener = onEventListener;
    }

    /**
     * initView runs after the control is stored, so the horizontal orientation and
     * match-parent/wrap-content layout params apply to panels built this way too.
     */
    public StackPanelControlView(@NotNull Context context, @NotNull StackPanelControl stackPanelControl) {
        super(context);
        i.g(context, "context");
        i.g(stackPanelControl, "stackPanelControl");
        this.stackPanelControl = stackPanelControl;
        this.initView();
    }

    /**
     * Mask 6 sets bits 2 and 4, so the delegate constructor receives a null AttributeSet and style
     * attribute 0.
     */
    public StackPanelControlView(@NotNull Context context) {
        this(context, null, 0, 6, (f) null);

    }

    public StackPanelControlView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 sets only bit 4. The given AttributeSet is kept and the style attribute becomes
        // 0.
        this(context, attributeSet, 0, 4, (f) null);

    }

    /**
     * This path, used by every constructor except the StackPanelControl one, never assigns
     * stackPanelControl.
     */
    public StackPanelControlView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        i.g(context, "context");
        this.initView();
    }

    // Default-argument constructor: bit 2 clears the attribute set, bit 4 resets the style attribute.
    public StackPanelControlView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, f marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
    /**
     * LayoutParams(-1, -2) are MATCH_PARENT width and WRAP_CONTENT height, so the panel fills its
     * parent's width and grows only as tall as its children.
     */
    private void initView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams((ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-1, -2)));
    }



    /**
     * Callback through which the owner builds each child: it receives the Control and the panel as
     * stackPanelLayout, and is expected to add the child view there.
     */
    public interface OnEventListener {
        void onCreateControl(@NotNull Control control, @NotNull ViewGroup stackPanelLayout);
    }
}
