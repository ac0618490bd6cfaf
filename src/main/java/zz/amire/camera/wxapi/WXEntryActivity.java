/*
 * Takes all its behavior from Umeng's WXCallbackActivity; the onCreate override only passes
 * through to it.
 */
package zz.amire.camera.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Keep this call, because Android throws SuperNotCalledException if an Activity's onCreate
        // skips super.
        super.onCreate(savedInstanceState);
    }

}
