/*
 * Stores a MetadataBean in a single string column as JSON, with Gson writing it out on save and
 * parsing it back on load.
 */
package com.teldetor.sdk.greendao;

import com.google.gson.Gson;
import com.teldetor.sdk.bean.response.MetadataBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MetadataBeanConverter implements PropertyConverter<MetadataBean, String> {

    @Override
    public MetadataBean convertToEntityProperty(String databaseValue) {
        // A fresh Gson is made on each call, so no state is carried between conversions.
        return new Gson().fromJson(databaseValue, MetadataBean.class);
    }

    @Override
    public String convertToDatabaseValue(MetadataBean entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
