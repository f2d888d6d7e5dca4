/*
 * Part of the backend stand-in (see BackendServer): the drawer's notifications, destination and
 * referral. Notifications are kept per driver in the state's "notifications" and paged newest
 * first; each driver's destination is kept in "destinations"; the referral code and links are
 * made from the driver and the state's "referral" link bases.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Drawer {

    /** Notifications a page. */
    static final int PAGE_SIZE = 10;

    private Drawer() {
    }

    static void routes(BackendServer s) {
        // Page {page} (0-based) of the token's driver's notifications; totalPages is the last page's number.
        s.on("GET", "notifications/get-driver-notifications/{page}", true, c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.array("notifications")) {
                if (e.getAsJsonObject().get("driver_id").getAsString().equals(c.driver.get("id").getAsString())) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> b.get("created_date").getAsString().compareTo(a.get("created_date").getAsString()));
            int page = Integer.parseInt(c.path[0]);
            JsonArray result = new JsonArray();
            for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), (page + 1) * PAGE_SIZE); i++) {
                result.add(copy(mine.get(i), "id", "title", "message", "image", "created_date"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalPages", String.valueOf(Math.max(0, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1)));
            body.add("result", result);
            return ok(body);
        });
        s.on("GET", "notifications/get-a-notification/{id}", true, c -> {
            JsonObject n = s.find("notifications", "id", c.path[0]);
            if (n == null || !n.get("driver_id").equals(c.driver.get("id"))) {
                return error(404, "No such notification.");
            }
            JsonArray one = new JsonArray();
            one.add(copy(n, "id", "title", "message", "link", "image", "created_date"));
            return ok(one);
        });

        s.on("GET", "user/driver/get-driver-destination-status/{id}", true, c -> {
            if (s.driverBy("id", c.path[0]) == null) {
                return error(404, "No such driver.");
            }
            return ok(destination(s, c.path[0]));
        });
        // Status "true" sets the destination to the place sent; "false" resets it.
        s.on("POST", "user/driver/add-driver-destination-status/{id}", true, c -> {
            if (s.driverBy("id", c.path[0]) == null) {
                return error(404, "No such driver.");
            }
            boolean on = "true".equals(c.form.get("destination_status"));
            if (on && c.form.getOrDefault("destination_address", "").isEmpty()) {
                return error(400, "Please select your destination.");
            }
            JsonObject d = destination(s, c.path[0]);
            d.addProperty("destination_status", String.valueOf(on));
            for (String key : new String[]{"destination_address", "lat", "long"}) {
                d.addProperty(key, on ? c.form.getOrDefault(key, "") : "");
            }
            return ok(d);
        });

        s.on("GET", "user/referral/get-a-referral-code/{id}", true, c -> {
            JsonObject driver = s.driverBy("id", c.path[0]);
            if (driver == null) {
                return error(404, "No such driver.");
            }
            String code = driver.get("first_name").getAsString().toUpperCase(Locale.US) + driver.get("id").getAsString();
            JsonObject links = s.state.getAsJsonObject("referral");
            JsonObject body = new JsonObject();
            body.addProperty("referral_id", code);
            body.addProperty("driver_app_ref_url", links.get("driver_app").getAsString() + code);
            body.addProperty("user_app_ref_url", links.get("user_app").getAsString() + code);
            return ok(body);
        });
    }

    /** The driver's destination record, added (off, no place) on first use. */
    private static JsonObject destination(BackendServer s, String driverId) {
        JsonObject d = s.find("destinations", "driver_id", driverId);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("driver_id", driverId);
            d.addProperty("destination_status", "false");
            d.addProperty("destination_address", "");
            d.addProperty("lat", "");
            d.addProperty("long", "");
            s.array("destinations").add(d);
        }
        return d;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }
}
