package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): what the app's background jobs send.
 * - home/app/track (over https from the upload service): phone, alltrack = "lat,lng,yyyy-MM-dd HH:mm:ss#"
 *   repeated (may be empty) -> stores each point for the phone in trackPoints (phone, latitude,
 *   longitude, time); status "1", or status "0" and nothing stored when the phone is empty or a point
 *   is not "lat,lng,time".
 * - home/getui/getuiSendMsg: type, msgtype, tel (the receiver's phone), msgcontent, senderuid -> a
 *   message of that msgtype to the user with that phone (messages, see Profile), kept with the push
 *   client id of the receiver's last login (cid) to which it is pushed; status "1" and result, or
 *   status "0" and result when no user has that phone.
 */
final class Background {

    private Background() {
    }

    static void register() {
        Servers.site("home/app/track", Background::track);
        Servers.site("home/getui/getuiSendMsg", Background::sendMessage);
    }

    static Object track(Call call) {
        String phone = call.param("phone", "");
        String[] points = call.param("alltrack", "").split("#");
        if (phone.isEmpty()) {
            return Json.obj("status", "0");
        }
        for (String point : points) {
            if (!point.isEmpty() && !point.matches("(-?[\\d.]+(E-?\\d+)?,){2}[^,]+")) {
                return Json.obj("status", "0");
            }
        }
        for (String point : points) {
            if (!point.isEmpty()) {
                String[] fields = point.split(",");
                Store.table("trackPoints").insert(Json.obj("phone", phone, "latitude", fields[0],
                        "longitude", fields[1], "time", fields[2]));
            }
        }
        return Json.obj("status", "1");
    }

    static Object sendMessage(Call call) {
        Map<String, Object> receiver = Store.table("users").first("loginname", call.param("tel", ""));
        if (receiver == null) {
            return Json.obj("status", "0", "result", "该用户不存在");
        }
        Store.table("messages").insert(Json.obj("msgType", call.param("msgtype", ""), "sendUserId",
                call.param("senderuid", ""), "receiveUserId", receiver.get("id"), "msgStatus", "0", "msgFlag", "0",
                "msgTitle", "模式消息", "msgContent", call.param("msgcontent", ""), "createTime", Profile.now(),
                "phone", call.param("tel", ""), "cid", receiver.get("cid")));
        return Json.obj("status", "1", "result", "发送成功");
    }
}
