/*
 * Feeds a ViewPager from a fixed list of fragments, with optional page titles. Pages are shown and
 * hidden through FragmentManager transactions rather than detached, so each fragment stays added
 * once it is created. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the
 * pager run instantiateItem again for every page.
 */
package zz.amire.camera.ui.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fm;

    private List<String> mTitleDataList;

    /**
     * This takes a raw ArrayList. The caller has to pass only Fragments, or getItem fails with a
     * ClassCastException when the pager asks for that page.
     */
    public MyFragmentAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitleDataList) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.mTitleDataList = mTitleDataList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The super call adds or reattaches the fragment; showing it undoes a hide from an earlier
        // destroyItem.
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only hides the fragment at this position; it stays attached and keeps its view.
        fm.beginTransaction().hide(fragments.get(position)).commit();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles (the first constructor), the base class title is used, which is null by
        // default.
        if (mTitleDataList != null) {
            return mTitleDataList.get(position);
        }
        return super.getPageTitle(position);
    }

    /**
     * 防止viewpage数据更新时候 不刷新的问题
     **/
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
