/*
 * Part of the backend stand-in (see BackendServer): the driver's trips. Past and cancelled rides
 * are paged from the rides in its state, 10 a page, newest first, with 0-based pages and
 * totalPages the number of the last page (the app fetches pages 0..totalPages); a ride's details
 * join it with its driver, its rider and its service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.BackendServer.ok;

final class Trips {

    private static final int PAGE_SIZE = 10;

    private Trips() {
    }

    static void routes(BackendServer s) {
        s.on("GET", "rides/get-driver-past-rides/{user_id}/{page}", true, c -> page(s, c, "completed"));
        s.on("GET", "rides/get-driver-past-cancel-rides/{user_id}/{page}", true, c -> page(s, c, "cancelled"));
        s.on("GET", "rides/get-a-ride-details/{id}", true, c -> {
            JsonArray details = new JsonArray();
            JsonObject ride = s.find("rides", "id", c.path[0]);
            if (ride != null && ride.get("driver_id").getAsString().equals(c.driver.get("id").getAsString())) {
                JsonObject detail = ride.deepCopy();
                JsonObject rider = s.find("riders", "id", ride.get("app_user_id").getAsString());
                JsonObject service = s.find("services", "id", ride.get("service_id").getAsString());
                String[][] fields = {{"mobile", "mobile_number"}, {"firstname", "first_name"}, {"lastname", "last_name"}, {"email", "email"}};
                for (String[] field : fields) {
                    detail.add("driver_" + field[0], c.driver.get(field[1]));
                    detail.add("appuser_" + field[0], rider.get(field[1]));
                }
                detail.add("appuser_profile_pic", rider.get("profile_pic"));
                detail.add("payment_dues", c.driver.get("payment_dues"));
                detail.add("service_name", service.get("name"));
                detail.add("service_icon", service.get("service_icon"));
                details.add(detail);
            }
            return ok(details);
        });
    }

    /** One page of the driver's rides with this status: {"totalPages": last page, "result": [rows]}. */
    private static BackendServer.Reply page(BackendServer s, BackendServer.Call c, String status) {
        List<JsonObject> rides = s.rides(c.driver.get("id").getAsString(), status);
        int page = Integer.parseInt(c.path[1]);
        JsonArray result = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(rides.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject ride = rides.get(i), row = new JsonObject();
            for (String key : new String[]{"id", "pickup_location", "dropoff_location", "fares", "end_time", "cancelled_by"}) {
                row.add(key, ride.get(key));
            }
            row.add("service_icon", s.find("services", "id", ride.get("service_id").getAsString()).get("service_icon"));
            result.add(row);
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalPages", Math.max(0, (rides.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1));
        body.add("result", result);
        return ok(body);
    }
}
