/*
 * Serializes a list of strings to JSON text for a greenDAO column and parses it back with Gson.
 */
package com.galbevio.app.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 自定义GreenDao转换器.
 */


public class GreenDaoConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous subclass keeps the full List<String> type, which erasure would otherwise
        // lose.
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
         return new Gson().fromJson(databaseValue,typeToken.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> arrays) {
        // An empty list is stored as null, so it reads back as null, not as an empty list.
        if (arrays == null || arrays.size() == 0) {
            return null;
        }
        return new Gson().toJson(arrays);
    }
}
