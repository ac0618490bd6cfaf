/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit turns each method into a POST to
 * the path in its annotation, resolved against the base URL of the Retrofit instance that creates
 * it, and wraps the parsed response bean in an RxJava 2 Observable, so that instance needs an
 * RxJava 2 call adapter and a converter for the bean types. Most methods take one map whose
 * entries are sent as form fields, so the caller chooses the field names and values; a few take a
 * query parameter, a multipart part or a full URL instead. No request is sent until the Observable
 * is subscribed. Results handled by CustomObserver must be a JsonElement or a BaseResult, since
 * its onNext casts to one of them.
 */
package com.hg.kotlin.api

import com.example.kottlinbaselib.beans.AttFansBean
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.CommentBean
import com.example.kottlinbaselib.beans.FileUpBean
import com.example.kottlinbaselib.beans.HomeAttentBean
import com.example.kottlinbaselib.beans.HomeCollect
import com.example.kottlinbaselib.beans.TrendBindBean
import com.example.kottlinbaselib.beans.responce.AlbumPicBean
import com.example.kottlinbaselib.beans.responce.AttMessBean
import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.beans.responce.CollectMessBean
import com.example.kottlinbaselib.beans.responce.CollectTempBean
import com.example.kottlinbaselib.beans.responce.CommListBean
import com.example.kottlinbaselib.beans.responce.CommMessBean
import com.example.kottlinbaselib.beans.responce.DescAlbumBean
import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.beans.responce.HotSearchKeyBean
import com.example.kottlinbaselib.beans.responce.HotTag
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.beans.responce.LoginBean
import com.example.kottlinbaselib.beans.responce.MessSettBean
import com.example.kottlinbaselib.beans.responce.MessageUnReadBean
import com.example.kottlinbaselib.beans.responce.MineAlbumClassBean
import com.example.kottlinbaselib.beans.responce.MineIndexBean
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.beans.responce.PrivatySettBean
import com.example.kottlinbaselib.beans.responce.SysMessBaans
import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.beans.responce.UserInfoBean

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

const val URL_ALBUMPICDESC= "card_album"
const val URL_ALBUMPICLIST= "photo_list"
const val ULR_ALBUM_CLASSLIST="photo_album_index"
const val URL_ALBUM_CREATECLASS="create_photo_album_class"
const val URL_ALBUM_DELECLASS="del_photo_album_class"
const val URL_ALBUM_EDITECLASS="edit_photo_album_class"
const val URL_ALBUM_CREATEPHOTO="create_photo_album"
const val URL_ALBUM_DELEPHOTO="photo_del"
const val URL_SYS_MESS="mc_system_push"

