package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's servers (see Servers): the forum API of com.mob.bbssdk
 * (https://api.forum.example, port 443). A request carries its common fields as headers (appkey,
 * duid, token, ...) and its parameters as the body: JSON, AES-128 (ECB, PKCS5) with the first 16
 * characters of the app's secret as key, Base64. The reply is encoded the same way: a JSON map with
 * status (200 = done), res (the result) and message (the error text). The app accounts (appkey,
 * appsecret) come from seed.json's forumApps; an unknown app key gets HTTP 403 and plain JSON.
 * Accounts are the table forumUsers, which the main site's bbsRegister creates and setBbsNickName
 * names (Accounts); forums and threads are forumForums and forumThreads (seed.json).
 * - v2/user/login: userName, password -> res the user with its new token (one session per user);
 *   status 606 (no such account) or 605 (wrong password) with res {errorCode}.
 * - v2/user/uploadAvatar (token): images, three Base64 JPEGs (big, middle, small) -> res their URLs.
 * - v2/user/editUserInfo (token): gender, nickName, signature, location, avatarBig, avatarMiddle,
 *   avatarSmall -> res the user.
 * - v2/user/getUserInfo: uid or userName -> res the user; 603 when there is none.
 * - v2/forum/getForumList -> res the forums by displayOrder.
 * - v2/forum/getThreadList: fid, orderType (lastPost, else newest first), pageIndex, pageSize -> res
 *   the page of threads.
 * Status 601: a parameter is missing; 111: no valid token (the app then logs the user out).
 */
final class Forum {

    private static final String HOST = "https://api.forum.example/";

    private Forum() {
    }

    private interface Action {
        Map<String, Object> run(Map<String, Object> body, Call call) throws Exception;
    }

    static void register() {
        route("v2/user/login", Forum::login);
        route("v2/user/uploadAvatar", Forum::uploadAvatar);
        route("v2/user/editUserInfo", Forum::editUserInfo);
        route("v2/user/getUserInfo", Forum::getUserInfo);
        route("v2/forum/getForumList", Forum::getForumList);
        route("v2/forum/getThreadList", Forum::getThreadList);
    }

    private static void route(String path, Action action) {
        Servers.route(443, path, call -> serve(call, action));
    }

    @SuppressWarnings("unchecked")
    private static Object serve(Call call, Action action) throws Exception {
        Map<String, Object> app = Store.table("forumApps").first("appkey", call.header("appkey"));
        if (app == null) {
            return Servers.Reply.json(403, Json.obj("status", 306, "message", "未知的应用"));
        }
        String key = Store.text(app, "appsecret").substring(0, 16);
        byte[] text = crypt(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(new String(call.body, StandardCharsets.UTF_8).trim()));
        Map<String, Object> body = (Map<String, Object>) Json.parse(new String(text, StandardCharsets.UTF_8));
        byte[] reply = crypt(Cipher.ENCRYPT_MODE, key, Json.write(action.run(body, call)).getBytes(StandardCharsets.UTF_8));
        return new Servers.Reply(200, "text/plain; charset=utf-8", Base64.getEncoder().encode(reply));
    }

