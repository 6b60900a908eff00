/*
 * Builds a vertical group of radio buttons for form items, topped by a label that stays hidden
 * until setLabel receives one. Each item's FormObjectAttributes is kept in radioButtonsAttributes
 * alongside the AppCompatRadioButton made for it in radioButtons, and checking a button writes
 * newIsItemSelected back into its attributes. The group is required if any of its items is
 * required. While it is required and nothing is selected, the buttons and label are painted red,
 * and they revert to the normal colours on the first check change. setSearchText hides the whole
 * group when neither the label nor any item text matches, and setReadOnly makes the group and its
 * buttons consume touches.
 */
package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.a_2;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.e.b.i;
import kotlin.j.n;

public final class RadioGroup
        extends android.widget.RadioGroup {

    /**
     * Kept in the same order as radioButtons, because initView and addRadioButton each add the
     * attributes here before createAndAddRadioButtonToGroup appends the matching button.
     */
    private List<FormObjectAttributes> radioButtonsAttributes = (new ArrayList());
    private List<AppCompatRadioButton> radioButtons = (new ArrayList());
    private String label;
    private String groupName;
    private String searchText;
    private TextView labelTextView;
    /**
     * Becomes true once any added item is required and is never reset, so one required item makes
     * the whole group required.
     */
    private boolean isRequired;
    /**
     * Overwritten by each new button, so it holds the tint list of the most recently created one.
     */
    private ColorStateList defaultButtonTintList;
    private FormObjectAttributes attributes;

    /**
     * The touch listener from setViewReadOnly reads this on every touch, so a change also applies
     * to buttons that already exist.
     */
    private boolean isReadOnly;

    public RadioGroup(Context context) {
        this(context, (AttributeSet) null);
    }

    public RadioGroup(Context context, FormObjectAttributes formObjectAttributes) {
        super(context);
        i.g(context, "context");
        i.g(formObjectAttributes, "formObjectAttributes");
        attributes = formObjectAttributes;
        // attributes is assigned before initView so that initView can create the first button from
        // it.
        this.initView();
    }

    public RadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        i.g(context, "context");
        // attributes stays null on this path, so initView adds only the label and no button.
        this.initView();
    }

    public final RadioGroup setLabel(String label) {
        this.label = label;
        // 8 and 0 are View.GONE and View.VISIBLE, so a missing label takes up no space.
        if (this.label == null || n.H(this.label)) {
            this.labelTextView.setVisibility(8);
        } else {
            this.labelTextView.setText(this.label);
            this.labelTextView.setVisibility(0);
        }
        return this;
    }

    public final RadioGroup setSearchText(String text) {
        this.searchText = text;
        updateViewVisibility();
        return this;
    }

    public final RadioGroup addRadioButton(FormObjectAttributes paramRadioButtonAttributes) {
        i.g(paramRadioButtonAttributes, "radioButtonAttributes");
        this.radioButtonsAttributes.add(paramRadioButtonAttributes);
        createAndAddRadioButtonToGroup(paramRadioButtonAttributes);
        return this;
    }

    /**
     * Stores the flag and reattaches the touch listener to the group and to every button made so
     * far; buttons added later get the listener from createAndAddRadioButtonToGroup.
     */
    public final RadioGroup setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        setViewReadOnly(this);
        for (AppCompatRadioButton appCompatRadioButton : radioButtons) {
            setViewReadOnly(appCompatRadioButton);
        }
        return this;
    }


    /**
     * Runs from the constructors after the field initializers, so both lists already exist. label
     * is still null at this point, which is why the label view starts hidden until setLabel is
     * called.
     */
    private void initView() {
        this.groupName = this.attributes == null ? null : this.attributes.groupName;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(16, 16, 16, 16, getResources()));
        // Set up label
        labelTextView = new TextView(this.getContext());
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        labelTextView.setTextColor(a_2.m(getContext(), R.color.MaterialPrimaryText));
        labelTextView.setText(this.label);
        labelTextView.setLayoutParams(getRadioGroupLayoutParam(0, 0));
        labelTextView.setGravity(8388611);
        labelTextView.setVisibility(8);
        this.addView((View) this.labelTextView);
        if (this.attributes != null) {
            this.radioButtonsAttributes.add(this.attributes);
            this.createAndAddRadioButtonToGroup(this.attributes);
        }
    }

    private android.widget.RadioGroup.LayoutParams getRadioGroupLayoutParam(int topDp, int bottomDp) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each child spans the group's width; only
        // the top and bottom margins vary, converted from dp.
        android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(-1, -2);
        params.setMargins(GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(topDp, getResources()), GdUtils.dpToPx(0, getResources()), GdUtils.dpToPx(bottomDp, getResources()));
        return params;
    }

    /**
     * Only the whole group is shown or hidden, never single buttons. It is hidden only when a
     * search text is set and matches neither the label nor any item text.
     */
    private final void updateViewVisibility() {
        // Check if searchText is null or blank.
        if (this.searchText == null || n.H(this.searchText)) {
            setVisibility(VISIBLE);
        } else {
            // Check if the label or any of the radioButtons contains the searchText.
            if (this.label != null && n.a(this.label, String.valueOf(this.searchText), true)) {
                setVisibility(VISIBLE);
            } else {
                for (FormObjectAttributes formObjectAttributes : radioButtonsAttributes) {
                    if (this.searchText != null && n.a(formObjectAttributes.itemText, this.searchText, true)) {
                        setVisibility(VISIBLE);
                        return;
                    }
                }
                setVisibility(GONE);
            }
        }
    }

    private void createAndAddRadioButtonToGroup(
            final FormObjectAttributes radioButtonAttributes
    ) {
        // Once true it stays true, so adding a required item later also makes the earlier buttons
        // required, and the check at the end repaints all of them.
        isRequired = isRequired ||
                radioButtonAttributes.isRequired;
        AppCompatRadioButton appCompatRadioButton = new AppCompatRadioButton(getContext());
        appCompatRadioButton.setLayoutParams(getRadioGroupLayoutParam(8, 8));
        appCompatRadioButton.setText(radioButtonAttributes.itemText);
        appCompatRadioButton.setTextColor(a_2.m(this.getContext(), R.color.MaterialPrimaryText));
        appCompatRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        appCompatRadioButton.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new CompoundButton.OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every change of check state is written back into this item's attributes. Any
                // change, even an uncheck, clears the red required colours.
                radioButtonAttributes.newIsItemSelected = isChecked;
                clearRequiredColor();
            }
        }));
        View radioButtonContainer = appCompatRadioButton;
        this.addView(radioButtonContainer);
        if (radioButtonAttributes.newIsItemSelected) {
            // Runs after addView, so the button is already a child of this group; setChecked then
            // gives the button itself the same state.
            this.check(radioButtonContainer.getId());
        }

        appCompatRadioButton.setChecked(radioButtonAttributes.newIsItemSelected);

        // Keep the default button tint colors
        defaultButtonTintList = ((androidx.core.widget.i) appCompatRadioButton).getSupportButtonTintList();
        // Each new button gets the read-only touch listener, so buttons added after setReadOnly
        // still follow the flag.
        setViewReadOnly(radioButtonContainer);

        radioButtons.add(appCompatRadioButton);

        // Recomputed after each button is added: in a required group with no selected item, every
        // button and the label turn red; otherwise they get the normal colours.
        if (checkRequiredStatus() == null) {
            this.clearRequiredColor();
        } else {
            setRadioButtonsRequired();
        }
    }

    /**
     * Does nothing for a group that is not required, so its buttons keep the tint they were
     * created with. Otherwise each button gets gray when unchecked and GdGold when checked, and
     * the buttons and label return to the primary text colour.
     */
    private void clearRequiredColor() {
        if (!isRequired) {
            return;
        }

        Iterator viewAdapter = radioButtons.iterator();
        while (viewAdapter.hasNext()) {
            View radioButton = (View) viewAdapter.next();
            if (radioButton instanceof androidx.core.widget.i) {
                ((androidx.core.widget.i) radioButton).setSupportButtonTintList(new ColorStateList(
                        new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                        new int[]{Color.GRAY, a_2.m(getContext(), R.color.GdGold)}
                ));
            }

            ((AppCompatRadioButton) radioButton).setTextColor(a_2.m(getContext(), R.color.MaterialPrimaryText));
        }
        labelTextView.setTextColor(a_2.m(getContext(), R.color.MaterialPrimaryText));


    }

    /**
     * Paints every button red in both the checked and unchecked states, along with its text and
     * the label, to flag a required group that has nothing selected.
     */
    private final void setRadioButtonsRequired() {
        if (!isRequired) {
            return;
        }

        for (AppCompatRadioButton radioButton : radioButtons) {
            if (radioButton instanceof androidx.core.widget.i) {
                ((androidx.core.widget.i) radioButton).setSupportButtonTintList(new ColorStateList(
                        new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                        new int[]{Color.RED, Color.RED}
                ));
            }

            radioButton.setTextColor(Color.RED);
        }
        labelTextView.setTextColor(Color.RED);
    }

    /**
     * Returning isReadOnly consumes the touch in read-only mode, so the view's own handling never
     * runs and its checked state cannot change; when editable, the touch passes through. An
     * ACTION_BUTTON_PRESS event is also turned into a performClick on the touched view.
     */
    private void setViewReadOnly(View radioButton) {
        radioButton.setOnTouchListener((OnTouchListener) (new OnTouchListener() {

            public final boolean onTouch(View container, MotionEvent event) {
                i.f(event, "event");
                if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    container.performClick();
                }
                return isReadOnly;
            }
        }));
    }

    /**
     * Returns this group when it is required and no item has newIsItemSelected set, and null
     * otherwise.
     */
    public final View checkRequiredStatus() {
        if (!this.isRequired) {
            return null;
        }
        for (FormObjectAttributes radioButtonAttribute : radioButtonsAttributes) {
            if (radioButtonAttribute.newIsItemSelected) {
                return null;
            }
        }
        return this;
    }
}
