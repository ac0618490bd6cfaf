/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional tab
 * titles.
 */
package zz.amire.camera.ui.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MainFragmentAdapter(
        fm: FragmentManager,
        private var fragments: List<Fragment?>,
        var titles: List<String?>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]!!
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // An empty titles list falls back to the base title; a non-empty one needs an entry for
        // every page index.
        return if (titles.size != 0) {
            titles[position]
        } else super.getPageTitle(position)
    }
}
