/*
 * Holds the server base address and the relative endpoint names of the photo app's API as
 * constants, kept in a companion object so callers reach them through the class name alone. The
 * user-agreement and privacy page addresses are worked out on every read: the system property
 * "api.base.url" is used if set, otherwise BaseUrl, and a fixed page name is appended. The object
 * also holds the response codes for success (200) and for needing a new login (401), and the name
 * of the token request parameter.
 */
package com.example.kottlinbaselib.api

//核心配置文件
class ApiContents {
    /**
     * Companion members are read as ApiContents.Login, ApiContents.SUCCESS and so on, with no
     * ApiContents instance created.
     */
    companion object {
        const val BaseUrl = "http://photo-app.example/"
        //用户协议
        val login_service get() = System.getProperty("api.base.url", BaseUrl) + "service.html"
        //隐私政策
        val login_privacy get() = System.getProperty("api.base.url", BaseUrl) + "privacy.html"

        //请求成功
        const val SUCCESS = 200
        //需要重新登录
        const val AGAIN_LOGIN = 401
        //token请求参数名称
        private var Token="token"
        /**
         * Returns the request-parameter name held in the private Token field, which starts as
         * "token". It is a key name, not a credential value.
         */
        fun getToken(): String {
            return Token
        }
        //获取验证码
        const val SendSms = "verifycode/send"
        //注册
        const val Register  = "register"
        //登录
        const val Login  = "login"
        //第三方绑定手机号
        const val MOBILE_BIND = "mobile_bind"
        //忘记密码
        const val FORGETPWD = "forgetpwd"
        //修改密码
        const val CHANGEPWD = "changepwd"
        //我的页面
        const val MY_INDEX = "my_index"
        //模版标签模块
        const val  GET_TEMPLATE_TAG= "get_template_tag"
        //首页我关注的
        const val Homefollow  = "follow"
        //首页发现
        const val HomeFind  = "discover"

        //热门标签
        const val HotTag = "hot_tag"

        //首页匹配热门
        const val HOT_TAG  = "hot_tag"

        //关注
        const val Attent_User  = "add_follow"

        //我关注的用户列表
        const val MyAttentUser="my_follow_list"

        //添加发布评论
        const val Sendcomment  = "commentAdd"
        //评论列表
        const val COMMENT_LIST  = "comment_list"
        //背景分类
        const val AlbunClss  = "photo_album_index"
        //背景
        const val AlbunDesc  = "photo_list"

        //创建相册
        const val  Create_AlbunClss= "create_photo_album_class"
        //编辑相册
        const val  EDIT_ALBUM= "edit_photo_album_class"
        //删除相册
         const val  DELE_ALBUM= "del_photo_album_class"

        //创建相册背景
        const val  AddAlbumPic= "create_photo_album"
        //上传文件
        const val  UPDATEFile= "upload"
        //物语详情
        const val  TrendDesc= "thrend_details"
        //第三方账号密码绑定
        const val  THRID_BIND= "thrid_bind"
        //第三方解绑
        const val THRID_UNBIND = "thrid_unbind"
        //获取第三方信息
        const val GET_THIRD_INFO = "get_third_info"
        //他人用户个人信息
        const val  UserInfo= "user_info"
        //他人相册集列表
        const val  CARD_ALBUM= "card_album"
        //设置
        const val  BindUserType= "edit_user_type"

        //修改我的个人信息
        const val  EDIT_MY_INFO= "edit_my_info"
        //修改自我介绍
        const val  EDIT_SELF= "edit_self_introduce"
       //新建物语
        const val  CREATE_THREND= "create_thrend"
        //删除物语
        const val  DEL_THREND= "del_thrend"
        //创建收藏夹分类
        const val  Creaate_Collect= "add_collect_cate"
        //删除收藏夹分类
        const val  DELE_COLLECT= "del_collect_cate"
        //物语收藏
        const val  Trend_Collect= "collect"
        //我的模板列表
        const val  Mine_Temp= "my_template_list"
        //点赞
        const val  Trend_Like= "like"
        //消息通知
        const val  Clean_Mess= "mc_update_new"
        //搜索
        const val  SEARCH= "search"
        //热门搜素
        const val HOT_KEYWORDS = "hot_keywords"
        //收藏夹分类
        const val  CollectList= "get_collect_cate"
        //首页收藏
        const val  Index_collect= "index_collect"
        //收藏夹列表
        const val  CollectTemp= "get_collect_thrend"
        //使用次数递增
        const val  addUserNum= "use_num_increment"
        //我的收藏
        const val  MC_COLLECT_LIST= "mc_collect_list"
        //我的关注
        const val  MC_FOLLOW_LIST= "mc_follow_list"
        //我的点赞
        const val  MC_LIKE_LIST= "mc_like_list"
        //我的评论
        const val  MC_COMMENT_LIST= "mc_comment_list"
        //我的消息
        const val  MC_INDEX= "mc_index"
        //我的粉丝
        const val  MyFans= "my_fans_list"

        //系统推送消息列表
        const val  MC_SYSTEM_PUSH= "mc_system_push"
        //设置--推送消息
        const val  EDIT_PUSH_SET= "edit_push_set"
        //获取推送设置
        const val  GET_PUSH_SET= "get_push_set"
        //设置——隐私权限
        const val GET_PRIVACY_SET = "get_privacy_set"
        //编辑隐私设置
        const val  EDIT_PRIVACY_SET= "edit_privacy_set"
        //删除我的相册
        const val  PHOTO_DEL= "photo_del"
        //删除我的收藏
        const val  COLLECT_DEL= "collect_del"
        //我的反馈
        const val  FEEDBACK= "feedback"
    }
}
