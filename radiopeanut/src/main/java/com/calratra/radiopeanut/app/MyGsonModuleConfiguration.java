/*
 * Adjusts the framework's shared GsonBuilder so that null fields are written out. Maps with
 * non-string keys are serialized as key/value arrays.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import com.google.gson.GsonBuilder;

import me.jessyan.art.di.module.AppModule;

public class MyGsonModuleConfiguration implements AppModule.GsonConfiguration {
    @Override
    public void configGson(Context context, GsonBuilder builder) {
        // The Gson that create() returns is not kept. Only the settings left on builder take
        // effect.
        builder.serializeNulls()//序列化所有null
                .enableComplexMapKeySerialization()
                .create();
    }
}
