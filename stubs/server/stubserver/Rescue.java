/*
 * Serves stations, rescues and posts from Store tables through the handlers that register hands to
 * Servers. The station search filters by region codes, star and a 1-based position in the tag
 * list, and adds each station's rescue count and mean score. nearby keeps the stations within
 * NEARBY_KM by great-circle distance and sorts them nearest first. A new rescue starts with status
 * "0", and updateRescue later sets its status, comment and score. comments, rescueRecords and
 * myRescues list rescues in reverse table order; comments and rescueRecords cut out PAGE_SIZE rows
 * a page with page.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): service stations, roadside rescue and the
 * help posts shared after a rescue.
 * - home/api/getTags: the service types, in the order of the station search's drop-down.
 * - home/app/getServiceBy: province, city, district ("0" or "" = all), star ("0" = all), tags (position
 *   in the getTags list, "0" = all) -> the stations found, or status "0".
 * - home/app/getservice: id -> the station's details.
 * - home/app/service: position "lng,lat" -> the stations within NEARBY_KM, nearest first.
 * - home/api/getcomment: id (station), page -> the ratings of its rescues, PAGE_SIZE a page, or status "0".
 * - Home/app/addrescue: uid, plate, address, userposition, telephone, reason, service (station id), phone
 *   -> a new rescue with status "0" (not accepted yet; the station moves it to "1").
 * - home/app/myrescue: uid -> the user's rescues, newest first, each with its station.
 * - Home/app/updaterescue: id, status, pingjia, score -> the rescue's status and rating.
 * - home/app/serviceEmerg: userId, page -> the user's rescues with their station's name and picture.
 * - home/app/postInfo: uid, d_title, d_content, photo (file or ""), typeid -> a post.
 * Tables: stations and tags come from seed.json. stations: id, remark (name), phones (list; the first is
 * the one to call), userAddress, userPhoto1/2/3 (lists of picture paths), userPosition "lng,lat",
 * areaId1/2/3 (region codes of assets/province_data.xml), star, role_id, tags (list of tag ids).
 * rescues: id, uid, plate, address, userposition, telephone, reason, service, phone, status, pingjia,
 * score, create_time, update_time. posts: id, uid, d_title, d_content, photo, typeid, type ("1" help
 * shared after a rescue, typeid 26; "4" otherwise), t_cishu (views), d_ttime.
 */
final class Rescue {

    static final double NEARBY_KM = 50;
    static final int PAGE_SIZE = 10;

    private Rescue() {
    }

    static void register() {
        Servers.site("home/api/getTags", Rescue::tags);
        Servers.site("home/app/getServiceBy", Rescue::search);
        Servers.site("home/app/getservice", Rescue::details);
        Servers.site("home/app/service", Rescue::nearby);
        Servers.site("home/api/getcomment", Rescue::comments);
        Servers.site("Home/app/addrescue", Rescue::addRescue);
        Servers.site("home/app/myrescue", Rescue::myRescues);
        Servers.site("Home/app/updaterescue", Rescue::updateRescue);
        Servers.site("home/app/serviceEmerg", Rescue::rescueRecords);
        Servers.site("home/app/postInfo", Rescue::post);
    }

    private static Store.Table stations() {
        return Store.table("stations");
    }

    private static Store.Table rescues() {
        return Store.table("rescues");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    private static String first(Map<String, Object> row, String key) {
        List<Object> values = list(row, key);
        return values.isEmpty() ? "" : String.valueOf(values.get(0));
    }

    private static boolean all(String value) {
        return value == null || value.isEmpty() || value.equals("0");
    }

    static Object tags(Call call) {
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> tag : Store.table("tags").all()) {
            data.add(Json.obj("id", tag.get("id"), "name", tag.get("name")));
        }
        return Json.obj("status", "1", "data", data);
    }

