package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the main site's account endpoints.
 * - home/app/register: phone, password -> status "1" (created) or "0", msg1 the text to show.
 * - home/app/forget: phone, password (the new one) -> status "1" (changed, the forum account's too) or
 *   "0", msg1.
 * - home/app/login: user (phone), password, cid -> status "-1" and the user (LoginActivity's keys),
 *   or status "0" and msg1; keeps cid on the user.
 * - home/app/getcidByLoginName: tel -> status and the cid kept at the user's last login.
 * - home/app/userInfo: userId -> the user with the brand and plate of the own car (cars, realid "-1").
 * - home/app/bbsRegister: phone, pwd, email -> creates the forum account (forumUsers) once.
 * - home/app/setBbsNickName: uid, nickname -> the forum account's nickName.
 */
final class Accounts {

    private Accounts() {
    }

    static void register() {
        Servers.site("home/app/register", Accounts::registerUser);
        Servers.site("home/app/forget", Accounts::forget);
        Servers.site("home/app/login", Accounts::login);
        Servers.site("home/app/getcidByLoginName", Accounts::cid);
        Servers.site("home/app/userInfo", Accounts::userInfo);
        Servers.site("home/app/bbsRegister", Accounts::forumRegister);
        Servers.site("home/app/setBbsNickName", Accounts::forumNickName);
    }

    private static Store.Table users() {
        return Store.table("users");
    }

    private static Map<String, Object> failure(String message) {
        return Json.obj("status", "0", "msg1", message);
    }

    static Object registerUser(Call call) {
        String phone = call.param("phone", "").trim();
        String password = call.param("password", "");
        if (phone.isEmpty() || password.isEmpty()) {
            return failure("手机号和密码不能为空");
        }
        if (users().first("loginname", phone) != null) {
            return failure("该手机号已注册");
        }
        users().insert(Json.obj("loginname", phone, "password", password, "cid", "", "userName", "",
                "userPhoto", "", "userSex", "", "birthday", "", "userScore", 0L,
                "areaId1", "", "areaId2", "", "areaId3", "", "address", ""));
        return Json.obj("status", "1", "msg1", "注册成功");
    }

    static Object forget(Call call) {
        Map<String, Object> user = users().first("loginname", call.param("phone", "").trim());
        String password = call.param("password", "");
        if (user == null) {
            return failure("该手机号未注册");
        }
        if (password.isEmpty()) {
            return failure("密码不能为空");
        }
        user.put("password", password);
        Map<String, Object> account = Store.table("forumUsers").first("userName", user.get("loginname"));
        if (account != null) {
            account.put("password", password);
        }
        return Json.obj("status", "1", "msg1", "密码已重置");
    }

    static Object login(Call call) {
        Map<String, Object> user = users().first("loginname", call.param("user", ""));
        if (user == null) {
            return failure("该手机号未注册");
        }
        if (!Store.text(user, "password").equals(call.param("password"))) {
            return failure("密码错误");
        }
        user.put("cid", call.param("cid", ""));
        Map<String, Object> reply = Json.obj("status", "-1", "id", user.get("id"), "loginname", user.get("loginname"));
        for (String key : new String[] {"userName", "userPhoto", "userSex", "birthday", "userScore"}) {
            reply.put(key, user.get(key));
        }
        List<Map<String, Object>> addresses = Store.table("addresses").where("uid", user.get("id"));
        Map<String, Object> address = null;
        if (!addresses.isEmpty()) {
            Map<String, Object> last = addresses.get(addresses.size() - 1);
            address = Json.obj("addressId", last.get("id"), "userName", last.get("name"), "userPhone", last.get("phone"),
                    "areaId1", last.get("areaId1"), "areaId2", last.get("areaId2"), "areaId3", last.get("areaId3"),
                    "address", last.get("address"), "serviceId", last.get("serviceId"));
        }
        reply.put("addressInfo", address);
        return reply;
    }

    static Object cid(Call call) {
        Map<String, Object> user = users().first("loginname", call.param("tel", ""));
        if (user == null) {
            return Json.obj("status", "0", "cid", "");
        }
        return Json.obj("status", "1", "cid", user.get("cid"));
    }

    static Object userInfo(Call call) {
        Map<String, Object> user = users().get(call.param("userId", ""));
        if (user == null) {
            return Json.obj("status", "0", "msg1", "用户不存在");
        }
        Map<String, Object> car = null;
        for (Map<String, Object> row : Store.table("cars").where("userid", user.get("id"))) {
            if ("-1".equals(Store.text(row, "realid"))) {
                car = row;
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("brand", car == null ? "" : car.get("brand"));
        data.put("plate", car == null ? "" : car.get("plate"));
        data.put("userName", user.get("userName"));
        data.put("loginName", user.get("loginname"));
        data.put("birthday", user.get("birthday"));
        data.put("userScore", user.get("userScore"));
        data.put("address", user.get("address"));
        data.put("userPhoto", user.get("userPhoto"));
        return Json.obj("status", "1", "data", data);
    }

    static Object forumRegister(Call call) {
        String phone = call.param("phone", "").trim();
        if (phone.isEmpty()) {
            return Json.obj("status", "0", "msg1", "手机号不能为空");
        }
        Store.Table forumUsers = Store.table("forumUsers");
        Map<String, Object> account = forumUsers.first("userName", phone);
        if (account != null) {
            return Json.obj("status", "0", "msg1", "论坛账号已存在", "uid", account.get("id"));
        }
        account = forumUsers.insert(Json.obj("userName", phone, "password", call.param("pwd", ""),
                "email", call.param("email", ""), "nickName", "", "regDate", System.currentTimeMillis() / 1000));
        return Json.obj("status", "1", "uid", account.get("id"));
    }

    static Object forumNickName(Call call) {
        Map<String, Object> account = Store.table("forumUsers").get(call.param("uid", ""));
        if (account == null) {
            return Json.obj("status", "0", "msg1", "论坛账号不存在");
        }
        account.put("nickName", call.param("nickname", ""));
        return Json.obj("status", "1");
    }
}
