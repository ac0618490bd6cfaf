// Stand-in for the image SDK (TuSDK): string helpers.
package org.lasque.tusdk.core.utils;

public class StringHelper {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
