/*
 * Shows a floating-label dropdown whose entries are the combo children of a FormObjectAttributes
 * and keeps their newIsSelected flags in step with the user's choice. initView builds the item
 * list and shows the preselected child. It also registers a click handler that marks only the
 * clicked child selected and refreshes the required error. For required fields, setRequiredError
 * shows "Required*" while no child with non-blank text is selected, and checkRequiredStatus
 * reports the same condition by returning this view. Touches are blocked only once setIsReadOnly
 * installs its listener.
 */
package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.form.parser.ComboBoxChild;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.helpers.Utils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Form의 ComboBox 뷰를 나타내는 클래스입니다.
 */
public final class ComboBoxView extends MaterialBetterSpinner {

    /**
     * {@link MaterialBetterSpinner} 객체를 읽기 전용으로 설정하기 위한 플래그입니다. isReadOnly가 true라면
     * 사용자의 터치 입력을 막습니다.
     */
    private boolean isReadOnly;

    /**
     * 폼 항목의 속성 값입니다.
     */
    private FormObjectAttributes attributes;

    /**
     * 레이블 값을 입력받습니다. 레이블을 보여주기 위해서 클래스 멤버 변수에 저장합니다.
     */
    private String label;

    public ComboBoxView(Context context) {
        this(context, null);
    }

    public ComboBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // ComboBox를 위한 Constructor
    public ComboBoxView(final Context context, final FormObjectAttributes formObjectAttributes) {
        super(context);
        // Assigned before initView because initView iterates attributes.comboBoxChildrenList,
        // which must be non-null.
        this.attributes = formObjectAttributes;
        initView();
    }

    public final ComboBoxView setLabel(String label) {
        this.label = label;

        // Only the local parameter is replaced and the field keeps the blank value; for example,
        // setLabel(" ") with itemName "Q1" shows "Q1" as the floating label.
        if (isBlank(this.label))
            label = attributes.itemName;

        setFloatingLabelText(label);

        return this;
    }

    public final ComboBoxView setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;

        setViewReadOnly();

        return this;
    }

    private void initView() {
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(20, 8, 20, 8, getResources()));

        // floatingLabel 옵션을 사용했습니다.
        setFloatingLabel(MaterialBetterSpinner.FLOATING_LABEL_HIGHLIGHT);
        setFloatingLabelTextColor(ContextCompat.getColor(getContext(), R.color.MaterialFloatingLabel));
        // Show the underline
        setHideUnderline(false);
        setFloatingLabelAlwaysShown(true);
        setPrimaryColor(ContextCompat.getColor(getContext(), R.color.GdGold));
        setUnderlineColor(ContextCompat.getColor(getContext(), R.color.MaterialSecondaryText));
        setHintTextColor(Utils.Companion.getTypedValueOfResource(android.R.attr.textColorHint, getContext()).data);

        // Set Error Color.
        setErrorColor(Color.RED);

        List<String> items = new ArrayList<>();

        // Spinner Item과 현재 선택된 콤보상자 항목을 설정합니다.
        for (ComboBoxChild child : attributes.comboBoxChildrenList) {
            // Items keep the children's order, so adapter position i in the click handler matches
            // list index i.
            items.add(child.itemText);

            // If several children are flagged, the text of the last one is what stays shown.
            if (child.newIsSelected)
                setText(child.itemText);
        }

        // Shows the initial required error when no usable child arrived preselected.
        setRequiredError();

        // Change Event 핸들러 지정
        setOnItemClickListener((adapterView, view, i, l) -> {
            // 사용자가 항목을 하나 선택했다면 항목의 선택 값 Flag를
            // 저장해야한다.
            for (int k = 0; k < attributes.comboBoxChildrenList.size(); k++)
                attributes.comboBoxChildrenList.get(k).newIsSelected = k == i;

            // Example: with three children, a click on position 1 leaves the flags false, true,
            // false before the error is recomputed.
            setRequiredError();
        });

        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }

    private void setViewReadOnly() {
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                view.performClick();
            }

            // Read at touch time, so the last value passed to setIsReadOnly applies; true consumes
            // the touch so the view's own touch handling does not run.
            return isReadOnly;
        });
    }

    // Required Field에 대한 에러 메시지를 설정한다.
    private void setRequiredError() {
        // For optional fields this returns without calling setError, so any error already shown
        // stays as it is.
        if (!attributes.isRequired)
            return;

        // A null message clears the error shown by setError.
        String errorMessage = anyItemSelected() ? null : "Required*";

        setError(errorMessage);
    }

    private boolean anyItemSelected() {
        for (ComboBoxChild child : attributes.comboBoxChildrenList) {
            // A selected child with blank text counts as no answer, so choosing an empty entry
            // still leaves a required field in error.
            if (child.newIsSelected &&
                    !isBlank(child.itemText))
                return true;
        }

        return false;
    }

    public final View checkRequiredStatus() {
        if (!attributes.isRequired)
            return null;

        // Returns this view when a required field lacks a selected child with non-blank text;
        // otherwise it returns null, as it does for every optional field.
        return anyItemSelected() ? null : this;
    }

    // 문자열이 null이거나 공백 문자로만 이루어져 있는지 확인합니다.
    private static boolean isBlank(CharSequence text) {
        // Null, empty or all-space text, including no-break spaces, counts as blank.
        if (text == null)
            return true;

        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch))
                return false;
        }

        return true;
    }
}
