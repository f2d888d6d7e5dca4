/*
 * Part of the backend stand-in (see BackendServer): what the main screen asks about the driver,
 * computed from the drivers and rides in its state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

import static backend.BackendServer.ok;

final class Drivers {

    private Drivers() {
    }

    static void routes(BackendServer s) {
        // The rides the driver finished today, with what each earned the driver.
        s.on("GET", "wallet/get-driver-today-earning/{user_id}", true, c -> {
            JsonArray today = new JsonArray();
            for (JsonObject ride : s.rides(c.driver.get("id").getAsString(), "completed")) {
                if (BackendServer.ended(ride).toLocalDate().equals(LocalDate.now())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "start_time", "end_time", "distance_km"}) {
                        row.add(key, ride.get(key));
                    }
                    row.addProperty("driver_commission", String.format(Locale.US, "%.2f", BackendServer.earning(ride)));
                    today.add(row);
                }
            }
            return ok(today);
        });
    }
}
