/*
 * Reads the static NAAS field of AdsConstants by reflection once, when the shared instance is
 * first requested, and keeps the value for NASS() to return. If the field is absent or reading it
 * fails, NASS() returns null.
 */
package com.talsarix.talsaRixLib.utils;

import androidx.annotation.Keep;

import app.ads.AdsConstants;
import app.ads.core.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@Keep
public class BuildConfigWrapper {

    private String NAAS = null;
    private static BuildConfigWrapper instance;

    public BuildConfigWrapper() {
        Logger.info("BuildConfig", "[IKS] BuildConfigWrapper");

        Field[] fields = AdsConstants.class.getDeclaredFields();
        Logger.info("BuildConfig", "[IKS] BuildConfigWrapper fields: " + fields.length);
        for (Field field : fields) {

            Logger.info("BuildConfig", "[IKS] Field: " + field.getName());

            // The break in finally ends the scan at the first static field named NAAS, whether or
            // not the read succeeded; a value that is not a String throws inside the try and
            // leaves NAAS null.
            if (Modifier.isStatic(field.getModifiers()) && "NAAS".equals(field.getName())) {
                field.setAccessible(true);
                try {
                    NAAS = (String) field.get(null);
                    Logger.info("BuildConfig", "[IKS] NAAS = " + NAAS);
                } catch (Exception ignored) {
                } finally {
                    break;
                }
            }
        }
    }

    public static BuildConfigWrapper instance() {
        if( instance == null ) {
            instance = new BuildConfigWrapper();
        }
        return instance;
    }

    public String NASS(){
        return NAAS;
    }
}
