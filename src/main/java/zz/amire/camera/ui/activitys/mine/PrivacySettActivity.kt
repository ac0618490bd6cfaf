/*
 * Shows a privacy settings screen with two three-option groups, one for comments and one for
 * template use, plus a phone-search toggle, and keeps them in step with the server. initData shows
 * default selections, then getSett fetches the saved settings and overwrites those states. Each
 * click updates the views locally and builds a map of the user id and the changed group's flags.
 * editSett sends that map, and on success it shows the server's message and calls getSett again.
 * Selection is shown through View.isSelected, not a checked state.
 */
package zz.amire.camera.ui.activitys.mine

import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.responce.PrivatySettBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_privacy_sett.*
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity

/**
 * 隐私设置
 */
class PrivacySettActivity : BaseActivity<BasePresenter<IView>, IView>(), IView , View.OnClickListener{
    override fun getlayoutId(): Int =R.layout.activity_privacy_sett

    /**
     * All seven views share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    override fun initView() {
        cb_commpricaaay1.setOnClickListener(this)
        cb_commpricaaay2.setOnClickListener(this)
        cb_commpricaaay3.setOnClickListener(this)
        cb_temppricaaay1.setOnClickListener(this)
        cb_temppricaaay2.setOnClickListener(this)
        cb_temppricaaay3.setOnClickListener(this)
        cb_phonesearch.setOnClickListener(this)
    }

    /**
     * These defaults show until a getSett response arrives and stay if it never succeeds.
     */
    override fun initData() {
        cb_commpricaaay1.isSelected=true
        cb_temppricaaay1.isSelected=true
        cb_phonesearch.isSelected=true
        getSett()
    }

    override fun onClick(v: View?) {
       // The map is rebuilt on every click, so it carries the uid and only the tapped group's
       // keys.
       val map=LinkedHashMap<String,Any>()
       map["uid"]=SPUtils.getString("uid")
        // Within a group exactly one flag is 1. Tapping cb_commpricaaay2 sends all_user_comm=0,
        // my_follow_comm=1 and close_comm=0. An unmatched or null view sends a map holding only
        // the uid.
        when(v?.id){
            R.id.cb_commpricaaay1->{
                cb_commpricaaay2.isSelected=false
                cb_commpricaaay3.isSelected=false
                cb_commpricaaay1.isSelected=true
                map["all_user_comm"]=1
                map["my_follow_comm"]=0
                map["close_comm"]=0
            }
            R.id.cb_commpricaaay2->{
                cb_commpricaaay3.isSelected=false
                cb_commpricaaay1.isSelected=false
                cb_commpricaaay2.isSelected=true
                map["all_user_comm"]=0
                map["my_follow_comm"]=1
                map["close_comm"]=0
            }
            R.id.cb_commpricaaay3->{
                cb_commpricaaay2.isSelected=false
                cb_commpricaaay1.isSelected=false
                cb_commpricaaay3.isSelected=true
                map["all_user_comm"]=0
                map["my_follow_comm"]=0
                map["close_comm"]=1
            }
            R.id.cb_temppricaaay1->{
                cb_temppricaaay2.isSelected=false
                cb_temppricaaay3.isSelected=false
                cb_temppricaaay1.isSelected=true
                map["all_use_template"]=1
                map["my_follow_use_template"]=0
                map["close_use_template"]=0
            }
            R.id.cb_temppricaaay2->{
                cb_temppricaaay1.isSelected=false
                cb_temppricaaay3.isSelected=false
                cb_temppricaaay2.isSelected=true
                map["all_use_template"]=0
                map["my_follow_use_template"]=1
                map["close_use_template"]=0
            }
            R.id.cb_temppricaaay3->{
                cb_temppricaaay1.isSelected=false
                cb_temppricaaay2.isSelected=false
                cb_temppricaaay3.isSelected=true
                map["all_use_template"]=0
                map["my_follow_use_template"]=0
                map["close_use_template"]=1
            }
            R.id.cb_phonesearch->{
                // The new toggled state decides the value, so selected sends 1 and unselected
                // sends 0.
                cb_phonesearch.isSelected=!cb_phonesearch.isSelected
                map["search_by_phone"]=if(cb_phonesearch.isSelected)1 else 0
            }
        }
        // The request goes out on every click, even when an already selected option is tapped
        // again.
        editSett(map)
    }

    private fun editSett(map: MutableMap<String, Any>) {
        // Only success is overridden, so any other outcome is left to CustomObserver built with
        // mvpView.
        Model.getObservable(Model.getServer().eidtPriSett(map),object : CustomObserver<BaseResult>(mvpView){
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                // Reloading makes the views show what the server stored rather than the local
                // guess from onClick.
                getSett()
            }
        })
    }

    private fun getSett() {
        val map=LinkedHashMap<String,Any>()
        map["uid"]=SPUtils.getString("uid")
        Model.getObservable(Model.getServer().getPrivatySett(map),object :CustomObserver<PrivatySettBean>(mvpView){
            override fun success(t: PrivatySettBean) {
                // all_user_comm is checked first and wins if several flags are 1. If none is 1,
                // the comment group keeps its current state.
                if(t.data.all_user_comm==1){
                    cb_commpricaaay1.isSelected=true
                    cb_commpricaaay2.isSelected=false
                    cb_commpricaaay3.isSelected=false
                }else  if(t.data.my_follow_comm==1){
                    cb_commpricaaay1.isSelected=false
                    cb_commpricaaay2.isSelected=true
                    cb_commpricaaay3.isSelected=false
                }else if(t.data.close_comm==1){
                    cb_commpricaaay1.isSelected=false
                    cb_commpricaaay2.isSelected=false
                    cb_commpricaaay3.isSelected=true
                }
                // The template group follows the same order and keeps its state when no flag is 1.
                if(t.data.all_use_template==1){
                    cb_temppricaaay1.isSelected=true
                    cb_temppricaaay2.isSelected=false
                    cb_temppricaaay3.isSelected=false
                }else  if(t.data.my_follow_use_template==1){
                    cb_temppricaaay1.isSelected=false
                    cb_temppricaaay2.isSelected=true
                    cb_temppricaaay3.isSelected=false
                }else if(t.data.close_use_template==1){
                    cb_temppricaaay1.isSelected=false
                    cb_temppricaaay2.isSelected=false
                    cb_temppricaaay3.isSelected=true
                }
                // Any value other than 1 clears the phone-search toggle.
                cb_phonesearch.isSelected=t.data.search_by_phone==1
            }
        })
    }
}
