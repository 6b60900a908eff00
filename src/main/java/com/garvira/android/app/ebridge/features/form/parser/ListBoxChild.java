package com.garvira.android.app.ebridge.features.form.parser;

/**
 * 리스트 상자의 항목 하나를 나타내는 클래스입니다.
 */
public class ListBoxChild {

    /**
     * 리스트 상자의 항목 이름
     */
    public String itemText;
    /**
     * 이 항목이 선택되었는지를 나타냅니다.
     */
    public boolean isSelected;

    /**
     * 이 항목이 새롭게 선택되었을 때 사용합니다.
     */
    public boolean newIsSelected;

    /**
     * Defaults are empty text and unselected; newIsSelected is kept apart from isSelected.
     */
    public ListBoxChild() {
        this.itemText = "";
        this.isSelected = false;
        this.newIsSelected = false;
    }

}
