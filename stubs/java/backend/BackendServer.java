/*
 * Stand-in for the app's own HTTP backend (jobs-api.md §2): an in-process server on 127.0.0.1 that keeps
 * all state in memory, built only from the calls it gets. Every answer is HTTP 200 with {"code","msg","data"}.
 * Fields chosen where the app's caller is missing (keep the client side the same):
 *   add_collect_cate          uid, cate_name, is_private (0/1), cate_id? (given: edit that folder)
 *   del_collect_cate          uid, cate_id
 *   create_photo_album_class  uid, name
 *   edit_photo_album_class    uid, class_id, name
 *   del_photo_album_class     uid, class_id
 *   mc_index?uid=             data{follow_num, like_num, collect_num, comment_num, system_num, total} (unread ints)
 *   mc_update_new             uid, type? (follow|like|collect|comment|system; absent = all read)
 *   mc_system_push            data.list[{id, title, desc, create_time}]; a call carrying desc (+title) adds one
 *   comment_list              uid, thrend_id, page? (given: pages of 10 like the other lists; absent: all at once)
 *   get_template_tag          tag, uid? -> data[{id, pid, thrend_id, temp_thum, outline_thum, width, height}]
 *   token                     login/mobile_bind return one; a "token" field or header stands for a missing uid
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class BackendServer implements HttpHandler {
    /**
     * Every text conversion in the class goes through this charset: request bodies, multipart
     * headers, the HTML pages and the JSON replies.
     */
    static final Charset U = StandardCharsets.UTF_8;
    /**
     * Position k of each key matches User.priv[k]. The code reads index 0 as comments open to all,
     * 2 as comments closed, 3 and 4 as template use by all or only by users the author follows,
     * and 6 as "findable by exact phone in search".
     */
    static final String[] PRIV = {"all_user_comm", "my_follow_comm", "close_comm", "all_use_template",
            "my_follow_use_template", "close_use_template", "search_by_phone"};
    /**
     * These are the unread counters reported by mc_index and cleared by mc_update_new. The last
     * one counts the shared system list, and the others count the per-user notices of that kind.
     */
    static final String[] KINDS = {"follow", "like", "collect", "comment", "system"};

    /**
     * The code becomes the "code" field of the JSON reply and the message becomes "msg". The HTTP
     * status itself stays 200.
     */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class User {
        /**
         * followedPush and systemPush start at 1 and change only through edit_push_set. type
         * starts at 0 until edit_user_type or edit_my_info sets it.
         */
        int id, type, sex, followedPush = 1, systemPush = 1;
        String phone, pwd = "", nick, avatar = "", birthday = "", address = "", intro = "", cover = "";
        /**
         * The defaults let anyone comment and anyone use templates, and they let the user be found
         * by exact phone. Every other switch is off.
         */
        int[] priv = {1, 0, 0, 1, 0, 0, 1};
        /**
         * Maps login type to third-party key. get_third_info reads types 1, 2 and 3. byThird scans
         * these maps, so one key per type per user.
         */
        Map<Integer, String> third = new HashMap<>();
        /**
         * Maps kind to the seq value at the last mc_update_new. Records with a larger id count as
         * unread.
         */
        Map<String, Integer> read = new HashMap<>();
        /**
         * Holds the ids this user follows. Insertion order is the order my_follow_list returns.
         */
        Set<Integer> follows = new LinkedHashSet<>();
    }

    static class Trend {
        /**
         * active is 1 for published and 0 for a draft. pub is a seq value taken at each publish
         * and is what newest() sorts on. use is bumped by use_num_increment.
         */
        int id, uid, active, use, pub;
        String content, location, tags, time, updated;
        List<Tpl> tpls = new ArrayList<>();
        /**
         * Holds the ids of users who liked the trend. The set makes the like endpoint a toggle.
         */
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Tpl {
        int id, pid, w, h;
        /**
         * Templates marked cover sort first in ordered(), so the first of them supplies the
         * thumbnail and size on cards.
         */
        boolean cover;
        String temp, outline, dev, post, skill, time;
    }

    /** comment: ref=trend; collect: ref=trend, n=folder; notice: uid=from, n=to, ref=trend; folder: text=name,
     *  n=is_private; album: text=name; photo: ref=album, text=url; system: kind=title, text=desc. */
    static class Rec {
        /**
         * id comes from the shared seq counter like every other id. The meaning of the other
         * fields depends on the list, as described above.
         */
        int id, uid, ref, n;
        String kind, text, time;
    }

    /**
     * Users are keyed by id and never removed. Insertion order makes byPhone and byThird return
     * the earliest matching user.
     */
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Trend> trends = new LinkedHashMap<>();
    /**
     * Each list only grows by append through rec(), so ids rise along it. Loops that walk
     * backwards therefore return newest first.
     */
    final List<Rec> comments = new ArrayList<>(), collects = new ArrayList<>(), notices = new ArrayList<>(),
            folders = new ArrayList<>(), albums = new ArrayList<>(), photos = new ArrayList<>(), system = new ArrayList<>();
    /**
     * The key is target + "|" + purpose, and the value is {code, expiry in epoch millis}. Sending
     * again for the same pair replaces the earlier code.
     */
    final Map<String, long[]> codes = new HashMap<>();
    /**
     * tokens maps session token to user id, and old tokens stay valid after a new login. keywords
     * counts searches. Its insertion order decides ties in top().
     */
    final Map<String, Integer> tokens = new HashMap<>(), keywords = new LinkedHashMap<>();
    /**
     * Keys are the exact path served back, "files/<seq>.<ext>".
     */
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final Random rnd = new SecureRandom();
    /**
     * With HTML escaping disabled, characters such as < > = & in user text stay literal in the
     * JSON.
     */
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    HttpServer http;
    /**
     * A single counter numbers users, trends, templates, records, files and publish order. So a
     * template id can never equal a trend id, and an id of 0 never matches anything.
     */
    int seq;
    /**
     * Reset for every request in handle and overwritten by the endpoint that runs. handle is
     * synchronized, so only one request touches it at a time.
     */
    String msg;

    /**
     * Binds to loopback only. Port 0 lets the system pick a free port, which baseUrl() then
     * reports.
     */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            // A backlog of 0 asks the system for its default queue length.
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The one root context sends every path to handle, which then dispatches on the path text.
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    /**
     * Reads the port actually bound, so it also works when start was given 0.
     */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /**
     * A delay of 0 closes the listener and open exchanges right away.
     */
    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        // With no argument the server listens on 8080. A non-numeric argument throws
        // NumberFormatException before anything starts.
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /**
     * Synchronized, so requests run one at a time over the shared maps and the msg field. Static
     * files and the two HTML pages are answered first, and every other path becomes a JSON
     * envelope.
     */
    public synchronized void handle(HttpExchange ex) throws IOException {
        // Strips all leading slashes, so "/login" and "//login" both dispatch as "login".
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        // The body is drained before any routing, even for file reads that ignore it.
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("files/")) {
            byte[] f = files.get(path);
            // Takes the text after the last dot. "files/7.png" gives "png" and the type image/png,
            // while "bin" files go out as octet-stream.
            String ext = path.substring(path.lastIndexOf('.') + 1);
            // A missing file answers a real HTTP 404 with an empty body. It is the only non-200
            // status apart from a missing page.
            send(ex, f == null ? 404 : 200, ext.equals("bin") ? "application/octet-stream" : "image/" + ext, f == null ? new byte[0] : f);
            return;
        }
        if (path.equals("service.html") || path.equals("privacy.html")) {
            // Any path starting with "s" here can only be service.html, so that check picks the
            // agreement text over the privacy text.
            String t = path.startsWith("s") ? "用户协议" : "隐私政策", text = path.startsWith("s")
                    ? "使用本应用即表示您同意本协议，并对您发布的照片、模板与评论负责。"
                    : "我们只保存您提供的账号、资料和发布的内容，仅用于提供本应用的服务，不会提供给第三方。";
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                    + "</title></head><body><h2>" + t + "</h2><p>" + text + "</p></body></html>").getBytes(U));
            return;
        }
        Map<String, String> p = new HashMap<>();
        // Query parameters go in first and body fields second, so a body field with the same name
        // overrides the query value.
        form(ex.getRequestURI().getRawQuery(), p);
        // String.valueOf turns an absent Content-Type into "null", so the startsWith check below
        // cannot throw.
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), host = ex.getRequestHeaders().getFirst("Host");
        byte[] file = null;
        // A multipart body fills p from its plain parts and hands back the "file" part. Any other
        // body is parsed as URL-encoded form data.
        if (ct.startsWith("multipart/")) file = multipart(body, ct, p);
        else form(new String(body, U), p);
        // A token parameter wins over a token header, and the header is used only when neither
        // query nor body carried one.
        if (!p.containsKey("token") && ex.getRequestHeaders().containsKey("token")) p.put("token", ex.getRequestHeaders().getFirst("token"));
        Map<String, Object> r = new LinkedHashMap<>();
        msg = "操作成功";
        try {
            // Building the base from the Host header makes upload URLs point at the address the
            // client actually used. Without that header the loopback baseUrl() is used.
            Object data = call(path, p, file, host == null ? baseUrl() : "http://" + host + "/");
            r.put("code", 200);
            r.put("msg", msg);
            r.put("data", data);
        } catch (Fail f) {
            r.put("code", f.code);
            r.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            r.put("code", 500);
            r.put("msg", String.valueOf(e));
        }
        // The transport status is always 200. Clients must read the JSON "code" to tell success
        // from failure.
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(U));
    }

    /**
     * Dispatches on the path with no leading slash. It returns the value placed under "data", sets
     * msg as a side effect, and throws Fail for every rejection.
     */
    Object call(String path, Map<String, String> p, byte[] file, String base) {
        User u;
        Trend t;
        switch (path) {
            case "verifycode/send": {
                String target = need(p, "target"), type = s(p, "type");
                // Type "2" is the purpose forgetpwd checks, and it only sends to a phone that
                // already has an account. Register uses "1" and mobile_bind uses an empty type.
                if (type.equals("2") && byPhone(target) == null) throw new Fail(400, "账号不存在");
                // nextInt(900000) yields 0..899999, so the code is always six digits,
                // 100000..999999. It expires 600000 ms, which is ten minutes, later.
                long code = 100000 + rnd.nextInt(900000);
                codes.put(target + "|" + type, new long[]{code, System.currentTimeMillis() + 600000});
                // The code itself comes back in msg, which is how a client of this server learns
                // it.
                msg = "验证码已发送：" + code;
                return null;
            }
            case "register": {
                String phone = need(p, "phone"), pw = s(p, "password");
                // The checks run in order: password format, then duplicate phone, then code. A bad
                // password is reported even when the code is also wrong.
                checkPwd(pw);
                if (byPhone(phone) != null) throw new Fail(400, "该账号已注册");
                checkCode(phone, "1", p);
                newUser(phone).pwd = pw;
                msg = "注册成功";
                return null;
            }
            case "login":
                // The third-party branch needs a non-empty third_key and any login_type except
                // "0". The type comes from thrid_type and falls back to login_type.
                if (!s(p, "third_key").isEmpty() && !s(p, "login_type").equals("0")) {
                    u = byThird(i(p, "thrid_type", i(p, "login_type", 0)), s(p, "third_key"));
                    // Code 402 marks a third-party key that no user holds yet. The expected next
                    // call is mobile_bind with the same key.
                    if (u == null) throw new Fail(402, "请先绑定手机号");
                } else {
                    u = byPhone(s(p, "phone"));
                    // Users created through mobile_bind have an empty password, so they can never
                    // log in with a password until forgetpwd sets one.
                    if (u == null || u.pwd.isEmpty() || !u.pwd.equals(s(p, "password"))) throw new Fail(400, "账号或密码错误");
                }
                msg = "登录成功";
                return session(u);
            case "mobile_bind": {
                String phone = need(p, "phone");
                User o = byPhone(phone);
                // When third_key is given, the key is tied to the phone's user, and a user is
                // created if none exists. Without it, the logged-in user only changes their phone
                // number.
                if (!s(p, "third_key").isEmpty()) {
                    int tt = i(p, "thrid_type", i(p, "login_type", 0));
                    User b = byThird(tt, s(p, "third_key"));
                    // This also rejects a key already held by someone when the phone has no
                    // account yet, because b is non-null and o is null.
                    if (b != null && b != o) throw new Fail(400, "该第三方账号已绑定其他手机号");
                    checkCode(phone, "", p);
                    if (o == null) {
                        o = newUser(phone);
                        if (!s(p, "thrid_nickname").isEmpty()) o.nick = s(p, "thrid_nickname");
                        o.avatar = s(p, "thrid_avatar");
                    }
                    // put replaces any earlier key of the same type on this user.
                    o.third.put(tt, s(p, "third_key"));
                    msg = "绑定成功";
                    return session(o);
                }
                u = me(p);
                if (o != null && o != u) throw new Fail(400, "该手机号已被其他账号使用");
                checkCode(phone, "", p);
                u.phone = phone;
                msg = "绑定成功";
                return null;
            }
            case "forgetpwd":
                u = byPhone(need(p, "phone"));
                if (u == null) throw new Fail(400, "账号不存在");
                checkPwd(s(p, "pwd"));
                // Checks purpose "2" against the stored phone, matching codes sent by
                // verifycode/send with type 2.
                checkCode(u.phone, "2", p);
                u.pwd = s(p, "pwd");
                msg = "修改成功";
                return null;
            case "changepwd":
                u = me(p);
                // The old password is compared before the new one's format is checked.
                if (!u.pwd.equals(s(p, "oldpwd"))) throw new Fail(400, "原密码错误");
                checkPwd(s(p, "newpwd"));
                u.pwd = s(p, "newpwd");
                msg = "修改成功，请重新登录";
                return null;
            case "edit_user_type": {
                u = me(p);
                int ty = i(p, "user_type", 0);
                // Only 1 and 2 are accepted. A missing or non-numeric user_type falls back to 0
                // and is rejected.
                if (ty != 1 && ty != 2) throw new Fail(400, "身份无效");
                u.type = ty;
                return null;
            }
            case "get_third_info":
                u = me(p);
                // The flags report only whether a key is bound for types 1, 2 and 3, never the key
                // itself.
                return m("wx_thridkey", u.third.containsKey(1), "qq_thridkey", u.third.containsKey(2), "wb_thridkey", u.third.containsKey(3));
            case "thrid_bind": {
                u = me(p);
                int tt = i(p, "thrid_type", 0);
                User b = byThird(tt, need(p, "thrid_key"));
                if (b != null && b != u) throw new Fail(400, "该第三方账号已绑定其他用户");
                u.third.put(tt, s(p, "thrid_key"));
                msg = "绑定成功";
                return null;
            }
            case "thrid_unbind":
                // Removing a type that is not bound does nothing and still reports success.
                me(p).third.remove(i(p, "thrid_type", 0));
                msg = "解绑成功";
                return null;
            case "user_info": {
                // v is the optional viewer, used only for follow_type. The profile shown is
                // follow_uid when given and otherwise the logged-in user.
                User v = opt(p);
                if (s(p, "follow_uid").isEmpty()) u = me(p);
                else if ((u = users.get(i(p, "follow_uid", 0))) == null) throw new Fail(400, "用户不存在");
                return m("uid", u.id, "nickname", u.nick, "headimgurl", u.avatar, "phone", u.phone, "sex", u.sex,
                        "user_birthday", u.birthday, "user_address", u.address, "user_type", u.type, "self_introduce", u.intro,
                        "self_cover_image", u.cover, "heat", String.valueOf(likesOf(u)), "follow_type", v != null && v.follows.contains(u.id) ? 1 : 0);
            }
            case "my_index": {
                User o = me(p);
                int mine = 0;
                // Counts only published trends. Drafts are excluded from template_num.
                for (Trend x : trends.values()) if (x.uid == o.id && x.active == 1) mine++;
                return m("follow_num", str(o.follows.size()), "fans_num", str(fans(o).size()), "thrend_like_num", str(likesOf(o)),
                        "template_num", str(mine), "template_collect_num", str(count(collects, c -> c.uid == o.id)));
            }
            case "edit_my_info":
                u = me(p);
                // containsKey lets a client clear a field by sending it empty. Fields not sent
                // keep their old value.
                if (p.containsKey("nickname")) u.nick = p.get("nickname");
                if (p.containsKey("user_address")) u.address = p.get("user_address");
                if (p.containsKey("user_birthday")) u.birthday = p.get("user_birthday");
                if (p.containsKey("headimgurl")) u.avatar = p.get("headimgurl");
                // A missing or non-numeric sex or user_type keeps the current value. Unlike
                // edit_user_type, any integer is accepted here.
                u.sex = i(p, "sex", u.sex);
                u.type = i(p, "user_type", u.type);
                msg = "修改成功";
                return null;
            case "edit_self_introduce":
                u = me(p);
                if (p.containsKey("self_introduce")) u.intro = p.get("self_introduce");
                if (p.containsKey("self_cover_image")) u.cover = p.get("self_cover_image");
                msg = "修改成功";
                return null;
            case "feedback":
                u = me(p);
                feedback.add(u.id + ": " + need(p, "content"));
                msg = "感谢您的反馈";
                return null;
            case "get_push_set":
                u = me(p);
                return m("followed_push", u.followedPush, "system_push", u.systemPush);
            case "edit_push_set":
                u = me(p);
                u.followedPush = i(p, "followed_push", u.followedPush);
                u.systemPush = i(p, "system_push", u.systemPush);
                msg = "设置成功";
                return null;
            case "get_privacy_set": {
                u = me(p);
                Map<String, Object> r = new LinkedHashMap<>();
                // Each key of PRIV is reported with the value at the same index of priv.
                for (int k = 0; k < PRIV.length; k++) r.put(PRIV[k], u.priv[k]);
                return r;
            }
            case "edit_privacy_set":
                u = me(p);
                // Each privacy key is optional. Keys that are absent or non-numeric leave that
                // switch as it was.
                for (int k = 0; k < PRIV.length; k++) u.priv[k] = i(p, PRIV[k], u.priv[k]);
                msg = "设置成功";
                return null;
            case "upload": {
                if (file == null) throw new Fail(400, "没有上传文件");
                int w = 0, h = 0;
                String ext = "bin";
                // ImageIO probes the bytes for a known format. When no reader matches, the size
                // stays 0x0 and the extension stays "bin".
                try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file))) {
                    Iterator<ImageReader> it = ImageIO.getImageReaders(in);
                    if (it.hasNext()) {
                        ImageReader r = it.next();
                        r.setInput(in);
                        w = r.getWidth(0);
                        h = r.getHeight(0);
                        ext = r.getFormatName().toLowerCase();
                        r.dispose();
                    }
                } catch (IOException e) {
                    // A read error keeps the upload but reports a 0x0 size.
                    w = h = 0;
                }
                // The name uses the next seq value, so repeated uploads never overwrite each
                // other, even with identical bytes.
                String name = "files/" + (++seq) + "." + ext;
                files.put(name, file);
                msg = "上传成功";
                return m("url", base + name, "image_width", w, "image_height", h);
            }
            case "hot_tag": {
                Map<String, Integer> c = new LinkedHashMap<>();
                // Counts how many published trends carry each tag. Walking newest first means
                // that, among tags with equal counts, the one from the newer trend comes first.
                for (Trend x : newest()) for (String g : tags(x)) c.merge(g, 1, Integer::sum);
                List<Object> l = new ArrayList<>();
                for (String g : top(c, 20)) l.add(m("tag", g));
                return l;
            }
            case "hot_keywords": {
                List<Object> l = new ArrayList<>();
                // num defaults to 10, and a negative value yields an empty list.
                for (String k : top(keywords, i(p, "num", 10))) l.add(m("keyword", k));
                return l;
            }
            case "get_template_tag": {
                String tag = s(p, "tag");
                User v = opt(p);
                List<Object> l = new ArrayList<>();
                for (Trend x : newest()) {
                    User a = users.get(x.uid);
                    // Templates are visible to their author, to everyone when priv[3] is 1, or,
                    // when priv[4] is 1, to logged-in viewers the author follows. The && binds
                    // tighter than ||.
                    boolean may = v == a || a.priv[3] == 1 || a.priv[4] == 1 && v != null && a.follows.contains(v.id);
                    // The match is exact against stored tags, which are already trimmed. An empty
                    // tag matches nothing, because tags() never yields an empty entry.
                    if (may && tags(x).contains(tag)) for (Tpl k : ordered(x))
                        l.add(m("id", k.id, "pid", k.pid, "thrend_id", x.id, "temp_thum", k.temp, "outline_thum", k.outline, "width", dim(k.w), "height", dim(k.h)));
                }
                return l;
            }
            case "discover": {
                User v = opt(p);
                return paged(newest(), p, x -> card(x, v));
            }
            case "follow": {
                User v = me(p);
                List<Trend> l = new ArrayList<>();
                for (Trend x : newest()) if (v.follows.contains(x.uid)) l.add(x);
                // Uses the same page slicing as discover, but applied only to trends whose author
                // the viewer follows.
                return paged(l, p, x -> {
                    User a = users.get(x.uid);
                    List<Object> tp = new ArrayList<>();
                    for (Tpl k : ordered(x)) tp.add(m("temp_thum", k.temp));
                    return m("thrend_id", x.id, "headimgurl", a.avatar, "nickname", a.nick, "content", x.content, "templates", tp,
                            "tags", x.tags, "use_num", x.use, "is_like", x.likes.contains(v.id) ? 1 : 0, "is_collect", collected(v, x) != null ? 1 : 0,
                            "like_total", str(x.likes.size()), "collect_total", str(count(collects, c -> c.ref == x.id)),
                            "comment_total", count(comments, c -> c.ref == x.id), "user_type", a.type, "pubdate", x.time);
                });
            }
            case "index_collect": {
                User v = me(p);
                List<Object> l = new ArrayList<>();
                // Folders are listed in creation order. collect_num counts collects filed under
                // that folder id.
                for (Rec f : folders) if (f.uid == v.id) l.add(m("id", f.id, "cate_name", f.text, "collect_num", str(count(collects, c -> c.n == f.id)), "cate_img", folderImg(f)));
                return m("list", l);
            }
            case "search": {
                User v = opt(p);
                String k = s(p, "keyword").trim(), lk = k.toLowerCase();
                // The keyword is counted only on page 1, where a missing or non-numeric page also
                // counts as 1, so paging through results does not inflate hot_keywords.
                if (!k.isEmpty() && i(p, "page", 1) == 1) keywords.merge(k, 1, Integer::sum);
                List<Trend> l = new ArrayList<>();
                if (!k.isEmpty()) for (Trend x : newest()) {
                    User a = users.get(x.uid);
                    // Content, tags and nickname are matched as case-insensitive substrings. The
                    // phone must match exactly, and only for authors whose priv[6] is 1.
                    if (x.content.toLowerCase().contains(lk) || x.tags.toLowerCase().contains(lk) || a.nick.toLowerCase().contains(lk)
                            || a.priv[6] == 1 && a.phone.equals(k)) l.add(x);
                }
                return paged(l, p, x -> card(x, v));
            }
            case "thrend_details": {
                User v = opt(p);
                // Passing the viewer lets an author open their own draft, while everyone else gets
                // the not-found error.
                t = trend(p, v);
                User a = users.get(t.uid);
                List<Object> tp = new ArrayList<>();
                for (Tpl k : ordered(t))
                    tp.add(m("id", k.id, "temp_thum", k.temp, "outline_thum", k.outline, "width", dim(k.w), "height", dim(k.h), "dev_name", k.dev,
                            "shoot_post", k.post, "shoot_skill", k.skill, "is_cover", tp.isEmpty() ? 1 : 0, "pid", k.pid, "create_time", k.time));
                // t is reassigned in other cases and so is not effectively final. This copy is
                // what the counting lambdas below can capture.
                int id = t.id;
                return m("id", t.id, "uid", t.uid, "nickname", a.nick, "headimgurl", a.avatar, "content", t.content, "tags", t.tags,
                        "location", t.location, "create_time", t.time, "use_num", t.use, "like_total", t.likes.size(),
                        "collect_total", count(collects, c -> c.ref == id), "comment_total", count(comments, c -> c.ref == id),
                        "is_like", v != null && t.likes.contains(v.id), "is_collect", v != null && collected(v, t) != null,
                        "is_follow", v != null && v.follows.contains(t.uid), "templates", tp);
            }
            case "comment_list": {
                t = trend(p, opt(p));
                List<Object> l = new ArrayList<>();
                // Walks backwards so the newest comments come first.
                for (int k = comments.size() - 1; k >= 0; k--) if (comments.get(k).ref == t.id) l.add(comment(comments.get(k)));
                // With page present, results come in slices of 10 with page metadata. Without it,
                // every comment is returned at once with just a total.
                return p.containsKey("page") ? paged(l, p, x -> x) : m("list", l, "pagination", m("total", l.size()));
            }
            case "commentAdd": {
                User v = me(p);
                t = trend(p, v);
                User a = users.get(t.uid);
                String text = need(p, "comm_desc");
                // Anyone but the author is blocked when comments are closed (priv[2]), or when
                // they are not open to all (priv[0]) and the author does not follow the commenter.
                if (v != a && (a.priv[2] == 1 || a.priv[0] != 1 && !a.follows.contains(v.id))) throw new Fail(400, "作者未开放评论");
                Rec c = rec(comments, v.id, t.id, 0, "", text);
                // notice() drops the record when the author comments on their own trend.
                notice("comment", v, t.uid, t.id, text);
                // call_uid defaults to the author, so an absent value adds no second notice.
                // call_uid=0 is dropped by notice() because no user has id 0.
                if (i(p, "call_uid", t.uid) != t.uid) notice("comment", v, i(p, "call_uid", 0), t.id, text);
                msg = "评论成功";
                return comment(c);
            }
            case "like": {
                User v = me(p);
                t = trend(p, v);
                // add returns false when the like already exists. That turns this call into an
                // unlike that also withdraws the earlier notice.
                boolean on = t.likes.add(v.id);
                if (on) notice("like", v, t.uid, t.id, "");
                else {
                    t.likes.remove(v.id);
                    unnotice("like", v.id, t.uid, t.id);
                }
                return toggle(on, on ? "点赞成功" : "已取消点赞");
            }
            case "add_follow": {
                User v = me(p), f = users.get(i(p, "follow_uid", 0));
                if (f == null) throw new Fail(400, "用户不存在");
                if (f == v) throw new Fail(400, "不能关注自己");
                // The same toggle pattern as like: a second call unfollows and removes the follow
                // notice, whose ref is 0.
                boolean on = v.follows.add(f.id);
                if (on) notice("follow", v, f.id, 0, "");
                else {
                    v.follows.remove(f.id);
                    unnotice("follow", v.id, f.id, 0);
                }
                return toggle(on, on ? "关注成功" : "已取消关注");
            }
            case "collect": {
                User v = me(p);
                t = trend(p, v);
                Rec c = collected(v, t);
                // An existing collect is removed whatever cate_id says. Only a new collect needs a
                // folder, and that folder must belong to the viewer.
                if (c != null) {
                    collects.remove(c);
                    unnotice("collect", v.id, t.uid, t.id);
                    return toggle(false, "已取消收藏");
                }
                rec(collects, v.id, t.id, find(folders, v, i(p, "cate_id", 0), "收藏夹不存在").id, "", "");
                notice("collect", v, t.uid, t.id, "");
                return toggle(true, "收藏成功");
            }
            case "get_collect_cate": {
                User v = me(p);
                List<Object> l = new ArrayList<>();
                for (Rec f : folders) if (f.uid == v.id)
                    l.add(m("id", f.id, "cate_name", f.text, "cate_img", folderImg(f), "num", str(count(collects, c -> c.n == f.id)), "is_private", f.n));
                return l;
            }
            case "add_collect_cate": {
                u = me(p);
                String name = need(p, "cate_name");
                // A blank cate_id creates a folder with is_private 0. Otherwise the viewer's
                // existing folder is renamed, and a missing or foreign one fails.
                Rec f = s(p, "cate_id").isEmpty() ? rec(folders, u.id, 0, 0, "", "") : find(folders, u, i(p, "cate_id", 0), "收藏夹不存在");
                f.text = name;
                // An absent is_private keeps the folder's current value, which is 0 for a new
                // folder.
                f.n = i(p, "is_private", f.n);
                msg = "保存成功";
                return null;
            }
            case "del_collect_cate": {
                Rec f = find(folders, me(p), i(p, "cate_id", 0), "收藏夹不存在");
                folders.remove(f);
                // Deleting a folder also drops every collect filed in it.
                collects.removeIf(c -> c.n == f.id);
                msg = "删除成功";
                return null;
            }
            case "get_collect_thrend": {
                Rec f = find(folders, me(p), i(p, "cate_id", 0), "收藏夹不存在");
                List<Object> l = new ArrayList<>();
                for (int k = collects.size() - 1; k >= 0; k--) {
                    Rec c = collects.get(k);
                    // Unlike some lists here, this one has no paging. thum() returns "" if the
                    // trend is gone.
                    if (c.n == f.id) l.add(m("collect_id", c.id, "id", c.ref, "thum", thum(trends.get(c.ref))));
                }
                return m("list", l);
            }
            case "collect_del": {
                User v = me(p);
                Set<Integer> ids = ids(p);
                // Only the caller's own collects are removed. Unknown ids are ignored and still
                // report success.
                collects.removeIf(c -> c.uid == v.id && ids.contains(c.id));
                msg = "删除成功";
                return null;
            }
            case "my_template_list": {
                u = me(p);
                // active defaults to 1 for published trends, and 0 lists drafts.
                int act = i(p, "active", 1);
                List<Trend> l = new ArrayList<>();
                // Inserting at the front reverses creation order, so the most recently created
                // trend comes first.
                for (Trend x : trends.values()) if (x.uid == u.id && x.active == act) l.add(0, x);
                return paged(l, p, x -> m("id", x.id, "thum", thum(x), "content", x.content, "update_at", x.updated));
            }
            case "create_thrend": {
                u = me(p);
                // A blank thrend_id creates a trend. Otherwise the trend must exist and belong to
                // the caller, or the request fails.
                if (s(p, "thrend_id").isEmpty()) {
                    t = new Trend();
                    t.id = ++seq;
                    t.uid = u.id;
                    trends.put(t.id, t);
                } else if ((t = trends.get(i(p, "thrend_id", 0))) == null || t.uid != u.id) throw new Fail(400, "草稿不存在");
                List<Tpl> tpls = new ArrayList<>();
                try {
                    // template must be a JSON array of objects. Missing means no templates, and
                    // every item gets a fresh seq id even when editing.
                    for (JsonElement e : new JsonParser().parse(p.containsKey("template") ? p.get("template") : "[]").getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        Tpl k = new Tpl();
                        k.id = ++seq;
                        k.temp = js(o, "temp_thum");
                        k.outline = js(o, "outline_thum");
                        k.dev = js(o, "dev_name");
                        k.post = js(o, "shoot_post");
                        k.skill = js(o, "shoot_skill");
                        k.w = ji(o, "width");
                        k.h = ji(o, "height");
                        k.pid = ji(o, "pid");
                        // A cover can be flagged as the string or boolean true, or as a number
                        // equal to 1, such as 1 or "1.0".
                        k.cover = js(o, "is_cover").equals("true") || ji(o, "is_cover") == 1;
                        k.time = now();
                        tpls.add(k);
                    }
                } catch (RuntimeException e) {
                    throw new Fail(400, "模板数据有误");
                }
                List<String> tg = new ArrayList<>();
                // Tags are split on commas, trimmed, emptied entries dropped and duplicates
                // removed. For example " a, b,a,," is stored as "a,b".
                for (String g : s(p, "tags").split(",")) if (!g.trim().isEmpty() && !tg.contains(g.trim())) tg.add(g.trim());
                t.tpls = tpls;
                t.tags = String.join(",", tg);
                t.content = s(p, "content");
                t.location = s(p, "location");
                // Any active value other than 1, including a non-numeric one, saves a draft.
                t.active = i(p, "active", 1) == 1 ? 1 : 0;
                t.updated = now();
                if (t.active == 1) {
                    // Each publish, including a republish of an edited trend, takes a new pub
                    // value and resets time. That moves the trend to the top of newest().
                    t.pub = ++seq;
                    t.time = t.updated;
                } else if (t.time == null) t.time = t.updated;
                msg = t.active == 1 ? "发布成功" : "已存为草稿";
                return null;
            }
            case "del_thrend": {
                u = me(p);
                Trend d = trends.get(i(p, "thrend_id", 0));
                if (d == null || d.uid != u.id) throw new Fail(400, "动态不存在");
                trends.remove(d.id);
                // Drops comments, collects and notices pointing at the trend. Follow notices carry
                // ref 0, which no trend id equals, so they survive.
                for (List<Rec> l : Arrays.asList(comments, collects, notices)) l.removeIf(c -> c.ref == d.id);
                msg = "删除成功";
                return null;
            }
            case "use_num_increment": {
                int id = i(p, "thrend_id", 0);
                t = trends.get(id);
                // Falls back to treating the id as a template id and bumps the count on the trend
                // that holds that template. The shared counter means an id never names both.
                for (Trend x : trends.values()) for (Tpl k : x.tpls) if (t == null && k.id == id) t = x;
                if (t == null) throw new Fail(400, "模板不存在");
                t.use++;
                return null;
            }
            case "card_album": {
                User v = opt(p);
                int id = i(p, "thrend_id", 0);
                Trend cur = trends.get(id);
                List<Trend> l = new ArrayList<>();
                for (Trend x : newest()) if (x.id != id) l.add(x);
                // The sort is stable, and false sorts before true. Trends by the same author or
                // sharing any tag rise to the front, and newest order is kept within each group.
                if (cur != null) l.sort(Comparator.comparing((Trend x) -> !(x.uid == cur.uid || !Collections.disjoint(tags(x), tags(cur)))));
                List<Object> r = new ArrayList<>();
                // num defaults to 20. A negative num gives an empty list instead of throwing.
                for (Trend x : l.subList(0, Math.min(l.size(), Math.max(0, i(p, "num", 20))))) {
                    User a = users.get(x.uid);
                    r.add(m("thrend_id", x.id, "thum", thum(x), "content", x.content, "nickname", a.nick, "headimgurl", a.avatar,
                            "is_like", v != null && x.likes.contains(v.id), "like_total", x.likes.size()));
                }
                return r;
            }
            case "photo_album_index": {
                User v = me(p);
                List<Rec> l = new ArrayList<>();
                // Albums are listed with the newest created first.
                for (Rec a : albums) if (a.uid == v.id) l.add(0, a);
                return paged(l, p, a -> {
                    String thumb = "";
                    // The loop keeps the last match, so the thumb is the most recently added
                    // photo. An empty album gives "".
                    for (Rec x : photos) if (x.ref == a.id) thumb = x.text;
                    return m("id", a.id, "name", a.text, "thumb", thumb, "total", count(photos, x -> x.ref == a.id));
                });
            }
            case "create_photo_album_class":
                // The album record stores its name in text and has no ref.
                rec(albums, me(p).id, 0, 0, "", need(p, "name"));
                msg = "创建成功";
                return null;
            case "edit_photo_album_class":
                // The album must belong to the caller. A missing album and another user's album
                // give the same error.
                find(albums, me(p), i(p, "class_id", 0), "相册不存在").text = need(p, "name");
                msg = "修改成功";
                return null;
            case "del_photo_album_class": {
                Rec a = find(albums, me(p), i(p, "class_id", 0), "相册不存在");
                albums.remove(a);
                // Deleting an album also deletes its photos.
                photos.removeIf(x -> x.ref == a.id);
                msg = "删除成功";
                return null;
            }
            case "photo_list": {
                Rec a = find(albums, me(p), i(p, "class_id", 0), "相册不存在");
                List<Object> l = new ArrayList<>();
                for (int k = photos.size() - 1; k >= 0; k--) if (photos.get(k).ref == a.id) l.add(m("id", photos.get(k).id, "image_url", photos.get(k).text));
                return m("list", l);
            }
            case "create_photo_album": {
                u = me(p);
                // ref ties the photo to an album owned by the caller, and text holds the image
                // URL.
                rec(photos, u.id, find(albums, u, i(p, "class_id", 0), "相册不存在").id, 0, "", need(p, "image_url"));
                msg = "上传成功";
                return null;
            }
            case "photo_del": {
                User v = me(p);
                Set<Integer> ids = ids(p);
                // Only the caller's own photos are removed. Unknown ids are ignored.
                photos.removeIf(x -> x.uid == v.id && ids.contains(x.id));
                msg = "删除成功";
                return null;
            }
            case "my_follow_list":
            case "my_fans_list": {
                User v = opt(p);
                String vu = s(p, "view_uid");
                // An absent or "0" view_uid lists the caller's own users, which requires login.
                // Any other value lists that user's, with login optional.
                User o = vu.isEmpty() || vu.equals("0") ? me(p) : users.get(i(p, "view_uid", 0));
                if (o == null) throw new Fail(400, "用户不存在");
                List<User> l = new ArrayList<>();
                if (path.startsWith("my_follow")) for (int f : o.follows) l.add(users.get(f));
                else l = fans(o);
                List<Object> r = new ArrayList<>();
                // is_follow is relative to the viewer, not the listed owner, and is 0 with no
                // viewer.
                for (User x : l) r.add(m("uid", x.id, "nickname", x.nick, "headimgurl", x.avatar, "is_follow", v != null && v.follows.contains(x.id) ? 1 : 0));
                return m("list", r);
            }
            case "mc_follow_list":
            case "mc_like_list":
            case "mc_collect_list":
            case "mc_comment_list": {
                u = me(p);
                // Cuts the prefix and the "_list" suffix. "mc_follow_list" has length 14, so
                // substring(3, 9) gives "follow".
                String kind = path.substring(3, path.length() - 5);
                List<Object> l = new ArrayList<>();
                for (int k = notices.size() - 1; k >= 0; k--) {
                    Rec n = notices.get(k);
                    if (n.n != u.id || !n.kind.equals(kind)) continue;
                    User a = users.get(n.uid);
                    l.add(m("uid", a.id, "nickname", a.nick, "headimgurl", a.avatar, "create_time", n.time, "thrend_id", n.ref,
                            "thrend_thum", thum(trends.get(n.ref)), "content", n.text));
                }
                return m("list", l);
            }
            case "mc_index": {
                u = me(p);
                Map<String, Object> r = new LinkedHashMap<>();
                int all = 0;
                for (String k : KINDS) {
                    int c = 0, seen = u.read.containsKey(k) ? u.read.get(k) : 0;
                    // A record counts as unread when its id is above the kind's read mark. For
                    // example, with a like mark of 12, like notices 10 and 15 give like_num 1.
                    // System records count for every user.
                    for (Rec n : k.equals("system") ? system : notices) if (n.id > seen && (k.equals("system") || n.n == u.id && n.kind.equals(k))) c++;
                    r.put(k + "_num", c);
                    all += c;
                }
                r.put("total", all);
                return r;
            }
            case "mc_update_new": {
                u = me(p);
                String k = s(p, "type");
                // An empty type marks every kind read up to the current seq. A type outside KINDS
                // marks nothing.
                for (String x : KINDS) if (k.isEmpty() || k.equals(x)) u.read.put(x, seq);
                return null;
            }
            case "mc_system_push": {
                // A non-empty desc appends a system message before listing, so this one endpoint
                // both posts and reads. The title is stored in kind.
                if (!s(p, "desc").isEmpty()) rec(system, 0, 0, 0, s(p, "title"), s(p, "desc"));
                List<Object> l = new ArrayList<>();
                for (int k = system.size() - 1; k >= 0; k--) {
                    Rec n = system.get(k);
                    l.add(m("id", n.id, "title", n.kind, "desc", n.text, "create_time", n.time));
                }
                return m("list", l);
            }
            default:
                // Unknown paths still return HTTP 200. Only the JSON code is 404.
                throw new Fail(404, "接口不存在：" + path);
        }
    }

    User opt(Map<String, String> p) {
        // A non-blank uid alone selects the user, and the token is consulted only when uid is
        // blank. A non-numeric uid parses as 0, which matches no user.
        return s(p, "uid").isEmpty() ? users.get(tokens.get(s(p, "token"))) : users.get(i(p, "uid", 0));
    }

    User me(Map<String, String> p) {
        User u = opt(p);
        // Code 401 is the only "not logged in" signal. Every endpoint that needs a user goes
        // through here.
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = ++seq;
        u.phone = phone;
        // The default nickname ends with the new id.
        u.nick = "用户" + u.id;
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        // An empty phone never matches, so blank input cannot find a user.
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User byThird(int type, String key) {
        // u.third.get gives null for an unbound type, which never equals key.
        for (User u : users.values()) if (key.equals(u.third.get(type))) return u;
        return null;
    }

    Map<String, Object> session(User u) {
        // A fresh token is issued per login. Earlier tokens for the same user stay in the map and
        // keep working.
        String tok = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tok, u.id);
        return m("uid", String.valueOf(u.id), "token", tok, "user_type", u.type);
    }

    void checkCode(String target, String purpose, Map<String, String> p) {
        long[] c = codes.get(target + "|" + purpose);
        // A missing, expired or different code all give the same error. The submitted code is
        // trimmed before comparing.
        if (c == null || c[1] < System.currentTimeMillis() || !String.valueOf(c[0]).equals(s(p, "sms_verify_code").trim()))
            throw new Fail(400, "验证码错误或已过期");
        // The code is removed only on success, so it is single-use. A wrong guess leaves it valid
        // until it expires.
        codes.remove(target + "|" + purpose);
    }

    static void checkPwd(String pw) {
        // Only 6 to 18 ASCII letters and digits pass, so "abc12" (five characters) and any symbol
        // fail.
        if (!pw.matches("[A-Za-z0-9]{6,18}")) throw new Fail(400, "密码格式不正确，6-18位字母数字组合");
    }

    Trend trend(Map<String, String> p, User v) {
        Trend t = trends.get(i(p, "thrend_id", 0));
        // Drafts count as found only for their author. A missing id parses as 0 and is always not
        // found.
        if (t == null || t.active != 1 && (v == null || v.id != t.uid)) throw new Fail(400, "动态不存在");
        return t;
    }

    List<Trend> newest() {
        List<Trend> l = new ArrayList<>();
        for (Trend x : trends.values()) if (x.active == 1) l.add(x);
        // pub values come from the rising seq, so a larger value means a later publish, and the
        // sort is descending.
        l.sort((a, b) -> b.pub - a.pub);
        return l;
    }

    static List<String> tags(Trend t) {
        // An empty string is mapped to an empty list, because "".split(",") would give one empty
        // tag.
        return t.tags.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(t.tags.split(","));
    }

    static List<Tpl> ordered(Trend t) {
        // Sorts a copy, so the stored order of t.tpls is left untouched.
        List<Tpl> l = new ArrayList<>(t.tpls);
        // Stable sort on !cover: cover templates (false) come first, and the rest keep their
        // stored order.
        l.sort(Comparator.comparing((Tpl k) -> !k.cover));
        return l;
    }

    static String thum(Trend t) {
        // Returns "" for a missing trend or one with no templates.
        return t == null || t.tpls.isEmpty() ? "" : ordered(t).get(0).temp;
    }

    Map<String, Object> card(Trend x, User v) {
        User a = users.get(x.uid);
        Tpl c = x.tpls.isEmpty() ? null : ordered(x).get(0);
        // dim() keeps the reported size at least 1x1, even for trends with no templates.
        return m("thrend_id", x.id, "thum", thum(x), "width", dim(c == null ? 0 : c.w), "height", dim(c == null ? 0 : c.h),
                "content", x.content, "nickname", a.nick, "headimgurl", a.avatar, "is_like", v != null && x.likes.contains(v.id),
                "like_total", x.likes.size());
    }

    Map<String, Object> comment(Rec c) {
        User a = users.get(c.uid);
        // id and uid are sent as strings here, unlike in most other responses.
        return m("id", str(c.id), "uid", str(c.uid), "nickname", a.nick, "headimgurl", a.avatar, "comm_desc", c.text, "create_time", c.time);
    }

    Map<String, Object> toggle(boolean on, String text) {
        // Sets the response msg and also repeats the text inside data.
        msg = text;
        return m("type", on ? 1 : 0, "message", text);
    }

    Rec rec(List<Rec> l, int uid, int ref, int n, String kind, String text) {
        Rec r = new Rec();
        // Every record takes the next seq, so ids rise in append order across all the lists.
        r.id = ++seq;
        r.uid = uid;
        r.ref = ref;
        r.n = n;
        r.kind = kind;
        r.text = text;
        r.time = now();
        l.add(r);
        return r;
    }

    void notice(String kind, User from, int to, int trend, String text) {
        // No notice is stored for acting on yourself or for an unknown recipient id.
        if (to != from.id && users.containsKey(to)) rec(notices, from.id, trend, to, kind, text);
    }

    void unnotice(String kind, int from, int to, int trend) {
        // Removes every matching notice, so repeated toggles leave no duplicates behind.
        notices.removeIf(n -> n.kind.equals(kind) && n.uid == from && n.n == to && n.ref == trend);
    }

    Rec collected(User v, Trend t) {
        // Finds the first collect of this trend by the user, whichever folder it is in.
        for (Rec c : collects) if (c.uid == v.id && c.ref == t.id) return c;
        return null;
    }

    String folderImg(Rec f) {
        String img = "";
        // The last matching collect in list order, the most recently collected, sets the folder
        // image. An empty folder gives "".
        for (Rec c : collects) if (c.n == f.id) img = thum(trends.get(c.ref));
        return img;
    }

    static Rec find(List<Rec> l, User u, int id, String err) {
        // Both id and owner must match. Another user's record gives the same error as a missing
        // one.
        for (Rec r : l) if (r.id == id && r.uid == u.id) return r;
        throw new Fail(400, err);
    }

    int likesOf(User u) {
        int n = 0;
        // Counts only likes on published trends. Drafts add nothing to heat or thrend_like_num.
        for (Trend x : trends.values()) if (x.uid == u.id && x.active == 1) n += x.likes.size();
        return n;
    }

    List<User> fans(User o) {
        List<User> l = new ArrayList<>();
        // Fans come back in user creation order, not the order they followed.
        for (User x : users.values()) if (x.follows.contains(o.id)) l.add(x);
        return l;
    }

    static int count(List<Rec> l, Predicate<Rec> q) {
        int n = 0;
        for (Rec r : l) if (q.test(r)) n++;
        return n;
    }

    static <T> Map<String, Object> paged(List<T> l, Map<String, String> p, Function<T, Object> f) {
        // The page is 1-based, and values below 1 or non-numeric become 1.
        int pg = Math.max(1, i(p, "page", 1));
        List<Object> r = new ArrayList<>();
        // The page size is fixed at 10. Page 3 of 25 items covers indices 20..24, and a page past
        // the end is empty but still reports the total.
        for (int k = (pg - 1) * 10; k < l.size() && k < pg * 10; k++) r.add(f.apply(l.get(k)));
        return m("list", r, "pagination", m("total", l.size(), "page", pg, "page_size", 10));
    }

    static List<String> top(Map<String, Integer> c, int n) {
        List<Map.Entry<String, Integer>> l = new ArrayList<>(c.entrySet());
        // Sorts by count, highest first. The sort is stable, so equal counts keep the map's
        // insertion order.
        l.sort((a, b) -> b.getValue() - a.getValue());
        List<String> r = new ArrayList<>();
        // n is clamped to 0..size, so a negative num yields an empty list.
        for (Map.Entry<String, Integer> e : l.subList(0, Math.min(l.size(), Math.max(0, n)))) r.add(e.getKey());
        return r;
    }

    static Set<Integer> ids(Map<String, String> p) {
        Set<Integer> r = new HashSet<>();
        try {
            // ids must be a JSON array of integers such as "[3,7]". An absent value means an empty
            // set, and anything unparsable gives 400.
            JsonArray a = new JsonParser().parse(p.containsKey("ids") ? p.get("ids") : "[]").getAsJsonArray();
            for (JsonElement e : a) r.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw new Fail(400, "ids 格式有误");
        }
        return r;
    }

    static String js(JsonObject o, String k) {
        // Absent and JSON null both give "". Non-primitive values may throw, which create_thrend
        // turns into a 400.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int ji(JsonObject o, String k) {
        try {
            // Parsing through double accepts "12.7" and truncates it to 12. Empty or non-numeric
            // text gives 0.
            return (int) Double.parseDouble(js(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static int i(Map<String, String> p, String k, int d) {
        try {
            // Surrounding spaces are trimmed. Empty or non-numeric text returns the default d.
            return Integer.parseInt(s(p, k).trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    static String need(Map<String, String> p, String k) {
        // The trimmed value is both checked and returned, so " 138 " arrives as "138".
        String v = s(p, k).trim();
        if (v.isEmpty()) throw new Fail(400, "缺少参数：" + k);
        return v;
    }

    static String str(int n) { return String.valueOf(n); }

    /**
     * Raises a missing size of 0 to 1, so reported widths and heights are never zero.
     */
    static int dim(int v) { return Math.max(1, v); }

    /**
     * Formats in the JVM's local time zone and makes a new formatter on each call.
     */
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        // Arguments alternate key, value. The insertion-ordered map keeps JSON fields in the order
        // given.
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        // Pairs are split on "&". A pair without "=" stores an empty value, and a repeated name
        // keeps its last value.
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            // Empty segments such as in "a=1&&b=2" are skipped. URLDecoder also turns "+" into a
            // space.
            if (!kv.isEmpty()) p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    /** Puts the plain parts into p and returns the bytes of the part named "file". */
    static byte[] multipart(byte[] b, String ct, Map<String, String> p) {
        // The boundary may be quoted or bare, and it ends at a quote, semicolon or the end of the
        // header.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return null;
        // Parts are separated by "--" plus the boundary, and each part's headers end at the first
        // blank line.
        byte[] sep = ("--" + bm.group(1)).getBytes(U), crlf2 = "\r\n\r\n".getBytes(U);
        byte[] file = null;
        for (int at = indexOf(b, sep, 0); at >= 0; ) {
            // hs skips the separator and its CRLF. The part body starts after the blank line, and
            // the next separator marks its end.
            int hs = at + sep.length + 2, he = indexOf(b, crlf2, hs), next = he < 0 ? -1 : indexOf(b, sep, he + 4);
            // The closing "--boundary--" has no later separator, so the loop stops there, as it
            // also does on a truncated body.
            if (next < 0) break;
            String h = new String(b, hs, he - hs, U);
            Matcher nm = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(h);
            // Drops the CRLF in front of the next separator, and Math.max stops a negative range
            // on an empty part.
            byte[] v = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            if (nm.find()) {
                // A part with a filename never goes into p. Only the file part named "file" is
                // kept, and a later one replaces an earlier one.
                if (h.contains("filename=")) { if (nm.group(1).equals("file")) file = v; }
                else p.put(nm.group(1), new String(v, U));
            }
            at = next;
        }
        return file;
    }

    static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int k = Math.max(0, from); k <= b.length - x.length; k++) {
            for (int j = 0; j < x.length; j++) if (b[k + j] != x[j]) continue outer;
            return k;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read stops returning data, so the body is fully buffered in
        // memory.
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpServer, a length of -1 means no body will be sent, and a positive length fixes
        // the exact size.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
