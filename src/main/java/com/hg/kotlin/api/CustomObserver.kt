/*
 * Base RxJava observer for API calls that drives an IView. Subscribing shows loading, or cancels
 * at once when offline. The result's code then decides whether the subclass's success runs, a
 * message is shown, or the user is sent to log in again. Construction registers the observer with
 * OkHttpInterce for code-and-message reports, and onComplete and both onError methods dismiss
 * loading.
 */
package com.hg.kotlin.api

import android.os.Handler

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.LogUtils
import com.example.kottlinbaselib.utils.NetworkUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.google.gson.JsonElement

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class CustomObserver<T>(view: IView?) : Observer<T>, OnErrorCalBackListener {
    private var mIView: IView? = null
    /**
     * Code 200 only dismisses loading; any other code also shows mess. Exceptions from the view
     * are logged, not rethrown.
     */
    override fun onError(code: Int, mess: String) {
        try {
            if (code==200){
              mIView?.dismissLoading()
            }else{
                mIView?.onError(mess)
                mIView?.dismissLoading()
            }
        } catch (e: Exception) {
            LogUtils.I("err:${mess}")
        }
    }

    lateinit var handler: Handler

    init {
        OkHttpInterce.setOnErrorCalBackListener(this)
        mIView = view//初始化Iview对象
        handler = Handler(Handler.Callback {
            when (it.what) {
            }
            false
        })
    }

    protected abstract fun success(t: T)

    override fun onSubscribe(d: Disposable) {
        // When offline, the request is disposed before it runs, yet the disposable is still passed
        // to disNetWorkRequest below.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("无网络，请检查您的网络状态！")
            d.dispose()
            mIView?.dismissLoading()
        } else {
            mIView?.showLoading()
        }
        mIView?.disNetWorkRequest(d)
    }

    override fun onNext(t: T) {
        // T must be a JsonElement or a BaseResult; anything else fails the cast. Code 401 asks for
        // a new login, 402 shows the message and still calls success, and other codes only show
        // it.
        when (t) {
            is JsonElement -> success(t)
            else -> {
                when ((t as BaseResult).code) {
                    401 -> {
                        mIView?.onError(t.msg)
                        mIView?.onAgainLogin()
                    }
                    200 -> {
                        success(t)
                    }
                    402->{
                        mIView?.onError(t.msg)//提示
                        success(t)
                    }
                    else -> {
                        mIView?.onError(t.msg)//提示
                    }
                }
            }
        }


    }

    override fun onError(e: Throwable) {
        if (mIView != null) {
            mIView?.dismissLoading()
            mIView?.onError(e.message)//提示
        }
    }


    override fun onComplete() {
        mIView?.dismissLoading()
    }


}
