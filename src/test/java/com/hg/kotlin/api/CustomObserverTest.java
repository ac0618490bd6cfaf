/*
 * Starts the backend server for each test and points the HTTP layer at it through the api.base.url
 * property. It then subscribes real ApiServer calls with a CustomObserver whose view appends every
 * callback, in order, to calls. Each test checks that sequence for one outcome: code 200 reaches
 * success, 401 shows the message and then asks for login, and 402 shows the message and still
 * reaches success. Any other code only shows the message, and a stopped server shows up as an
 * error.
 */
package com.hg.kotlin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.kottlinbaselib.api.HttpManager;
import com.example.kottlinbaselib.beans.BaseResult;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CustomObserver's routing of the server's codes and of a failed request to its view. */
@RunWith(RobolectricTestRunner.class)
public class CustomObserverTest {
    private BackendServer server;
    private ApiServer api;
    private final List<String> calls = new ArrayList<>();

    private final IView view = new IView() {
        public void showLoading() { calls.add("showLoading"); }
        public void dismissLoading() { calls.add("dismissLoading"); }
        public void onError(String errorStr) { calls.add("onError:" + errorStr); }
        public void showDialog(String content, int what) { }
        public void onAgainLogin() { calls.add("onAgainLogin"); }
        public void disNetWorkRequest(Disposable d) { }
    };

    @Before
    public void start() {
        server = BackendServer.start(0);
        // The order is server, then property, then NetworkUtils and HttpManager initialisation,
        // then the ApiServer built from HttpManager.
        System.setProperty("api.base.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.getInstance(app);
        HttpManager.getInstance().init(app);
        api = HttpManager.getRequest(ApiServer.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T> List<String> run(Observable<T> request) {
        // success casts to BaseResult, so run only fits requests whose result is a BaseResult; any
        // other type throws ClassCastException.
        request.subscribe(new CustomObserver<T>(view) {
            @Override
            protected void success(T t) {
                calls.add("success:" + ((BaseResult) t).getCode());
            }
        });
        // Returns the calls field itself. JUnit builds a new test instance per test, so the list
        // starts empty in each.
        return calls;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Even positions are keys and the odd positions after them are values. For example,
        // map("uid", "999", "thrend_id", 1) gives {uid=999, thrend_id=1}. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void code200ReachesSuccess() {
        assertTrue(run(api.getTag()).contains("success:200"));
        assertTrue(calls.contains("dismissLoading"));
    }

    @Test
    public void code401ShowsMessageAndAsksForLogin() {
        run(api.trendLike(map("uid", "999", "thrend_id", 1)));
        // The error message must come right before onAgainLogin, at positions 1 and 2.
        assertTrue(calls.get(1), calls.get(1).startsWith("onError:"));
        assertEquals("onAgainLogin", calls.get(2));
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("success")));
    }

    @Test
    public void code402ShowsMessageAndStillReachesSuccess() {
        run(api.login(map("login_type", 1, "thrid_type", 1, "third_key", "openid-1",
                "thrid_avatar", "", "thrid_nickname", "A")));
        assertTrue(calls.get(1).startsWith("onError:"));
        // With 402, the result still reaches success right after the message.
        assertEquals("success:402", calls.get(2));
    }

    @Test
    public void otherCodesOnlyShowTheMessage() {
        // This phone is never registered on the fresh server, so the login is refused with a code
        // that is neither 200, 401 nor 402.
        run(api.login(map("phone", "13800000000", "password", "abc123", "login_type", 0, "phone_code", "86")));
        assertTrue(calls.get(1).startsWith("onError:"));
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("success") || c.equals("onAgainLogin")));
    }

    @Test
    public void failedRequestReachesTheViewAsError() {
        // Stopping the server first makes the connection itself fail.
        server.stop();
        run(api.getTag());
        assertTrue(calls.contains("dismissLoading"));
        String error = calls.get(calls.size() - 1);
        assertTrue(error, error.startsWith("onError:Failed to connect to /" + server.baseUrl().replaceAll(".*//|/$", "")));
    }
}
