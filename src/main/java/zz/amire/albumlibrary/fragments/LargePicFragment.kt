/*
 * Shows one full-size image from the shared AlbumContens.largePicDatas list, at the index given to
 * newFragment, inside a PreViewLargeIconActivity. newFragment stores the index in the arguments
 * bundle, and initView reads it back. initView then loads that entry's path with GlideUtils, sets
 * the check marker from the entry's isCheck flag, and makes a tap on the image close the activity.
 * A pre-draw listener resumes the activity's postponed enter transition once layout is done, and
 * getSharedElement hands the same image view to that transition. onAttach casts the context, so
 * attaching to any other activity throws ClassCastException.
 */
package zz.amire.albumlibrary.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.example.kottlinbaselib.mvp.base.AbstractBaseFragment
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.GlideUtils

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.activitys.PreViewLargeIconActivity
import zz.amire.albumlibrary.utils.AlbumContens

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LargePicFragment.newFragment] factory method to
 * create an instance of this fragment.
 *
 */
class LargePicFragment : AbstractBaseFragment<BasePresenter<IView>, IView>() {

    /**
     * Set in onAttach and used only to close the activity when the image is tapped.
     */
    private var activity :PreViewLargeIconActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
       activity = context as PreViewLargeIconActivity
    }

    override fun getlayoutId(): Int= R.layout.fragment_large_pic


    override fun initView(rootView: View?) {
        // Null when the fragment was built without newFragment's arguments, and then the !! below
        // throws; the index must also lie inside largePicDatas.
        val currPosition = arguments?.getInt("currPosition")
        val largePicDatas = AlbumContens.largePicDatas
        val bean = largePicDatas.get(currPosition!!)
        GlideUtils.showListener(mContext,requireView().findViewById(R.id.image),bean.path,object :GlideUtils.LoadSuccessListener{
            override fun success() {
            }
        })
        val cb_check = requireView().findViewById<TextView>(R.id.cb_check)
        cb_check.setSelected(bean.isCheck)
        requireView().findViewById<ImageView>(R.id.image).setOnClickListener {
            // finishAfterTransition exists only from API 21, so older devices close without the
            // reverse shared-element animation.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                activity?.finishAfterTransition()
            }else{
                activity?.finish()
            }
        }
        //做标准转场操作
        rootView?.getViewTreeObserver()?.addOnPreDrawListener(object :ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                // The listener removes itself so the postponed transition is started once, and
                // returning true lets this first frame draw.
                requireView().findViewById<ImageView>(R.id.image).getViewTreeObserver().removeOnPreDrawListener(this);
                getActivity()?.supportStartPostponedEnterTransition();
                return true
            }

        })
    }

    fun getSharedElement():View{
        return requireView().findViewById<ImageView>(R.id.image)
    }

    override fun initData() {

    }


    companion object {

        fun newFragment(index: Int): Fragment{
            val args = Bundle()
            args.putInt("currPosition", index)
            val largePicFragment = LargePicFragment()
            largePicFragment.arguments = args
            return largePicFragment
        }
    }
}
