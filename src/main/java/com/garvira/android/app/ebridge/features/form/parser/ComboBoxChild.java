package com.garvira.android.app.ebridge.features.form.parser;

/**
 * 콤보박스의 항목 하나를 나타내는 클래스입니다.
 */
public class ComboBoxChild {

    /**
     * 콤보박스의 항목 이름
     */
    public String itemText;

    /**
     * 이 항목이 선택되었는지를 나타냅니다. - Change Event가 발생시에 설정됩니다.
     */
    public boolean newIsSelected;

    /**
     * 이 항목이 선택되었는지를 나타냅니다.
     */
    public boolean isSelected;

    /**
     * Defaults are empty text and both flags false, so an unfilled child counts as unselected.
     */
    public ComboBoxChild() {
        this.itemText = "";
        this.isSelected = false;
        this.newIsSelected = false;
    }

}
