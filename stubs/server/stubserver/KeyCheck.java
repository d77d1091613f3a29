package stubserver;

/**
 * Stands in for the forum SDK's key-check server (http://admin.sdkvendor.example/api/app/check, asked
 * with the headers Key and Secret). It is a licence server, so it refuses every check: HTTP 403 and
 * status non-zero, the app key unknown (hasApp, isInitialize and isSet 0).
 */
final class KeyCheck {

    private KeyCheck() {
    }

    static void register() {
        Servers.route(80, "api/app/check", call -> Servers.Reply.json(403,
                Json.obj("status", 403, "hasApp", 0, "isInitialize", 0, "isSet", 0, "message", "app key not accepted")));
    }
}
