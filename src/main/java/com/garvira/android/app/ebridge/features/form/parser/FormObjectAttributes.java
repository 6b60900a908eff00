package com.garvira.android.app.ebridge.features.form.parser;

import java.util.List;

/**
 * 분석된 Form Data를 저장하고 있는 클래스입니다.
 */
public class FormObjectAttributes {

    /**
     * 항목 종류
     */
    public String itemType;
    /**
     * 항목 이름
     */
    public String itemName;
    /**
     * 항목 텍스트
     */
    public String itemText;
    /**
     * 항목 순서
     */
    public String mobileOrder;
    /**
     * 항목 양식
     */
    public String format;
    /* ============Optional=============== */

    /**
     * 그림 항목 (일반 데이터 이미지), 크로키, 손글씨: 그림 데이터
     */
    public byte[] imageData;
    /**
     * 리스트 상자
     */
    public List<ListBoxChild> listBoxChildrenList;
    /**
     * 콤보 상자
     */
    public List<ComboBoxChild> comboBoxChildrenList;
    /**
     * 소프트 키패드 형식
     */
    public String mobileKeyboard;
    /**
     * 읽기전용 여부
     */
    public boolean isReadOnly;

    /**
     * 필수항목 여부
     */
    public boolean isRequired;

    /**
     * 옵션 그룹을 묶기 위한 임의의 이름
     */
    public String groupName;
    /**
     * Item이 선택되었는지를 나타냅니다. - Check Box에서 사용
     */
    public boolean isItemSelected;

    /**
     * Item이 선택되었는지를 나타냅니다. - Check Box에서 사용
     */
    public boolean newIsItemSelected;

    /**
     * Item이 선택되었다면 Text를 나타냅니다. - Radio Button에서 사용
     */
    public String newItemText;

    /**
     * Every String field starts as an empty string rather than null. imageData and both child
     * lists are left null until assigned.
     */
    public FormObjectAttributes() {
        this.itemType = "";
        this.itemName = "";
        this.itemText = "";
        this.mobileOrder = "";
        this.format = "";
        this.mobileKeyboard = "";
        this.isReadOnly = false;
        this.isRequired = false;
        this.groupName = "";
        // Both selection flags start false. CheckBox in this package reads and writes only
        // newIsItemSelected, leaving isItemSelected as it was set.
        this.isItemSelected = false;
        this.newIsItemSelected = false;
        this.newItemText = "";
    }
}
