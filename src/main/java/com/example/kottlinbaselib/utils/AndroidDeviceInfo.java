/*
 * Copies the maker and model from Build when init runs. Before that, both getters return empty
 * strings. The context argument is not read.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;
import android.os.Build;

/**
 * 手机厂商与型号，init 时读取
 */
public class AndroidDeviceInfo {
    private static String producer = "";
    private static String model = "";

    public static void init(Context context) {
        producer = Build.MANUFACTURER;
        model = Build.MODEL;
    }

    public static String getPhoneProducer() {
        return producer;
    }

    public static String getPhoneModel() {
        return model;
    }
}
