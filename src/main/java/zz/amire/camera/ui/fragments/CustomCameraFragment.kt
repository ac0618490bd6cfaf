/*
 * Supplies its own layout to the TuSDK camera fragment, and after base view loading builds a
 * TuCameraOption naming this class as componentClazz, then calls fragment() on it.
 */
package zz.amire.camera.ui.fragments

import android.view.ViewGroup

import org.lasque.tusdk.geev2.impl.components.camera.TuCameraFragment
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption

import zz.amire.camera.R

class CustomCameraFragment : TuCameraFragment(){
    override fun loadView(viewGroup: ViewGroup?) {
         super.loadView(viewGroup)
        TuCameraOption().apply {
            componentClazz =  CustomCameraFragment::class.java
        }.fragment()
    }

    override fun getRootViewLayoutId(): Int {
        return R.layout.fragment_customcamare
    }
}