interface ApiServer {
    @POST("mobile_bind")
    @FormUrlEncoded
    fun bindPhone(
        @FieldMap fileds:Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<LoginBean>


    @POST("verifycode/send")
    @FormUrlEncoded
    fun senSms(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<BaseResult>

    @POST("register")
    @FormUrlEncoded
    fun register(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<BaseResult>

    @POST("login")
    @FormUrlEncoded
    fun login(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<LoginBean>

    @POST("forgetpwd")
    @FormUrlEncoded
    fun forgetPwd(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<BaseResult>

    @POST("changepwd")
    @FormUrlEncoded
    fun changePwd(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<BaseResult>

    @POST("hot_tag")
    fun getTag(): Observable<HotTagBean>

    @POST("hot_keywords")
    fun hotSearchKey(@Query("num") num: Int): Observable<HotSearchKeyBean>

    /**
     * This uses the same hot_tag path as getTag, but the one response is read into HotTag here and
     * into HotTagBean there, depending on which method is called.
     */
    @POST("hot_tag")
    fun hot_tag(): Observable<HotTag>


    @POST("upload")
    @Multipart
    fun upFile(@Part file: MultipartBody.Part): Observable<FileUpBean>


    @POST("get_template_tag")
    @FormUrlEncoded
    fun getTagTemp(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<TagTempBean>

    /**
     * add_follow, like and collect all parse into TrendLikeBean, so a change to that bean affects
     * all three calls.
     */
    @POST("add_follow")
    @FormUrlEncoded
    fun aattentUser(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<TrendLikeBean>

    @POST("like")
    @FormUrlEncoded
    fun trendLike(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<TrendLikeBean>

    @POST("collect")
    @FormUrlEncoded
    fun trendCollect(
        @FieldMap map: Map<String, @JvmSuppressWildcards Any?>?
    ):Observable<TrendLikeBean>

    @POST("get_collect_cate")
    @FormUrlEncoded
    fun mineCollList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<CollectListBen>

    @POST("add_collect_cate")
    @FormUrlEncoded
    fun creteCollect(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("del_collect_cate")
    @FormUrlEncoded
    fun deleteCollect(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("get_collect_thrend")
    @FormUrlEncoded
    fun collectPicData(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<CollectTempBean>

    @POST("my_index")
    @FormUrlEncoded
    fun getUserIndex(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<MineIndexBean>

    @POST("my_template_list")
    @FormUrlEncoded
    fun mineTemp(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<MineTempBean>

    @POST("use_num_increment")
    @FormUrlEncoded
    fun addTempUser(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("create_thrend")
    @FormUrlEncoded
    fun releaseTrend(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("get_third_info")
    @FormUrlEncoded
    fun getTrendInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<TrendBindBean>

    @POST("thrid_bind")
    @FormUrlEncoded
    fun bindThrid(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("thrid_unbind")
    @FormUrlEncoded
    fun unBindTrend(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("edit_user_type")
    @FormUrlEncoded
    fun bindUser_Type(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("del_thrend")
    @FormUrlEncoded
    fun deleteDraft(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST
    @FormUrlEncoded
    fun getApi(@Url api: String,@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("user_info")
    @FormUrlEncoded
    fun getUserInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<UserInfoBean>

    @POST("edit_my_info")
    @FormUrlEncoded
    fun upUserInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST
    @FormUrlEncoded
    fun attentFans(@Url api: String?,
                   @FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<AttFansBean>

    @POST("edit_self_introduce")
    @FormUrlEncoded
    fun upUserSeleImg(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("follow")
    @FormUrlEncoded
    fun homeAttent(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<HomeAttentBean>

    @POST("index_collect")
    @FormUrlEncoded
    fun homeCollList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<HomeCollect>

    @POST("discover")
    @FormUrlEncoded
    fun getFindTrend(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<HomdeFindBean>

    @POST("thrend_details")
    @FormUrlEncoded
    fun trendDesc(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<TrendDescBena>

    @POST("comment_list")
    @FormUrlEncoded
    fun getCommList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<CommListBean>

    @POST("search")
    @FormUrlEncoded
    fun searchData(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<HomdeFindBean>

    @POST("commentAdd")
    @FormUrlEncoded
    fun sendComm(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?): Observable<CommentBean>

    /**
     * This is declared with HashMap rather than Map, so callers must pass a HashMap; the form
     * encoding is the same.
     */
    @POST(ULR_ALBUM_CLASSLIST)
    @FormUrlEncoded
    fun albumClass(@FieldMap map: HashMap<String, @JvmSuppressWildcards Any?>?):Observable<MineAlbumClassBean>

    @POST(URL_ALBUM_CREATECLASS)
    @FormUrlEncoded
    fun creteAlbumClaass(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST(URL_ALBUM_DELECLASS)
    @FormUrlEncoded
    fun deleAlbum(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST(URL_ALBUM_EDITECLASS)
    @FormUrlEncoded
    fun editAlbum(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST(URL_ALBUM_CREATEPHOTO)
    @FormUrlEncoded
    fun AddAlbumPic(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST(URL_ALBUMPICDESC)
    @FormUrlEncoded
    fun getDescAlbum(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<DescAlbumBean>

    @POST(URL_ALBUMPICLIST)
    @FormUrlEncoded
    fun getAlbumDesc(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<AlbumPicBean>

    @POST(URL_ALBUM_DELEPHOTO)
    @FormUrlEncoded
    fun deletePhoto(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("collect_del")
    @FormUrlEncoded
    fun deleteCollectTemp(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("mc_follow_list")
    @FormUrlEncoded
    fun messList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<AttMessBean>

    /**
     * Like and collect message lists both parse into CollectMessBean.
     */
    @POST("mc_like_list")
    @FormUrlEncoded
    fun LikemessList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<CollectMessBean>

    @POST("mc_comment_list")
    @FormUrlEncoded
    fun CommmessList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<CommMessBean>

    @POST("mc_collect_list")
    @FormUrlEncoded
    fun CollmessList(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<CollectMessBean>

    /**
     * uid goes in the query string, not a form body; for example, uid = "42" requests
     * mc_index?uid=42.
     */
    @POST("mc_index")
    fun getMessageunReaadNum(@Query("uid") uid: String):Observable<MessageUnReadBean>

    /**
     * Takes no arguments and sends an empty POST body to URL_SYS_MESS.
     */
    @POST(URL_SYS_MESS)
    fun getSysMess():Observable<SysMessBaans>

    @POST("feedback")
    @FormUrlEncoded
    fun feedBack(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("mc_update_new")
    @FormUrlEncoded
    fun cleanMess(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    /**
     * Settings come in pairs: get_* returns the current values in its bean, and edit_* sends
     * changes and reads back only a BaseResult.
     */
    @POST("get_push_set")
    @FormUrlEncoded
    fun getMessSett(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<MessSettBean>

    @POST("edit_push_set")
    @FormUrlEncoded
    fun editMessSett(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>

    @POST("get_privacy_set")
    @FormUrlEncoded
    fun getPrivatySett(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<PrivatySettBean>

    @POST("edit_privacy_set")
    @FormUrlEncoded
    fun eidtPriSett(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>?):Observable<BaseResult>





}