    private static byte[] crypt(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static Map<String, Object> ok(Object res) {
        return Json.obj("status", 200, "res", res);
    }

    private static Map<String, Object> error(int status, String message) {
        return Json.obj("status", status, "message", message);
    }

    private static String text(Map<String, Object> body, String name) {
        Object value = body.get(name);
        return value == null ? "" : value.toString();
    }

    private static Store.Table users() {
        return Store.table("forumUsers");
    }

    /** The account of the request's token (header or body), or null. */
    private static Map<String, Object> session(Map<String, Object> body, Call call) {
        String token = call.header("token") != null ? call.header("token") : text(body, "token");
        return token.isEmpty() ? null : users().first("token", token);
    }

    private static Map<String, Object> user(Map<String, Object> account) {
        Map<String, Object> user = Json.obj("uid", Long.parseLong(account.get("id").toString()),
                "userName", account.get("userName"), "nickName", Store.text(account, "nickName"),
                "email", Store.text(account, "email"), "avatar", Store.text(account, "avatarMiddle"),
                "gender", account.containsKey("gender") ? account.get("gender") : 0L,
                "sightml", Store.text(account, "signature"), "residecity", Store.text(account, "location"),
                "regDate", account.get("regDate"), "allowPost", 1L, "allowReply", 1L, "errorCode", 200L);
        return user;
    }

    private static Map<String, Object> login(Map<String, Object> body, Call call) {
        String userName = text(body, "userName");
        if (userName.isEmpty() || text(body, "password").isEmpty()) {
            return error(601, "用户名和密码不能为空");
        }
        Map<String, Object> account = users().first("userName", userName);
        if (account == null) {
            return Json.obj("status", 606, "message", "用户不存在", "res", Json.obj("errorCode", 606L));
        }
        if (!Store.text(account, "password").equals(text(body, "password"))) {
            return Json.obj("status", 605, "message", "密码错误", "res", Json.obj("errorCode", 605L));
        }
        account.put("token", UUID.randomUUID().toString());
        Map<String, Object> user = user(account);
        user.put("token", account.get("token"));
        return ok(user);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> uploadAvatar(Map<String, Object> body, Call call) {
        Map<String, Object> account = session(body, call);
        if (account == null) {
            return error(111, "请重新登录");
        }
        List<Object> images = body.get("images") instanceof List ? (List<Object>) body.get("images") : null;
        String[] sizes = {"big", "middle", "small"};
        if (images == null || images.size() != sizes.length) {
            return error(601, "头像图片不完整");
        }
        List<Object> urls = new ArrayList<Object>();
        for (int i = 0; i < sizes.length; i++) {
            byte[] jpeg = Base64.getDecoder().decode(String.valueOf(images.get(i)));
            String path = Servers.saveUpload(new Call.Upload("avatar_" + account.get("id") + "_" + sizes[i] + ".jpg", jpeg));
            urls.add(HOST + path + "?size=" + sizes[i]);
        }
        return ok(urls);
    }

    private static Map<String, Object> editUserInfo(Map<String, Object> body, Call call) {
        Map<String, Object> account = session(body, call);
        if (account == null) {
            return error(111, "请重新登录");
        }
        for (String field : new String[] {"gender", "nickName", "signature", "location", "avatarBig", "avatarMiddle", "avatarSmall"}) {
            if (body.get(field) != null) {
                account.put(field, body.get(field));
            }
        }
        return ok(user(account));
    }

    private static Map<String, Object> getUserInfo(Map<String, Object> body, Call call) {
        Map<String, Object> account = body.get("uid") != null ? users().get(text(body, "uid"))
                : users().first("userName", text(body, "userName"));
        return account == null ? error(603, "用户不存在") : ok(user(account));
    }

    private static Map<String, Object> getForumList(Map<String, Object> body, Call call) {
        List<Map<String, Object>> forums = Store.table("forumForums").all();
        forums.sort(Comparator.comparingLong(forum -> number(forum, "displayOrder")));
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> forum : forums) {
            forum.put("fid", Long.parseLong(forum.remove("id").toString()));
            res.add(forum);
        }
        return ok(res);
    }

    private static Map<String, Object> getThreadList(Map<String, Object> body, Call call) {
        if (body.get("fid") == null) {
            return error(601, "缺少版块");
        }
        List<Map<String, Object>> threads = Store.table("forumThreads").where("fid", text(body, "fid"));
        String order = "lastPost".equals(text(body, "orderType")) ? "lastPost" : "createdOn";
        threads.sort(Comparator.comparingLong(thread -> number(thread, order)));
        Collections.reverse(threads);
        int size = (int) Math.max(1, number(body, "pageSize"));
        int from = (int) Math.max(0, number(body, "pageIndex") - 1) * size;
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> thread : threads.subList(Math.min(from, threads.size()), Math.min(from + size, threads.size()))) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(thread);
            copy.put("tid", Long.parseLong(copy.remove("id").toString()));
            res.add(copy);
        }
        return ok(res);
    }

    private static long number(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }
}
