/*
 * Shows one web page in a WebView, with the toolbar title and the loaded URL taken from the
 * "title" and "url" intent extras.
 */
package zz.amire.camera.ui.activitys

import android.webkit.WebView

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.CustomToolBar

import zz.amire.camera.R
import zz.amire.camera.ui.base.BaseActivity

class WebActivity : BaseActivity<BasePresenter<IView>, IView>() {

    /**
     * No view setup is needed here, because initData looks up both views itself.
     */
    override fun initView() {
    }

    override fun initData() {
        val customtoolbar = findViewById<CustomToolBar>(R.id.customtoolbar)
        customtoolbar.setTitle(intent.getStringExtra("title"))
        val webview = findViewById<WebView>(R.id.webview)
        val url = intent.getStringExtra("url")
        webview.loadUrl(url)
    }

    override fun getlayoutId(): Int = R.layout.activity_web
}
