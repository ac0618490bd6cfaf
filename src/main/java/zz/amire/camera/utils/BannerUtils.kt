/*
 * Configures banner carousels from the youth Banner library, where each page shows a template
 * thumbnail together with its outline thumbnail. The two setup methods apply identical settings
 * and differ only in the item type they pass and the matching page loader. Each loader inflates
 * banner_layoutdesc for a page and fills its iv_image and iv_outline views through GlideUtils.
 * start() is called after every setting has been applied.
 */
package zz.amire.camera.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.beans.responce.TrendDescBena.DataBean.TemplatesBean
import com.example.kottlinbaselib.utils.Contents
import com.example.kottlinbaselib.utils.GlideUtils
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.loader.ImageLoaderInterface

import kotlinx.android.synthetic.main.banner_layoutdesc.view.*

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean

class BannerUtils {

    companion object {

        /**
         * Shows TemplatesBean items with no indicator and autoplay off; the 3000 ms delay and
         * centred indicator gravity are still set, and gravity is set twice.
         */
        fun setBannerDesc(
            banner: Banner,
            images: MutableList<TemplatesBean>
        ) {
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.setImageLoader(GlideImageLoaderDesc())
            banner.setImages(images)
            banner.setBannerAnimation(Transformer.Default)
            banner.isAutoPlay(false)
            banner.setDelayTime(3000)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.start()
        }

        /**
         * Same configuration as setBannerDesc, but for CreateTempBean items, paired with
         * GlideImageLoaderDeit.
         */
        fun setBannerDeitDesc(
            banner: Banner,
            images: MutableList<CreateTempBean>
        ) {
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.setImageLoader(GlideImageLoaderDeit())
            banner.setImages(images)
            banner.setBannerAnimation(Transformer.Default)
            banner.isAutoPlay(false)
            banner.setDelayTime(3000)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.start()
        }

        class GlideImageLoaderDesc : ImageLoaderInterface<View> {
            override fun displayImage(
                context: Context,
                path: Any,
                view: View
            ) {
                // Items of any other type leave the page untouched, so this loader only fills
                // pages from lists passed by setBannerDesc.
                if (path is TrendDescBena.DataBean.TemplatesBean) {
                    GlideUtils.show(
                        context, view.iv_image,
                        path.temp_thum
                    )
                    GlideUtils.show(
                        context, view.iv_outline,
                        path.outline_thum
                    )
                }
            }

            /**
             * Inflates with the context from Contents.getmContext() rather than the one passed in,
             * and with a null parent, so the layout's root layout parameters are not applied here.
             */
            override fun createImageView(context: Context): View {
                return LayoutInflater.from(Contents.getmContext())
                    .inflate(R.layout.banner_layoutdesc, null)
            }

        }

        class GlideImageLoaderDeit : ImageLoaderInterface<View> {
            override fun displayImage(
                context: Context,
                path: Any,
                view: View
            ) {
                // The type check makes this loader skip TemplatesBean items, even though both
                // types expose temp_thum and outline_thum.
                if (path is CreateTempBean) {
                    GlideUtils.show(
                        context, view.iv_image,
                        path.temp_thum
                    )
                    GlideUtils.show(
                        context, view.iv_outline,
                        path.outline_thum
                    )
                }
            }

            /**
             * Same inflation as GlideImageLoaderDesc, so both loaders share one page layout.
             */
            override fun createImageView(context: Context): View {
                return LayoutInflater.from(Contents.getmContext())
                    .inflate(R.layout.banner_layoutdesc, null)
            }

        }
    }
}
