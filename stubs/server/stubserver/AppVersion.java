package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the app's released versions (table
 * appVersions: id, type, versionCode, versionName, url = the package's path relative to the site root;
 * seed.json holds the release the app was built as).
 * - home/app/getAppVersion: type -> status "1" and the newest version of that type (versionCode,
 *   versionName, url; of equal codes the last published), or status "0" and msg1 when there is none.
 * - admin/app/version: type, versionCode, versionName and the package as file part "file" -> publishes a
 *   release, as the site's admin does; status "1" and url.
 */
final class AppVersion {

    private AppVersion() {
    }

    static void register() {
        Servers.site("home/app/getAppVersion", AppVersion::newest);
        Servers.site("admin/app/version", AppVersion::publish);
    }

    static Object newest(Call call) {
        Map<String, Object> newest = null;
        for (Map<String, Object> row : Store.table("appVersions").where("type", call.param("type", ""))) {
            if (newest == null || code(row) >= code(newest)) {
                newest = row;
            }
        }
        if (newest == null) {
            return Json.obj("status", "0", "msg1", "没有该类型的版本");
        }
        return Json.obj("status", "1", "versionCode", Store.text(newest, "versionCode"),
                "versionName", Store.text(newest, "versionName"), "url", Store.text(newest, "url"));
    }

    static Object publish(Call call) {
        Call.Upload file = call.files.get("file");
        if (file == null || call.param("type", "").isEmpty()) {
            return Json.obj("status", "0", "msg1", "缺少类型或安装包");
        }
        String url = Servers.saveUpload(file);
        Store.table("appVersions").insert(Json.obj("type", call.param("type"), "versionCode",
                call.param("versionCode", "0"), "versionName", call.param("versionName", ""), "url", url));
        return Json.obj("status", "1", "url", url);
    }

    private static long code(Map<String, Object> row) {
        String text = Store.text(row, "versionCode");
        return text.matches("\\d{1,18}") ? Long.parseLong(text) : 0;
    }
}
