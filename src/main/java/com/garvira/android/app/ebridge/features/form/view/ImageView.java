package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * FormLayout의 PhotoView 뷰를 나타내는 클래스입니다.
 */
public final class ImageView {

    /**
     * Stored only; nothing in this class reads it.
     */
    private boolean isFirstOrLast;

    /**
     * 레이블 값을 입력받습니다. 레이블을 보여주기 위해서 클래스 멤버 변수에 저장합니다.
     */
    private String label;

    private LinearLayout currentGroup;

    private List<View> formViews;

    /**
     * {@link ImageView} 객체를 읽기 전용으로 설정하기 위한 플래그입니다. isReadOnly가 true라면 사용자의
     * 터치 입력을 막습니다.
     */
    private boolean isReadOnly;

    /**
     * 폼 항목의 속성 값입니다.
     */
    private final FormObjectAttributes attributes;

    // 이미지 View를 위한 Constructor
    public ImageView(final FormObjectAttributes formObjectAttributes) {
        this.attributes = formObjectAttributes;
    }

    public final ImageView setLabel(String label) {
        this.label = label;

        return this;
    }

    public final ImageView setIsFirstOrLast(boolean isFirstOrLast) {
        this.isFirstOrLast = isFirstOrLast;

        return this;
    }

    public final ImageView setCurrentGroup(LinearLayout currentGroup) {
        this.currentGroup = currentGroup;

        return this;
    }

    public final ImageView setFormViews(List<View> formViews) {
        this.formViews = formViews;

        return this;
    }

    public final ImageView setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;

        return this;
    }

    /**
     * Does nothing for a blank label. formViews must be set first; currentGroup may be null.
     */
    public final void addLabel(Context context) {
        if (isBlank(label))
            return;

        Label labelView = new Label(context).setLabelText(label).build();
        // Drops the top margin that build() applies.
        labelView.clearLayoutParamMargin();

        if (currentGroup != null)
            currentGroup.addView(labelView);

        formViews.add(labelView);
    }

    /**
     * Not an Android view: builds a PhotoView and adds it to currentGroup, if set, and formViews.
     */
    public final void addPicture(Context context) {
        PhotoView photoView = new PhotoView(context);

        // 상단 패딩 값을 설정한다.
        photoView.setPadding(0, GdUtils.dpToPx(16, photoView.getResources()), 0, 0);

        photoView.setMinimumWidth(GdUtils.dpToPx(56, photoView.getResources()));

        Bitmap bitmap = null;
        if (attributes.imageData != null)
            // ByteArray에 들어있는 Image 객체를 BitmapFactory로 복원해서 뷰에게 전달한다.
            bitmap = BitmapFactory.decodeByteArray(attributes.imageData, 0, attributes.imageData.length);

        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);

            Resources resources = photoView.getResources();
            // The minimum height tracks the bitmap, capped by screen width, as computed below.
            photoView.setMinimumHeight(calculateHeight(resources, bitmap.getHeight()));
        } else {
            // Without decodable image data a placeholder icon is shown and no minimum height is set.
            photoView.setImageResource(R.drawable.vector_ic_image);
        }

        /*
         * PhotoView 확대/축소 기능 설정
         */
        photoView.setZoomable(false);

        /*
         * Item Name 값을 태그 값으로 설정해서 후처리 중에 읽을 수 있도록 한다.
         */
        photoView.setTag(attributes.itemName);

        if (currentGroup != null)
            currentGroup.addView(photoView);

        formViews.add(photoView);

        // Only applied when setReadOnly(true) was called before this; calling it later does not
        // affect this view.
        setViewReadOnly(photoView);
    }

    /**
     * Takes the smaller of screen width and bitmap height, then scales by density. Example: width
     * 1080, height 600, density 2.0 gives 1200; height 2000 gives 1080 * 2.0 = 2160.
     */
    private int calculateHeight(Resources resources, int height) {
        int width = resources.getDisplayMetrics().widthPixels;

        if (width >= height)
            return getPxToDp(resources, height);

        return getPxToDp(resources, width);
    }

    private int getPxToDp(Resources resources, int px) {
        float density = resources.getDisplayMetrics().density;

        // Multiplies by density and truncates toward zero.
        return (int) (px * density);
    }

    private void setViewReadOnly(View view) {
        if (!isReadOnly)
            return;

        // Returning true consumes every touch so the image cannot be interacted with.
        view.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                view1.performClick();
            }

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
