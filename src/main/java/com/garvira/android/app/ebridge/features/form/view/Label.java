/*
 * Creates a 16sp text label for form items through a builder-style chain: setLabelText stores the
 * text and build applies it together with styling and layout. build sets centered gravity and a
 * 56dp minimum height. alignTextToStart and clearLayoutParamMargin therefore must be called after
 * build to override those settings.
 */
package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.Utils;

/**
 * 폼 항목의 라벨 역할을 하는 클래스입니다.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class Label extends TextView {

    private boolean isFirstOrLast;

    /**
     * 레이블 값을 입력받습니다. 레이블을 보여주기 위해서 클래스 멤버 변수에 저장합니다.
     */
    private String text;

    public Label(Context context) {
        super(context);
    }

    public final Label setLabelText(String text) {
        this.text = text;

        return this;
    }

    public final Label setIsFirstOrLast(boolean isFirstOrLast) {
        this.isFirstOrLast = isFirstOrLast;

        return this;
    }

    public final Label build() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(ContextCompat.getColor(getContext(), R.color.MaterialPrimaryText));
        // The text comes from setLabelText; if that was never called, null is passed and the label
        // shows no text.
        setText(text);
        // Only the second of the four margin values is non-zero; clearLayoutParamMargin later
        // resets all four to zero.
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(0, 16, 0, 0, getResources()));
        setMinHeight(GdUtils.dpToPx(56, getResources()));
        setGravity(Gravity.CENTER);

        return this;
    }

    public final Label clearLayoutParamMargin() {
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(0, 0, 0, 0, getResources()));

        return this;
    }

    public final Label alignTextToStart() {
        // Undoes the centering and 56dp minimum height set by build, so the label can shrink to
        // fit its text.
        setGravity(Gravity.START);
        setMinHeight(0);

        return this;
    }

}
