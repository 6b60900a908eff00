/*
 * Builds a form check box whose checked state is read from and written back to a shared
 * FormObjectAttributes, optionally preceded by a label. Callers chain the setters and then call
 * build. build needs attributes from the FormObjectAttributes constructor and a list from
 * setFormView, because it reads attributes.itemText and appends to that list. When a group is set,
 * build adds the label and then the box to it, so the label sits above the box. Touches are
 * blocked only after setIsReadOnly, since that is where the touch listener is installed.
 */
package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.Utils;

import java.util.List;

/**
 * Form의 CheckBox 뷰를 나타내는 클래스입니다.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class CheckBox extends android.widget.CheckBox {

    /**
     * CheckBox 객체 라벨
     */
    private String label;

    /**
     * Search Keyword 입력 값
     */
    private String searchText;

    /**
     * Optional parent layout; when null, created views are not attached here but are still
     * appended to formViews.
     */
    private LinearLayout currentGroup;

    /**
     * Receives every view build creates, label first, in the order they are created.
     */
    private List<View> formViews;

    /**
     * CheckBox 객체를 읽기 전용으로 설정하기 위한 플래그입니다. isReadOnly가 true라면 사용자의 터치 입력을 막습니다.
     */
    private boolean isReadOnly;

    /**
     * 폼 항목의 속성 값입니다.
     */
    private FormObjectAttributes attributes;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts read-only, but no touch listener exists until setIsReadOnly runs, so touches are
        // not blocked before then.
        isReadOnly = true;
    }

    public CheckBox(Context context, FormObjectAttributes formObjectAttributes) {
        super(context);
        isReadOnly = true;
        this.attributes = formObjectAttributes;
    }

    public final CheckBox setLabel(String label) {
        this.label = label;
        return this;
    }

    public final CheckBox setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    public final CheckBox setCurrentGroup(LinearLayout currentGroup) {
        this.currentGroup = currentGroup;
        return this;
    }

    public final CheckBox setFormView(List<View> formViews) {
        this.formViews = formViews;
        return this;
    }

    public final CheckBox setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;

        // The listener reads the field each time a touch arrives, so a later call with false
        // unblocks touches again.
        setViewReadOnly();

        return this;
    }

    public final CheckBox build() {
        // Default params for a box without a label; the label branch below replaces them.
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(16, 4, 16, 4, getResources()));

        if (!isBlank(label)) {
            Label label = new Label(getContext())
                    .setLabelText(this.label)
                    .build()
                    .alignTextToStart();

            label.setLayoutParams(Utils.Companion.getDefaultLayoutParam(16, 16, 16, 0, getResources()));

            if (currentGroup != null)
                currentGroup.addView(label);

            formViews.add(label);

            // 라벨이 있을때에는 CheckBox의 상/하 마진값을 다르게 적용한다.
            setLayoutParams(Utils.Companion.getDefaultLayoutParam(16, 0, 16, 4, getResources()));
        }

        // CheckBox 좌우 반전하기
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        setText(attributes.itemText);

        setTextColor(ContextCompat.getColor(getContext(), R.color.MaterialPrimaryText));

        // Resolves the theme's selectable item background attribute to a drawable resource id,
        // which gives touch feedback.
        setBackgroundResource(getTypedValueOfResource(android.R.attr.selectableItemBackground).resourceId);

        // The initial state is applied before the listener is registered, so setting it does not
        // invoke the listener.
        setChecked(attributes.newIsItemSelected);

        setOnCheckedChangeListener((compoundButton, b) -> {
            // Every toggle writes straight into the shared attributes object, so whoever holds it
            // sees the user's current choice.
            attributes.newIsItemSelected = b;
        });

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        setMinHeight(GdUtils.dpToPx(48, getResources()));

        if (currentGroup != null)
            currentGroup.addView(this);

        formViews.add(this);

        return this;
    }

    // 리소스 Attribute ID를 TypedValue 값으로 변경해주는 함수입니다.
    private TypedValue getTypedValueOfResource(int resId) {
        TypedValue typedValue = new TypedValue();

        // With resolveRefs set to true, an attribute that points at another reference is followed
        // to its final resource, so resourceId is usable by build.
        getContext().getTheme().resolveAttribute(resId, typedValue, true);

        return typedValue;
    }

    private void setViewReadOnly() {
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                view.performClick();
            }

            // Returning true consumes the touch so the box does not toggle; false lets normal
            // click handling run.
            return isReadOnly;
        });
    }

    // 문자열이 null이거나 공백 문자로만 이루어져 있는지 확인합니다.
    private static boolean isBlank(CharSequence text) {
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
