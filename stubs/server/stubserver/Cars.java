package stubserver;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the user's cars, and the goods looked up by
 * the code on them.
 * - home/api/butleredit1: action "1" adds the user's own car (uid, phone, the car's fields, a photo file
 *   if one was chosen; a user has one own car), "0" edits an own car (cheid, phone, the fields, photo),
 *   "2" links the car of another user that was scanned (cheid, uid) -> {status "1" or "0", message}.
 * - home/api/butlerdelete: cheid -> {status}; an own car takes the links to it along.
 * - home/app/goods: goodsid = the code scanned or typed (the goods' goodsSn, or their id) -> the goods,
 *   flat, or {status "0", message} when no goods have it.
 * Table cars (listed by Obd's home/app/butlercha): id = cheId; realid "-1" for an own car, else the cheId
 * of the car a link is to; userid, userPhone, brand, plate, time, colour, Engine, Chariotest,
 * displacement, mileage, maintenance, verification, Insurance, photo (the uploaded picture), code (the
 * car's QR image, drawn here) and qr (the text in that image: the car as JSON under the names the app's
 * car record has, which the scanner of the user who links it reads). A link is a copy of the own car
 * that follows its edits. Dates are kept as a date column keeps them: yyyy-MM-dd, "0000-00-00" for none.
 */
final class Cars {

    /** The car's fields as the app posts them, and as the list answers them. */
    private static final String[] PARAMS = {"brand", "plate", "time", "colour", "engine", "chariotest", "displacement",
        "mileage", "maintenance", "verification", "insurance"};
    private static final String[] KEYS = {"brand", "plate", "time", "colour", "Engine", "Chariotest", "displacement",
        "mileage", "maintenance", "verification", "Insurance"};
    private static final String[] DATES = {"time", "maintenance", "verification", "Insurance"};

    private Cars() {
    }

    static void register() {
        Servers.site("home/api/butleredit1", Cars::edit);
        Servers.site("home/api/butlerdelete", Cars::delete);
        Servers.site("home/app/goods", Cars::goodsByCode);
    }

    private static Store.Table cars() {
        return Store.table("cars");
    }

    private static Map<String, Object> reply(String status, String message) {
        return Json.obj("status", status, "message", message);
    }

    private static Object edit(Call call) throws IOException {
        String action = call.param("action", "");
        if (action.equals("1")) {
            return add(call);
        } else if (action.equals("0")) {
            return update(call);
        } else if (action.equals("2")) {
            return link(call);
        }
        return reply("0", "未知的操作");
    }

    private static Object add(Call call) throws IOException {
        String uid = call.param("uid", "");
        if (Store.table("users").get(uid) == null) {
            return reply("0", "用户不存在");
        }
        if (cars().where("userid", uid).stream().anyMatch(row -> "-1".equals(row.get("realid")))) {
            return reply("0", "您已经有车了");
        }
        Map<String, Object> car = cars().insert(Json.obj("realid", "-1", "userid", uid, "photo", ""));
        car.put("cheId", car.get("id"));
        fill(car, call);
        return reply("1", "添加车辆成功");
    }

    private static Object update(Call call) throws IOException {
        Map<String, Object> car = cars().get(call.param("cheid", ""));
        if (car == null || !"-1".equals(car.get("realid"))) {
            return reply("0", "没有这辆车");
        }
        fill(car, call);
        return reply("1", "修改车辆成功");
    }

    private static Object link(Call call) {
        String uid = call.param("uid", "");
        Map<String, Object> car = cars().get(call.param("cheid", ""));
        if (Store.table("users").get(uid) == null) {
            return reply("0", "用户不存在");
        }
        if (car == null || !"-1".equals(car.get("realid"))) {
            return reply("0", "没有这辆车");
        }
        if (uid.equals(car.get("userid"))) {
            return reply("0", "这是您自己的车辆");
        }
        if (cars().where("userid", uid).stream().anyMatch(row -> car.get("cheId").equals(row.get("realid")))) {
            return reply("0", "您已经关联了这辆车");
        }
        Map<String, Object> link = cars().insert(Json.obj("realid", car.get("cheId"), "userid", uid));
        link.put("cheId", link.get("id"));
        copy(car, link);
        return reply("1", "关联车辆成功");
    }

    /** Takes the car's fields, phone and photo from the request, draws its QR image again and updates its links. */
    private static void fill(Map<String, Object> car, Call call) throws IOException {
        for (int i = 0; i < PARAMS.length; i++) {
            car.put(KEYS[i], call.param(PARAMS[i], ""));
        }
        for (String date : DATES) {
            if (!Store.text(car, date).matches("\\d{4}-\\d{2}-\\d{2}")) {
                car.put(date, "0000-00-00");
            }
        }
        car.put("userPhone", call.param("phone", ""));
        if (call.files.containsKey("photo")) {
            car.put("photo", Servers.saveUpload(call.files.get("photo")));
        }
        Map<String, Object> qr = Json.obj("cheid", car.get("cheId"));
        for (int i = 0; i < PARAMS.length; i++) {
            qr.put(PARAMS[i], car.get(KEYS[i]));
        }
        qr.put("cheURL", car.get("photo"));
        car.put("qr", Json.write(qr));
        car.put("code", Servers.saveUpload(new Call.Upload("qr" + car.get("cheId") + ".png", QrCode.png(Json.write(qr), 8))));
        for (Map<String, Object> link : cars().where("realid", car.get("cheId"))) {
            copy(car, link);
        }
    }

    /** A link shows the car as its owner keeps it. */
    private static void copy(Map<String, Object> car, Map<String, Object> link) {
        for (String key : KEYS) {
            link.put(key, car.get(key));
        }
        for (String key : new String[] {"userPhone", "photo", "code", "qr"}) {
            link.put(key, car.get(key));
        }
    }

    private static Object delete(Call call) {
        Map<String, Object> car = cars().remove(call.param("cheid", ""));
        if (car == null) {
            return Json.obj("status", "0");
        }
        if ("-1".equals(car.get("realid"))) {
            for (Map<String, Object> link : cars().where("realid", car.get("cheId"))) {
                cars().remove(Store.text(link, "id"));
            }
        }
        return Json.obj("status", "1");
    }

    private static Object goodsByCode(Call call) {
        String code = call.param("goodsid", "").trim();
        Map<String, Object> goods = code.isEmpty() ? null : Store.table("goods").first("goodsSn", code);
        if (goods == null && !code.isEmpty()) {
            goods = Store.table("goods").get(code);
        }
        if (goods == null) {
            return reply("0", "没有这个商品");
        }
        return Json.obj("goodsId", goods.get("id"), "goodsName", goods.get("goodsName"), "goodsSn", goods.get("goodsSn"),
                "goodsImg", goods.get("goodsImg"), "shopPrice", goods.get("shopPrice"));
    }
}
