package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's servers (see Servers): the car school, the community posts, the
 * goods-source (cargo) posts and the replies to them. Posts are one table shared with Rescue (postInfo, the
 * user's posts) and Profile (searchArticle); each list answers status "1" and data (post rows, PAGE_SIZE a
 * page, newest first), or status "0" when the page is empty.
 * - home/app/knowledge: type 2 (knowledge centre) or 3 (troubleshooting) -> that tab's categories,
 *   data [{id, type (its name)}]; type 1 (help shared after a rescue), 4 (exchange), 5 (videos), page -> the
 *   posts of that type.
 * - home/app/knowledgeInfo: d_type (a category id), page -> the category's articles.
 * - home/app/jiaoliu: uid, page -> the user's own help and exchange posts.
 * - home/app/huoyuan: uid, d_title, d_content, photo (file or "") -> a cargo post; status "1", or "0" and
 *   msg1 for an unknown user or an empty title or text.
 * - home/app/goodsArticle: page, uid (absent = everybody's) -> the cargo posts.
 * - home/app/add: userid, photo (file or ""), ans (post id), ans2 (the reply) -> a reply, the post's
 *   commentNum one more; status "1", or "0" and msg1 for an unknown user or post or an empty reply.
 * - home/app/getknow: id -> an HTML page of the post with its picture and replies; each view counts in t_cishu.
 * Tables: schoolCategories (seed.json): id, type (name), tab ("2" knowledge, "3" troubleshooting). posts:
 * id, uid, d_title, d_content, photo, type ("1" help, "4" exchange, "2" article of category d_type, "5" video
 * with its address in video, "cargo"), t_cishu, d_ttime, commentNum; posts entered by the site's staff
 * (seed.json) have no uid and name their author in userName. replies: id, postId, uid, content, photo, time.
 * Post rows: id, d_title, d_content, t_cishu, d_ttime, photo, userName, userPhoto, an_ques, commentNum.
 */
final class CarSchool {

    private CarSchool() {
    }

    static void register() {
        Servers.site("home/app/knowledge", CarSchool::knowledge);
        Servers.site("home/app/knowledgeInfo",
                call -> page(posts(post -> Store.text(post, "type").equals("2")
                        && Store.text(post, "d_type").equals(call.param("d_type", ""))), call));
        Servers.site("home/app/jiaoliu", CarSchool::myPosts);
        Servers.site("home/app/huoyuan", CarSchool::publishCargo);
        Servers.site("home/app/goodsArticle", CarSchool::cargo);
        Servers.site("home/app/add", CarSchool::reply);
        Servers.site("home/app/getknow", CarSchool::postPage);
    }

    private static Object knowledge(Call call) {
        String type = call.param("type", "");
        if (type.equals("2") || type.equals("3")) {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> category : Store.table("schoolCategories").where("tab", type)) {
                data.add(Json.obj("id", category.get("id"), "type", category.get("type")));
            }
            return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
        }
        return page(posts(post -> Store.text(post, "type").equals(type)), call);
    }

    private static Object myPosts(Call call) {
        String uid = call.param("uid", "");
        return page(posts(post -> Store.text(post, "uid").equals(uid) && Store.text(post, "type").matches("[14]")), call);
    }

    private static Object cargo(Call call) {
        String uid = call.param("uid");
        return page(posts(post -> Store.text(post, "type").equals("cargo")
                && (uid == null || Store.text(post, "uid").equals(uid))), call);
    }

    private static Object publishCargo(Call call) {
        String title = call.param("d_title", "").trim();
        String content = call.param("d_content", "").trim();
        if (Store.table("users").get(call.param("uid", "")) == null || title.isEmpty() || content.isEmpty()) {
            return Json.obj("status", "0", "msg1", "发布失败");
        }
        Call.Upload photo = call.files.get("photo");
        Store.table("posts").insert(Json.obj("uid", call.param("uid"), "d_title", title, "d_content", content,
                "photo", photo == null ? "" : Servers.saveUpload(photo), "type", "cargo", "t_cishu", 0L,
                "d_ttime", Profile.now(), "commentNum", "0"));
        return Json.obj("status", "1");
    }

    private static Object reply(Call call) {
        Map<String, Object> post = Store.table("posts").get(call.param("ans", ""));
        String text = call.param("ans2", "").trim();
        if (Store.table("users").get(call.param("userid", "")) == null || post == null || text.isEmpty()) {
            return Json.obj("status", "0", "msg1", "回复失败");
        }
        Call.Upload photo = call.files.get("photo");
        Store.table("replies").insert(Json.obj("postId", post.get("id"), "uid", call.param("userid"), "content", text,
                "photo", photo == null ? "" : Servers.saveUpload(photo), "time", Profile.now()));
        post.put("commentNum", String.valueOf(number(post, "commentNum") + 1));
        return Json.obj("status", "1");
    }

    private static Object postPage(Call call) {
        Map<String, Object> post = Store.table("posts").get(call.param("id", ""));
        if (post == null) {
            return Profile.html("<p>该文章不存在</p>");
        }
        post.put("t_cishu", number(post, "t_cishu") + 1);
        StringBuilder page = new StringBuilder();
        page.append("<h3>").append(Profile.escape(post.get("d_title"))).append("</h3><p>")
                .append(Profile.escape(author(post, "userName"))).append(' ').append(Profile.escape(post.get("d_ttime")))
                .append("</p><p>").append(Profile.escape(post.get("d_content"))).append("</p>");
        picture(page, post);
        if (!Store.text(post, "video").isEmpty()) {
            page.append("<video controls src=\"/").append(Profile.escape(post.get("video"))).append("\"></video>");
        }
        List<Map<String, Object>> replies = Store.table("replies").where("postId", post.get("id"));
        page.append("<h4>回复 ").append(replies.size()).append("</h4>");
        for (Map<String, Object> reply : replies) {
            Map<String, Object> user = Store.table("users").get(Store.text(reply, "uid"));
            page.append("<div><p>").append(Profile.escape(Store.text(user, "userName"))).append(' ')
                    .append(Profile.escape(reply.get("time"))).append("</p><p>").append(Profile.escape(reply.get("content")))
                    .append("</p>");
            picture(page, reply);
            page.append("</div>");
        }
        return Profile.html(page.toString());
    }

    private static void picture(StringBuilder page, Map<String, Object> row) {
        if (!Store.text(row, "photo").isEmpty()) {
            page.append("<img src=\"/").append(Profile.escape(row.get("photo"))).append("\">");
        }
    }

    /** The posts that pass the filter, as the lists show them, oldest first. */
    private static List<Map<String, Object>> posts(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> post : Store.table("posts").all()) {
            if (!filter.test(post)) {
                continue;
            }
            rows.add(Json.obj("id", post.get("id"), "d_title", post.get("d_title"), "d_content", post.get("d_content"),
                    "t_cishu", Store.text(post, "t_cishu"), "d_ttime", post.get("d_ttime"), "photo", Store.text(post, "photo"),
                    "userName", author(post, "userName"), "userPhoto", author(post, "userPhoto"),
                    "an_ques", Store.text(post, "an_ques"), "commentNum", String.valueOf(number(post, "commentNum"))));
        }
        return rows;
    }

    private static Object page(List<Map<String, Object>> rows, Call call) {
        List<Map<String, Object>> data = Profile.page(rows, call.param("page", "1"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** The author's field: from the user who wrote the post, else the post's own (staff posts). */
    private static String author(Map<String, Object> post, String key) {
        Map<String, Object> user = Store.table("users").get(Store.text(post, "uid"));
        return user != null ? Store.text(user, key) : Store.text(post, key);
    }

    private static long number(Map<String, Object> row, String key) {
        String text = Store.text(row, key);
        return text.matches("\\d{1,18}") ? Long.parseLong(text) : 0;
    }
}
