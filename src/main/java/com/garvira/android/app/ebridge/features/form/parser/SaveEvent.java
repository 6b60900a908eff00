package com.garvira.android.app.ebridge.features.form.parser;

import java.util.List;

/**
 * 응답자가 Form을 작성한 뒤 Save/Submit 작업을 수행하면 모바일 장치에서 중앙 서버로 전송되는 데이터입니다.
 */
@SuppressWarnings("CanBeFinal")
public class SaveEvent {

    /**
     * 응답자 ID
     */
    public String authorAttribute;

    /**
     * 응답이 발생한 시간
     */
    public String timeAttribute;

    /**
     * No initialiser, so like the other fields it stays null until assigned.
     */
    public String guidAttribute;

    /**
     * 개별 Form Item Data
     */
    public List<SaveEventField> saveEventFieldList;

}
