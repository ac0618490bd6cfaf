// Stand-in for Banner 1.4 (com.youth.banner): style and indicator constants.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CENTER = 6;
}
