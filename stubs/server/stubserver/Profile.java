package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the profile, messages, help and feedback,
 * the static texts, recommendations, weather and the article search.
 * - home/app/registinfor: userId, nickname, phone, usersex, areaid1..3, address, birthday, photo (file,
 *   optional) -> updates the user; status "1" and path (the new avatar's path, or null without one).
 * - home/app/getmessage: id (user), page, msgtype 0 -> the platform messages, PAGE_SIZE a page, newest
 *   first: status "2" and message, "1" when the page is empty, "0" when the user does not exist.
 *   With msgtype 1 (GET .../getmessage/id/{uid}/msgtype/1) -> an HTML page of the messages sent to the user.
 * - home/app/messageDetail: id -> an HTML page of one message.
 * - home/app/help -> data, the help items; home/app/helps/id/{id} -> an HTML page of one.
 * - home/app/fadd: uid, ftitle -> stores the feedback; status "1" and msg1, or "0" and msg1.
 * - home/app/feedback/uid/{uid} -> the user's feedback with the answers, newest first; status "1" or "0".
 * - home/app/jfgz, home/app/mzsm -> message, the points rules and the disclaimer text.
 * - home/app/userrecommend: action 0, uid, page -> the user's recommendations, newest first, status "1"
 *   and data or status "0"; action 1, uid, name, che_num, phone, province, city, district, address,
 *   remarks -> adds one (name and phone needed); status "1" or "0", msg1.
 * - home/app/weather: city -> data.weather (weather, temperature), or data "" for a city without one.
 * - home/app/searchArticle: str (absent = all), page -> the posts whose title or text holds str, newest
 *   first, status "1" and data, or status "0".
 * Tables: seed.json gives helps (id, htitle, hcontent, time), texts (id "jfgz" / "mzsm", text), weather
 * (city, weather, temperature) and the platform messages. messages: id, msgType ("0" platform, for every
 * user; any other type is sent to one user, e.g. the driving-mode messages of Background), sendUserId,
 * receiveUserId ("0" for platform messages), msgStatus, msgFlag, msgTitle, msgContent, createTime, phone. feedbacks: uid, ftitle, answer, ftime. recommendations: the
 * keys of the userrecommend reply (rec_id = id). Posts are read from posts (see Rescue), authors from users.
 */
final class Profile {

    static final int PAGE_SIZE = 10;

    private Profile() {
    }

    static void register() {
        Servers.site("home/app/registinfor", Profile::saveProfile);
        Servers.site("home/app/getmessage", Profile::messages);
        Servers.site("home/app/messageDetail", Profile::message);
        Servers.site("home/app/help", call -> Json.obj("data", Store.table("helps").all()));
        Servers.site("home/app/helps", Profile::helpPage);
        Servers.site("home/app/fadd", Profile::addFeedback);
        Servers.site("home/app/feedback", Profile::feedbacks);
        Servers.site("home/app/jfgz", call -> Json.obj("message", Store.text(Store.table("texts").get("jfgz"), "text")));
        Servers.site("home/app/mzsm", call -> Json.obj("message", Store.text(Store.table("texts").get("mzsm"), "text")));
        Servers.site("home/app/userrecommend", Profile::recommendations);
        Servers.site("home/app/weather", Profile::weather);
        Servers.site("home/app/searchArticle", Profile::searchArticles);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The rows of the given 1-based page (PAGE_SIZE rows), newest first. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page) {
        int number = page.matches("\\d{1,9}") ? Math.max(Integer.parseInt(page), 1) : 1;
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = rows.size() - 1 - (number - 1) * PAGE_SIZE; i >= 0 && out.size() < PAGE_SIZE; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    static String escape(Object text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Object saveProfile(Call call) {
        Map<String, Object> user = Store.table("users").get(call.param("userId", ""));
        if (user == null) {
            return Json.obj("status", "0", "msg1", "用户不存在", "path", null);
        }
        user.put("userName", call.param("nickname", ""));
        user.put("userSex", call.param("usersex", ""));
        user.put("birthday", call.param("birthday", ""));
        user.put("areaId1", call.param("areaid1", ""));
        user.put("areaId2", call.param("areaid2", ""));
        user.put("areaId3", call.param("areaid3", ""));
        user.put("address", call.param("address", ""));
        Call.Upload photo = call.files.get("photo");
        String path = null;
        if (photo != null) {
            path = Servers.saveUpload(photo);
            user.put("userPhoto", path);
        }
        return Json.obj("status", "1", "path", path);
    }

    private static Object messages(Call call) {
        String uid = call.param("id", "");
        Store.Table messages = Store.table("messages");
        if ("1".equals(call.param("msgtype"))) {
            StringBuilder body = new StringBuilder("<h3>个人消息</h3>");
            List<Map<String, Object>> mine = messages.where("receiveUserId", uid);
            mine.removeIf(m -> "0".equals(Store.text(m, "msgType")));
            mine = page(mine, "1");
            for (Map<String, Object> m : mine) {
                body.append("<div><h4>").append(escape(m.get("msgTitle"))).append("</h4><p>").append(escape(m.get("msgContent")))
                        .append("</p><p>").append(escape(m.get("createTime"))).append("</p></div>");
            }
            return html(mine.isEmpty() ? body + "<p>暂无消息</p>" : body.toString());
        }
        if (Store.table("users").get(uid) == null) {
            return Json.obj("status", "0");
        }
        List<Map<String, Object>> rows = page(messages.where("msgType", "0"), call.param("page", "1"));
        if (rows.isEmpty()) {
            return Json.obj("status", "1");
        }
        return Json.obj("status", "2", "message", rows);
    }

    private static Object message(Call call) {
        Map<String, Object> m = Store.table("messages").get(call.param("id", ""));
        if (m == null) {
            return html("<p>消息不存在</p>");
        }
        return html("<h3>" + escape(m.get("msgTitle")) + "</h3><p>" + escape(m.get("createTime")) + "</p><p>"
                + escape(m.get("msgContent")) + "</p>");
    }

    private static Object helpPage(Call call) {
        Map<String, Object> help = Store.table("helps").get(call.param("id", ""));
        if (help == null) {
            return html("<p>该问题不存在</p>");
        }
        return html("<h3>" + escape(help.get("htitle")) + "</h3><p>" + escape(help.get("hcontent")) + "</p>");
    }

    private static Object addFeedback(Call call) {
        String text = call.param("ftitle", "").trim();
        if (Store.table("users").get(call.param("uid", "")) == null) {
            return Json.obj("status", "0", "msg1", "请先登录");
        }
        if (text.isEmpty()) {
            return Json.obj("status", "0", "msg1", "内容不能为空");
        }
        Store.table("feedbacks").insert(Json.obj("uid", call.param("uid"), "ftitle", text, "answer", "", "ftime", now()));
        return Json.obj("status", "1", "msg1", "提交成功，感谢您的反馈");
    }

    private static Object feedbacks(Call call) {
        List<Map<String, Object>> rows = Store.table("feedbacks").where("uid", call.param("uid", ""));
        List<Map<String, Object>> data = page(rows, call.param("page", "1"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object recommendations(Call call) {
        Store.Table table = Store.table("recommendations");
        String uid = call.param("uid", "");
        if ("1".equals(call.param("action"))) {
            String name = call.param("name", "").trim();
            String phone = call.param("phone", "").trim();
            if (Store.table("users").get(uid) == null) {
                return Json.obj("status", "0", "msg1", "请先登录");
            }
            if (name.isEmpty() || phone.isEmpty()) {
                return Json.obj("status", "0", "msg1", "姓名和电话不能为空");
            }
            Map<String, Object> row = table.insert(Json.obj("userId", uid, "name", name, "che_num", call.param("che_num", ""),
                    "phone", phone, "province", call.param("province", ""), "city", call.param("city", ""),
                    "district", call.param("district", ""), "address", call.param("address", ""), "status", "0",
                    "recommend_date", now().substring(0, 10), "orderNo", "", "remarks", call.param("remarks", "")));
            row.put("rec_id", row.get("id"));
            return Json.obj("status", "1", "msg1", "推荐成功");
        }
        List<Map<String, Object>> data = page(table.where("userId", uid), call.param("page", "1"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object weather(Call call) {
        Map<String, Object> row = Store.table("weather").first("city", call.param("city", ""));
        if (row == null) {
            return Json.obj("data", "");
        }
        return Json.obj("data", Json.obj("weather", Json.obj("weather", row.get("weather"), "temperature", row.get("temperature"))));
    }

    private static Object searchArticles(Call call) {
        String text = call.param("str", "");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> post : Store.table("posts").all()) {
            if (Store.text(post, "d_title").contains(text) || Store.text(post, "d_content").contains(text)) {
                Map<String, Object> author = Store.table("users").get(Store.text(post, "uid"));
                found.add(Json.obj("id", post.get("id"), "d_title", post.get("d_title"), "d_content", post.get("d_content"),
                        "t_cishu", post.get("t_cishu"), "d_ttime", post.get("d_ttime"), "photo", post.get("photo"),
                        "userName", Store.text(author, "userName"), "userPhoto", Store.text(author, "userPhoto"),
                        "an_ques", Store.text(post, "an_ques"), "commentNum", Store.text(post, "commentNum").isEmpty() ? "0" : Store.text(post, "commentNum")));
            }
        }
        List<Map<String, Object>> data = page(found, call.param("page", "1"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }
}
