package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's servers (see Servers): the shop, the points mall, orders,
 * consignee addresses and the top-up record.
 * Seed tables (seed.json): goods (id = goodsId, goodsSn, goodsPart, goodsName, marketPrice, shopPrice,
 * goodsStock, goodsImg, thumbs [paths], attrs [{attrname, attrvalue}], description and attributes
 * (HTML), isScore "1" = points goods with catId2, needscore, startTime, endTime; rush "1" = flash
 * sale with createTime), scoreCats (catId, catName, imgUrl), banners (position, place, title, url,
 * type, img). Stations are read from stations (id, remark, areaId1..3), written by the stations area.
 * Written here: orders (id = orderId, orderNo, uid, orderStatus -2 unpaid, -1 cancelled, 0 paid ..
 * 5 finished, totalMoney, isScore, consignee snapshot, isAppraises, ...), orderGoods (the lines),
 * reviews, reminders, addresses (a user's last one is the default consignee), payments (tel, time:
 * nothing writes it, payments never complete here).
 * Money orders are never marked paid: the pay stand-ins answer unpaid. usescore pays a points order
 * with the user's points; its total is in the goods' shopPrice, the points price that the app shows.
 */
final class Shop {

    private static final int PAGE_SIZE = 10;

    private Shop() {
    }

