package com.garvira.android.app.ebridge.features.form.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Soap Request XML 파일의 Field 객체를 구성하는 클래스입니다.
 */
@SuppressWarnings("CanBeFinal")
public class SaveEventField {

    /**
     * 항목의 이름입니다.
     */
    public String fieldName;

    /**
     * 항목의 응답 값입니다. 복수개의 값이 포함될 수 있습니다.
     */
    public List<String> fieldValues = new ArrayList<>();
    /*
     * 항목의 응답 값입니다.
     */
    public List<String> actualFieldValues = new ArrayList<>();
}
