package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): after-sales ("three guarantees") of the goods
 * a user bought.
 * - home/app/three: id (user), page (absent = all) -> every line of the user's bought orders (orderStatus
 *   "0".."5", see Shop) with its order and the order's station: status "1" and data, or status "0".
 * - Home/app/android_upload: uploadfile (file) -> pic, the kept file's path.
 * - home/app/maintain: userid, goodsid, orderid, shopid (station name), phone, content, address,
 *   newFilePath ("a|b|...") -> a request under review (agree "2"); status "1", or "0" and msg1.
 * - home/app/maintain_info: userid (absent = every user's), agree, page -> the requests in that state
 *   with their goods and order, newest first: status "1" and data, or status "0".
 * - admin/app/maintainReview: id, agree ("1" passed, "0" refused), reason -> the site's staff review a
 *   request; status "1" or "0".
 * Table afterSales: id, userid, goodsid, orderid, shopid, phone, content, address, photo, m_time, agree,
 * reason. Orders, their lines and goods are the shop's (orders, orderGoods, goods); stations (remark,
 * phones) the stations area's.
 */
final class AfterSales {

    private AfterSales() {
    }

    static void register() {
        Servers.site("home/app/three", AfterSales::purchases);
        Servers.site("Home/app/android_upload", AfterSales::upload);
        Servers.site("home/app/maintain", AfterSales::apply);
        Servers.site("home/app/maintain_info", AfterSales::requests);
        Servers.site("admin/app/maintainReview", AfterSales::review);
    }

    private static Object purchases(Call call) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : Store.table("orders").where("uid", call.param("id", ""))) {
            if (!Store.text(order, "orderStatus").matches("[0-5]")) {
                continue;
            }
            Map<String, Object> station = Store.table("stations").get(Store.text(order, "serviceId"));
            for (Map<String, Object> line : Store.table("orderGoods").where("orderId", order.get("id"))) {
                lines.add(Json.obj("createTime", order.get("createTime"), "orderId", order.get("id"),
                        "orderNo", order.get("orderNo"), "goodsThums", line.get("goodsThums"), "goodsName", line.get("goodsName"),
                        "remark", Store.text(station, "remark"), "userphone1", firstPhone(station),
                        "goodsId", line.get("goodsId"), "serviceId", Store.text(order, "serviceId"),
                        "userAddress", Store.text(order, "userAddress"), "areaId1", Store.text(order, "areaId1"),
                        "areaId2", Store.text(order, "areaId2"), "areaId3", Store.text(order, "areaId3"),
                        "goodsPart", Store.text(line, "goodsPart")));
            }
        }
        List<Map<String, Object>> data = call.param("page") == null ? reversed(lines) : Profile.page(lines, call.param("page"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object upload(Call call) {
        Call.Upload file = call.files.get("uploadfile");
        if (file == null) {
            return Json.obj("status", "0", "msg1", "没有收到图片");
        }
        return Json.obj("pic", Servers.saveUpload(file));
    }

    private static Object apply(Call call) {
        Map<String, Object> order = Store.table("orders").get(call.param("orderid", ""));
        if (order == null || !Store.text(order, "uid").equals(call.param("userid", ""))
                || !Store.text(order, "orderStatus").matches("[0-5]")) {
            return Json.obj("status", "0", "msg1", "订单不存在");
        }
        if (line(order, call.param("goodsid", "")) == null) {
            return Json.obj("status", "0", "msg1", "订单中没有该商品");
        }
        if (call.param("newFilePath", "").isEmpty()) {
            return Json.obj("status", "0", "msg1", "请上传照片");
        }
        Store.table("afterSales").insert(Json.obj("userid", call.param("userid"), "goodsid", call.param("goodsid"),
                "orderid", order.get("id"), "shopid", call.param("shopid", ""), "phone", call.param("phone", ""),
                "content", call.param("content", ""), "address", call.param("address", ""),
                "photo", call.param("newFilePath"), "m_time", Profile.now(), "agree", "2", "reason", ""));
        return Json.obj("status", "1");
    }

    private static Object requests(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        String user = call.param("userid");
        for (Map<String, Object> request : Store.table("afterSales").where("agree", call.param("agree", ""))) {
            if (user != null && !Store.text(request, "userid").equals(user)) {
                continue;
            }
            Map<String, Object> order = Store.table("orders").get(Store.text(request, "orderid"));
            Map<String, Object> line = line(order, Store.text(request, "goodsid"));
            Map<String, Object> goods = Store.table("goods").get(Store.text(request, "goodsid"));
            found.add(Json.obj("orderNo", Store.text(order, "orderNo"), "goodsThums", Store.text(line, "goodsThums"),
                    "goodsName", Store.text(line, "goodsName"), "remark", request.get("shopid"), "userphone1", request.get("phone"),
                    "m_time", request.get("m_time"), "goodsid", request.get("goodsid"), "orderid", request.get("orderid"),
                    "photo", request.get("photo"), "content", request.get("content"), "address", request.get("address"),
                    "phone", request.get("phone"), "shopPrice", Store.text(goods, "shopPrice"),
                    "isgoods", Store.text(line, "isgoods"), "goodsSn", Store.text(line, "goodsSn"),
                    "goodsPart", Store.text(line, "goodsPart"), "logTime", Store.text(order, "createTime"),
                    "reason", request.get("reason"), "userid", request.get("userid")));
        }
        List<Map<String, Object>> data = Profile.page(found, call.param("page", "1"));
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object review(Call call) {
        Map<String, Object> request = Store.table("afterSales").get(call.param("id", ""));
        String agree = call.param("agree", "");
        if (request == null || !agree.matches("[01]")) {
            return Json.obj("status", "0", "msg1", "没有该申请");
        }
        request.put("agree", agree);
        request.put("reason", call.param("reason", ""));
        return Json.obj("status", "1");
    }

    private static Map<String, Object> line(Map<String, Object> order, String goodsId) {
        if (order == null) {
            return null;
        }
        return Store.table("orderGoods").where("orderId", order.get("id")).stream()
                .filter(l -> Store.text(l, "goodsId").equals(goodsId)).findFirst().orElse(null);
    }

    private static String firstPhone(Map<String, Object> station) {
        Object phones = station == null ? null : station.get("phones");
        if (phones instanceof List && !((List<?>) phones).isEmpty()) {
            return String.valueOf(((List<?>) phones).get(0));
        }
        return "";
    }

    private static List<Map<String, Object>> reversed(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
        java.util.Collections.reverse(out);
        return out;
    }
}