    static Object search(Call call) {
        String tag = null;
        if (!all(call.param("tags"))) {
            List<Map<String, Object>> tags = Store.table("tags").all();
            int position = Integer.parseInt(call.param("tags"));
            tag = position <= tags.size() ? Store.text(tags.get(position - 1), "id") : "";
        }
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> station : stations().all()) {
            if (!all(call.param("province")) && !call.param("province").equals(Store.text(station, "areaId1"))
                    || !all(call.param("city")) && !call.param("city").equals(Store.text(station, "areaId2"))
                    || !all(call.param("district")) && !call.param("district").equals(Store.text(station, "areaId3"))
                    || !all(call.param("star")) && !call.param("star").equals(Store.text(station, "star"))
                    || tag != null && !list(station, "tags").contains(tag)) {
                continue;
            }
            Map<String, Object> score = score(station);
            data.add(Json.obj("id", station.get("id"), "userAddress", station.get("userAddress"),
                    "userPhoto3", list(station, "userPhoto3"), "star", Store.text(station, "star"),
                    "role_id", Store.text(station, "role_id"), "userphone1", first(station, "phones"),
                    "userPosition", station.get("userPosition"), "areaId1", station.get("areaId1"),
                    "areaId2", station.get("areaId2"), "areaId3", station.get("areaId3"),
                    "remark", station.get("remark"), "orders", score.get("orders"), "rank_score", score.get("rank_score")));
        }
        if (data.isEmpty()) {
            return Json.obj("status", "0");
        }
        return Json.obj("status", "1", "data", data);
    }

    /** orders: the station's rescues; rank_score: the mean of their scores, one decimal, "0" when unrated. */
    private static Map<String, Object> score(Map<String, Object> station) {
        int orders = 0;
        int rated = 0;
        double sum = 0;
        for (Map<String, Object> rescue : rescues().where("service", station.get("id"))) {
            orders++;
            if (!Store.text(rescue, "score").isEmpty() && !Store.text(rescue, "score").equals("0")) {
                rated++;
                sum += Double.parseDouble(Store.text(rescue, "score"));
            }
        }
        String rank = rated == 0 ? "0" : String.format("%.1f", sum / rated);
        return Json.obj("orders", String.valueOf(orders), "rank_score", rank);
    }

    static Object details(Call call) {
        Map<String, Object> station = stations().get(call.param("id", ""));
        if (station == null) {
            return Json.obj("status", "0", "msg1", "服务站不存在");
        }
        List<Object> tagNames = new ArrayList<Object>();
        for (Object id : list(station, "tags")) {
            Map<String, Object> tag = Store.table("tags").get(String.valueOf(id));
            if (tag != null) {
                tagNames.add(tag.get("name"));
            }
        }
        return Json.obj("status", "1", "data", Json.obj("id", station.get("id"), "remark", station.get("remark"),
                "userPhoto1", list(station, "userPhoto1"), "userPhoto2", list(station, "userPhoto2"),
                "userPhoto3", list(station, "userPhoto3"), "userphone", list(station, "phones"),
                "userPosition", station.get("userPosition"), "userAddress", station.get("userAddress"),
                "tags", tagNames));
    }

    static Object nearby(Call call) {
        final double[] me = lngLat(call.param("position", ""));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        if (me != null) {
            for (Map<String, Object> station : stations().all()) {
                double[] at = lngLat(Store.text(station, "userPosition"));
                if (at != null && distanceKm(me, at) <= NEARBY_KM) {
                    found.add(station);
                }
            }
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(distanceKm(me, lngLat(Store.text(a, "userPosition"))),
                        distanceKm(me, lngLat(Store.text(b, "userPosition"))));
            }
        });
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> station : found) {
            data.add(Json.obj("id", station.get("id"), "remark", station.get("remark"), "email", first(station, "phones"),
                    "userAddress", station.get("userAddress"), "userPhoto1", first(station, "userPhoto1"),
                    "userPosition", station.get("userPosition")));
        }
        return Json.obj("status", "1", "data", data);
    }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in kilometres. */
    private static double distanceKm(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static Object comments(Call call) {
        List<Map<String, Object>> rated = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> rescue : rescues().where("service", call.param("id", ""))) {
            if (!Store.text(rescue, "pingjia").isEmpty() || !Store.text(rescue, "score").isEmpty()) {
                rated.add(0, rescue);
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> rescue : page(rated, call.param("page", "1"))) {
            Map<String, Object> user = Store.table("users").get(Store.text(rescue, "uid"));
            String name = Store.text(user, "userName").isEmpty() ? Store.text(user, "loginname") : Store.text(user, "userName");
            data.add(Json.obj("userName", name, "score", Store.text(rescue, "score"), "content", Store.text(rescue, "pingjia"),
                    "create_time", rescue.get("update_time")));
        }
        if (data.isEmpty()) {
            return Json.obj("status", "0");
        }
        return Json.obj("status", "1", "data", data);
    }

    private static <T> List<T> page(List<T> rows, String page) {
        int from = (Math.max(1, Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    static Object addRescue(Call call) {
        if (stations().get(call.param("service", "")) == null) {
            return Json.obj("status", "0", "msg1", "服务站不存在");
        }
        String time = now();
        rescues().insert(Json.obj("uid", call.param("uid", ""), "plate", call.param("plate", ""),
                "address", call.param("address", ""), "userposition", call.param("userposition", ""),
                "telephone", call.param("telephone", ""), "reason", call.param("reason", ""),
                "service", call.param("service"), "phone", call.param("phone", ""), "status", "0",
                "pingjia", "", "score", "", "create_time", time, "update_time", time));
        return Json.obj("status", "1");
    }

    static Object myRescues(Call call) {
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> rescue : rescues().where("uid", call.param("uid", ""))) {
            Map<String, Object> station = stations().get(Store.text(rescue, "service"));
            Object service = station == null ? null : Json.obj("remark", station.get("remark"),
                    "userAddress", station.get("userAddress"), "userPhoto1", first(station, "userPhoto1"));
            data.add(0, Json.obj("Id", rescue.get("id"), "status", rescue.get("status"),
                    "update_time", rescue.get("update_time"), "service", service));
        }
        return Json.obj("status", "1", "data", data);
    }

    static Object updateRescue(Call call) {
        Map<String, Object> rescue = rescues().get(call.param("id", ""));
        if (rescue == null) {
            return Json.obj("status", "0", "msg1", "救援不存在");
        }
        rescue.put("status", call.param("status", Store.text(rescue, "status")));
        rescue.put("pingjia", call.param("pingjia", ""));
        rescue.put("score", call.param("score", ""));
        rescue.put("update_time", now());
        return Json.obj("status", "1");
    }

    static Object rescueRecords(Call call) {
        List<Map<String, Object>> mine = rescues().where("uid", call.param("userId", ""));
        Collections.reverse(mine);
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> rescue : page(mine, call.param("page", "1"))) {
            Map<String, Object> station = stations().get(Store.text(rescue, "service"));
            data.add(Json.obj("remark", Store.text(station, "remark"), "userPhoto1", station == null ? "" : first(station, "userPhoto1"),
                    "update_time", rescue.get("update_time"), "create_time", rescue.get("create_time")));
        }
        if (data.isEmpty()) {
            return Json.obj("status", "0");
        }
        return Json.obj("status", "1", "data", data);
    }

    static Object post(Call call) {
        String title = call.param("d_title", "").trim();
        String content = call.param("d_content", "").trim();
        if (Store.table("users").get(call.param("uid", "")) == null || title.isEmpty() || content.isEmpty()) {
            return Json.obj("status", "0", "msg1", "发布失败");
        }
        Call.Upload photo = call.files.get("photo");
        String typeid = call.param("typeid", "");
        Store.table("posts").insert(Json.obj("uid", call.param("uid"), "d_title", title, "d_content", content,
                "photo", photo == null ? "" : Servers.saveUpload(photo), "typeid", typeid,
                "type", typeid.equals("26") ? "1" : "4", "t_cishu", 0L, "d_ttime", now()));
        return Json.obj("status", "1");
    }
}
