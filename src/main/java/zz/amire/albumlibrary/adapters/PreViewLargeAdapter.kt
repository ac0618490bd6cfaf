/*
 * Supplies one LargePicFragment per position. The page count is the current size of
 * AlbumContens.largePicDatas, so that list must be filled before the pager uses this adapter.
 */
package zz.amire.albumlibrary.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import zz.amire.albumlibrary.fragments.LargePicFragment
import zz.amire.albumlibrary.utils.AlbumContens

class PreViewLargeAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    override fun getItem(position: Int):Fragment {
       return LargePicFragment.newFragment(position)
    }

    override fun getCount(): Int {
        return AlbumContens.largePicDatas.size
    }

}
