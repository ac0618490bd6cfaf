package zz.amire.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.kottlinbaselib.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app (MyApplication from the manifest) against the backend replacement on loopback, which
 * each test class starts once; data is made through the app or through the server's own endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static final AtomicInteger phones = new AtomicInteger(10000000);

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The crash reporter that MyApplication installs would end the test JVM on a stray exception. */
    @Before
    public void keepJvm() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }

    /** Screens left by a test must not receive the next test's events. */
    @After
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A POST to the backend replacement itself, as form fields k1, v1, k2, v2, ... */
    public static JsonObject post(String path, Object... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
            }
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A fresh phone number for a new account. */
    public static String newPhone() {
        return "139" + phones.incrementAndGet();
    }

    /** The code that verifycode/send tells in its message. */
    public static String sendCode(String phone, Object type) {
        String msg = post("verifycode/send", "target", phone, "phone_code", "86", "type", type).get("msg").getAsString();
        return msg.replaceAll("\\D", "");
    }

    /** Registers and logs in an account through the server; returns its login data {uid, token, user_type}. */
    public static JsonObject newUser(String phone, String password) {
        post("register", "phone", phone, "password", password, "sms_verify_code", sendCode(phone, 1), "phone_code", "86");
        return post("login", "phone", phone, "password", password, "login_type", 0, "phone_code", "86").getAsJsonObject("data");
    }

    /** Makes a new account and stores it in the app as the logged-in user, as login does. */
    public static String loginNewUser() {
        JsonObject data = newUser(newPhone(), "abc123");
        SPUtils.Companion.save("uid", data.get("uid").getAsString());
        SPUtils.Companion.save("token", data.get("token").getAsString());
        return data.get("uid").getAsString();
    }
}
