/*
 * Converts a list of strings to one comma-joined text value for storage and back, keeping null as
 * null and an empty list as an empty string in both directions.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores HistoryContent.images (a list of picture URLs) in one TEXT column, joined with commas.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Needed because "".split(",") returns one empty element, so without this check an empty
        // list would read back as a list holding one empty string.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // Example: ["a","b"] becomes "a,b"; items must not contain commas to read back unchanged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(entityProperty.get(i));
        }
        return sb.toString();
    }
}
