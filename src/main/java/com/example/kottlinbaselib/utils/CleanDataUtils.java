/*
 * Measures and empties the internal and external cache directories. Either may be null, which
 * counts as zero bytes and is skipped when clearing.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除：内部与外部 cache 目录
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        // A plain file returns its own length, which ends the recursion; when listFiles returns
        // null for a folder, it adds nothing.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    // Empties the directory but keeps it.
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteDir(f);
            // Children are deleted first so each folder is empty when it is deleted, since
            // File.delete fails on a non-empty directory.
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        // 1023 gives 1023B, 1536 gives 1.50KB and 3145728 gives 3.00MB; Locale.US keeps the
        // decimal point a dot.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