    static void register() {
        Servers.site("home/app/getBanner", Shop::banners);
        Servers.site("home/app/getuserscore", Shop::userScore);
        Servers.site("home/app/scoreCat", call -> Json.obj("type", "scoreList", "data", Store.table("scoreCats").all()));
        Servers.site("home/app/getgoodsscores", Shop::scoreGoods);
        Servers.site("home/api/goods", Shop::goodsDetail);
        Servers.site("home/app/thumbs", Shop::thumbs);
        Servers.site("home/app/getattr", Shop::attributes);
        Servers.site("home/app/goods1", call -> page(goods(call), "description"));
        Servers.site("home/app/goods2", call -> page(goods(call), "attributes"));
        Servers.site("home/app/evaluation", Shop::evaluations);
        Servers.site("home/app/getrushbuy", Shop::rushBuy);
        Servers.site("home/app/myaddorder", Shop::addOrder);
        Servers.site("home/app/getorder", Shop::orderList);
        Servers.site("home/app/orderinfo", Shop::orderInfo);
        Servers.site("home/app/confirmOrder", Shop::confirmReceipt);
        Servers.site("home/app/cancelorder", Shop::cancel);
        Servers.site("home/app/reminder", Shop::remind);
        Servers.site("home/app/addappraisal", Shop::rate);
        Servers.site("home/WxPay/khgetpayid", Shop::prepay);
        Servers.site("home/app/areaservice", Shop::areaStations);
        Servers.site("Home/api/saveAddress", Shop::saveAddress);
        Servers.site("home/app/usescore", Shop::useScore);
        Servers.site("home/app/exchange", Shop::exchanges);
        Servers.route(8088, "pay/paylist.ashx", Shop::lastTopUp);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A money amount as the app shows it: "12.5", "100". */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static int pageOf(Call call) {
        return Math.max(1, (int) number(call.param("page", "1")));
    }

    private static <T> List<T> page(List<T> rows, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> failure(String message) {
        return Json.obj("status", "0", "message", message);
    }

    private static Map<String, Object> goods(Call call) {
        return Store.table("goods").get(call.param("goodsid", ""));
    }

    private static Object banners(Call call) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : Store.table("banners").where("position", call.param("position", ""))) {
            if (Store.text(row, "place").equals(call.param("place", "0"))) {
                data.add(Json.obj("title", row.get("title"), "url", row.get("url"), "type", row.get("type"), "img", row.get("img")));
            }
        }
        return Json.obj("state", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object userScore(Call call) {
        Map<String, Object> user = Store.table("users").get(call.param("uid", ""));
        return Json.obj("status", "1", "data", user == null ? null : Json.obj("userScore", amount(number(user.get("userScore")))));
    }

    private static Object scoreGoods(Call call) {
        double start = number(call.param("start", "0"));
        double end = number(call.param("end", "0"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : Store.table("goods").where("isScore", "1")) {
            double score = number(g.get("needscore"));
            if (Store.text(g, "catId2").equals(call.param("goodsCatId2", "")) && score >= start && score < end) {
                found.add(Json.obj("goodsId", g.get("id"), "goodsSn", g.get("goodsSn"), "goodsImg", g.get("goodsImg"),
                        "goodsName", g.get("goodsName"), "needscore", g.get("needscore"), "marketPrice", g.get("marketPrice"),
                        "startTime", g.get("startTime"), "endTime", g.get("endTime")));
            }
        }
        List<Map<String, Object>> rows = page(found, pageOf(call));
        return Json.obj("status", rows.isEmpty() ? "0" : "1", "message", rows);
    }

    private static Object goodsDetail(Call call) {
        Map<String, Object> g = goods(call);
        if (g == null) {
            return failure("商品不存在");
        }
        Map<String, Object> reply = Json.obj("goodsId", g.get("id"));
        for (String key : new String[] {"goodsName", "marketPrice", "shopPrice", "goodsSn", "goodsPart", "goodsImg", "goodsStock"}) {
            reply.put(key, g.get(key));
        }
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Object thumbs(Call call) {
        Map<String, Object> g = goods(call);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        if (g != null && g.get("thumbs") != null) {
            for (Object path : (List<Object>) g.get("thumbs")) {
                data.add(Json.obj("goodsThumbs", path));
            }
        }
        return Json.obj("data", data);
    }

    private static Object attributes(Call call) {
        Map<String, Object> g = goods(call);
        return Json.obj("data", g == null || g.get("attrs") == null ? new ArrayList<Object>() : g.get("attrs"));
    }

    private static String page(Map<String, Object> g, String field) {
        String body = g == null ? "<p>商品不存在</p>" : Store.text(g, field);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static Object evaluations(Call call) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : Store.table("reviews").where("goodsId", call.param("goodsid", ""))) {
            data.add(Json.obj("userName", r.get("userName"), "content", r.get("content"), "createTime", r.get("createTime")));
        }
        return Json.obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private static Object rushBuy(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : Store.table("goods").where("rush", "1")) {
            found.add(Json.obj("goodsId", g.get("id"), "goodsName", g.get("goodsName"), "goodsImg", g.get("goodsImg"),
                    "shopPrice", g.get("shopPrice"), "marketPrice", g.get("marketPrice"), "createTime", g.get("createTime")));
        }
        List<Map<String, Object>> rows = page(found, pageOf(call));
        return Json.obj("status", rows.isEmpty() ? "0" : "1", "data", rows);
    }

    /** "[1,2]" as its items. */
    private static List<String> items(String list) {
        List<String> out = new ArrayList<String>();
        for (String item : list.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (!item.isEmpty()) {
                out.add(item);
            }
        }
        return out;
    }

    private static Object addOrder(Call call) {
        Map<String, Object> user = Store.table("users").get(call.param("uid", ""));
        if (user == null) {
            return failure("请先登录");
        }
        Map<String, Object> consignee = Store.table("addresses").get(call.param("consigneeid", ""));
        if (consignee == null || !Store.text(consignee, "uid").equals(user.get("id"))) {
            return failure("请先填写收货地址");
        }
        List<String> ids = items(call.param("goods", ""));
        List<String> nums = items(call.param("goodsnum", ""));
        if (ids.isEmpty() || ids.size() != nums.size()) {
            return failure("请选择商品");
        }
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        double total = 0;
        boolean score = false;
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> g = Store.table("goods").get(ids.get(i));
            int n = (int) number(nums.get(i));
            if (g == null || n < 1) {
                return failure("商品不存在");
            }
            if (n > number(g.get("goodsStock"))) {
                return failure(g.get("goodsName") + "库存不足");
            }
            score |= "1".equals(Store.text(g, "isScore"));
            total += n * number(g.get("1".equals(Store.text(g, "isScore")) ? "shopPrice" : "marketPrice"));
            lines.add(Json.obj("goodsId", g.get("id"), "goodsNums", String.valueOf(n), "goodsPrice", g.get("marketPrice"),
                    "goodsAttrId", "", "goodsAttrName", "", "goodsName", g.get("goodsName"), "goodsThums", g.get("goodsImg"),
                    "m_three", "", "isgoods", score ? "1" : "0", "goodsSn", g.get("goodsSn"), "goodsPart", g.get("goodsPart")));
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (Store.table("orders").all().size() + 1);
        Map<String, Object> order = Store.table("orders").insert(Json.obj("orderNo", orderNo, "uid", user.get("id"),
                "areaId1", consignee.get("areaId1"), "areaId2", consignee.get("areaId2"), "areaId3", consignee.get("areaId3"),
                "serviceId", consignee.get("serviceId"), "totalMoney", amount(total), "orderStatus", "-2", "deliverMoney", "0",
                "payType", score ? "2" : "", "deliverType", "1".equals(call.param("isself")) ? "1" : "0",
                "isSelf", call.param("isself", "0"), "userAddress", consignee.get("address"), "userName", consignee.get("name"),
                "userTel", consignee.get("phone"), "userPhone", consignee.get("phone"), "createTime", now(),
                "isAppraises", "0", "driverName", "", "plateNum", "", "expectedTime", "", "logisticsNum", "",
                "orderRemarks", call.param("orderRemarks", ""), "ucode", call.param("ucode", ""),
                "needreceipt", call.param("needreceipt", ""), "isScore", score ? "1" : "0"));
        for (Map<String, Object> line : lines) {
            line.put("orderId", order.get("id"));
            line.put("isgoods", order.get("isScore"));
            Store.table("orderGoods").insert(line);
        }
        List<Object> orderIds = new ArrayList<Object>();
        orderIds.add(order.get("id"));
        List<Object> orderNos = new ArrayList<Object>();
        orderNos.add(orderNo);
        return Json.obj("status", "1", "data", Json.obj("orderId", orderIds, "orderNo", orderNos));
    }

    /** The order with its lines, in the keys of getorder (detail: plus the detail keys). */
    private static Map<String, Object> view(Map<String, Object> order, boolean detail) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("orderId", order.get("id"));
        String[] keys = detail
                ? new String[] {"orderNo", "serviceId", "totalMoney", "orderStatus", "isSelf", "deliverMoney", "payType",
                        "deliverType", "userAddress", "userName", "userTel", "userPhone", "createTime", "isAppraises",
                        "driverName", "plateNum", "expectedTime", "logisticsNum"}
                : new String[] {"orderNo", "areaId1", "areaId2", "areaId3", "serviceId", "totalMoney", "orderStatus",
                        "deliverMoney", "payType", "deliverType", "userAddress", "userTel", "userPhone", "createTime", "isAppraises"};
        for (String key : keys) {
            out.put(key, order.get(key));
        }
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : Store.table("orderGoods").where("orderId", order.get("id"))) {
            Map<String, Object> g = new LinkedHashMap<String, Object>(line);
            if (!detail) {
                g.remove("goodsSn");
                g.remove("goodsPart");
            }
            goods.add(g);
        }
        out.put("goods", goods);
        return out;
    }

    private static Object orderList(Call call) {
        String status = call.param("status", "");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mine = Store.table("orders").where("uid", call.param("id", ""));
        for (int i = mine.size() - 1; i >= 0; i--) {
            String s = Store.text(mine.get(i), "orderStatus");
            // the paid tab (status 0) lists every paid order that is not finished yet
            boolean match = "0".equals(status) ? s.matches("[0-4]") : s.equals(status);
            if (match) {
                found.add(view(mine.get(i), false));
            }
        }
        List<Map<String, Object>> rows = page(found, pageOf(call));
        return Json.obj("status", rows.isEmpty() ? "0" : "1", "data", rows);
    }

    private static Map<String, Object> order(Call call, String key) {
        return Store.table("orders").get(call.param(key, ""));
    }

    private static Map<String, Object> orderByNo(Call call) {
        return Store.table("orders").first("orderNo", call.param("orderno", ""));
    }

    private static Object orderInfo(Call call) {
        Map<String, Object> order = order(call, "orderId");
        return order == null ? failure("订单不存在") : Json.obj("status", "1", "data", view(order, true));
    }

    private static Object confirmReceipt(Call call) {
        Map<String, Object> order = orderByNo(call);
        if (order == null || !Store.text(order, "orderStatus").matches("[0-4]")) {
            return failure("订单不能确认收货");
        }
        order.put("orderStatus", "5");
        return Json.obj("status", "1", "message", "已确认收货");
    }

    private static Object cancel(Call call) {
        Map<String, Object> order = order(call, "orderId");
        if (order == null || !"-2".equals(Store.text(order, "orderStatus"))) {
            return failure("只能取消未付款的订单");
        }
        order.put("orderStatus", "-1");
        return Json.obj("status", "1", "message", "订单已取消");
    }

    private static Object remind(Call call) {
        Map<String, Object> order = order(call, "orderId");
        if (order == null || !Store.text(order, "orderStatus").matches("[0-4]")) {
            return failure("该订单不能催单");
        }
        Store.table("reminders").insert(Json.obj("orderId", order.get("id"), "time", now()));
        return Json.obj("status", "1", "message", "已提醒商家尽快发货");
    }

    private static Object rate(Call call) {
        Map<String, Object> order = orderByNo(call);
        if (order == null || !"5".equals(Store.text(order, "orderStatus")) || "1".equals(Store.text(order, "isAppraises"))) {
            return failure("该订单不能评价");
        }
        Map<String, Object> user = Store.table("users").get(call.param("userid", ""));
        order.put("isAppraises", "1");
        for (Map<String, Object> line : Store.table("orderGoods").where("orderId", order.get("id"))) {
            Store.table("reviews").insert(Json.obj("goodsId", line.get("goodsId"), "orderNo", order.get("orderNo"),
                    "uid", call.param("userid", ""), "userName", Store.text(user, "userName").isEmpty() ? Store.text(user, "loginname")
                            : Store.text(user, "userName"),
                    "content", call.param("content", ""), "goodsscore", call.param("goodsscore", ""),
                    "score", call.param("score", ""), "pingjia", call.param("pingjia", ""), "createTime", now()));
        }
        return Json.obj("status", "1", "message", "评价成功");
    }

    /** The WeChat prepay data for an unpaid order; the pay stand-in answers unpaid, so it stays unpaid. */
    private static Object prepay(Call call) {
        Map<String, Object> order = order(call, "orderId");
        if (order == null || !"-2".equals(Store.text(order, "orderStatus"))) {
            return failure("订单不存在或已支付");
        }
        // The prepayId, nonceStr and sign are made up here: the id is "wx" plus a random UUID's
        // hex digits, and the sign is the upper-cased hex of the order number's String hashCode.
        // WeChat Pay is different: it issues prepay ids from its own unified-order API and checks
        // a sign computed over the payment fields with the merchant key, so WeChat Pay did not
        // issue these values and cannot verify them.
        return Json.obj("status", "1", "prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""),
                "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString(order.get("orderNo").hashCode()).toUpperCase());
    }

    private static Object areaStations(Call call) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        String area3 = call.param("area3", "");
        for (Map<String, Object> s : Store.table("stations").where("areaId1", call.param("area1", ""))) {
            if (Store.text(s, "areaId2").equals(call.param("area2", ""))
                    && ("0".equals(area3) || Store.text(s, "areaId3").equals(area3))) {
                data.add(Json.obj("id", s.get("id"), "remark", s.get("remark")));
            }
        }
        return data.isEmpty() ? Json.obj("status", "0") : Json.obj("status", "1", "data", data);
    }

    private static Object saveAddress(Call call) {
        if (Store.table("users").get(call.param("uid", "")) == null) {
            return failure("请先登录");
        }
        String phone = call.param("phone", "");
        if (call.param("name", "").trim().isEmpty() || phone.length() != 11 || call.param("address", "").trim().isEmpty()) {
            return failure("请填写完整信息");
        }
        Map<String, Object> row = Store.table("addresses").insert(Json.obj("uid", call.param("uid"), "name", call.param("name"),
                "phone", phone, "areaId1", call.param("areaid1", ""), "areaId2", call.param("areaid2", ""),
                "areaId3", call.param("areaid3", ""), "address", call.param("address"), "serviceId", call.param("serviceid", "")));
        return Json.obj("status", "1", "data", Json.obj("consigneeid", row.get("id")));
    }

    /** Pays a points order with the user's points. */
    private static Object useScore(Call call) {
        Map<String, Object> order = orderByNo(call);
        Map<String, Object> user = Store.table("users").get(call.param("uid", ""));
        if (order == null || user == null || !Store.text(order, "uid").equals(user.get("id"))
                || !"1".equals(Store.text(order, "isScore")) || !"-2".equals(Store.text(order, "orderStatus"))) {
            return failure("订单不能用积分兑换");
        }
        double balance = number(user.get("userScore"));
        double price = number(order.get("totalMoney"));
        if (balance < price) {
            return failure("积分不足");
        }
        user.put("userScore", amount(balance - price));
        order.put("orderStatus", "0");
        order.put("payTime", now());
        return Json.obj("status", "1", "message", "兑换成功", "userScore", amount(balance - price));
    }

    private static Object exchanges(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mine = Store.table("orders").where("uid", call.param("userId", ""));
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> order = mine.get(i);
            if ("1".equals(Store.text(order, "isScore")) && Store.text(order, "orderStatus").matches("[0-5]")) {
                for (Map<String, Object> line : Store.table("orderGoods").where("orderId", order.get("id"))) {
                    Map<String, Object> g = Store.table("goods").get(Store.text(line, "goodsId"));
                    found.add(Json.obj("goodsId", line.get("goodsId"), "goodsThums", line.get("goodsThums"),
                            "goodsName", line.get("goodsName"), "goodsPart", Store.text(g, "goodsPart"),
                            "goodsPrice", line.get("goodsPrice"), "needscore", Store.text(g, "needscore"),
                            "orderunique", order.get("orderNo")));
                }
            }
        }
        List<Map<String, Object>> rows = page(found, pageOf(call));
        return rows.isEmpty() ? Json.obj("status", "0") : Json.obj("status", "1", "data", rows);
    }

    private static Object lastTopUp(Call call) {
        List<Map<String, Object>> paid = Store.table("payments").where("tel", call.param("tel", ""));
        return Json.obj("paylist", Json.obj("time", paid.isEmpty() ? "暂无充值记录" : paid.get(paid.size() - 1).get("time")));
    }
}
