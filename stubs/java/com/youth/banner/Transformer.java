// Stand-in for Banner 1.4 (com.youth.banner): page animations (the stand-in banner does not animate).
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = ViewPager.PageTransformer.class;
}
