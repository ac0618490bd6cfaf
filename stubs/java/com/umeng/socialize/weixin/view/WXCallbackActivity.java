// Stand-in for UMeng share/login: the WeChat callback screen that WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
