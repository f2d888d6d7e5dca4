/*
 * Part of the backend stand-in (see BackendServer): what the main screen asks about the driver
 * (today's earnings, the ride under way, payment dues) and the driver's profile, computed from
 * the drivers and rides in its state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.message;
import static backend.BackendServer.ok;

final class Drivers {

    /** The steps of a ride under way, as the app names them (SharedHelper ride_status). */
    static final String[] IN_RIDE = {"accepted", "waitingforpickup", "pickedup", "dropped", "paymentCompleted"};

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

        // The ride the driver is in, or the request waiting for an answer, with its step in the app's
        // words, or "notInRide".
        s.on("GET", "rides/is-driver-in-ride/{user_id}", true, c -> {
            JsonObject status = message("You are not in a ride.");
            status.addProperty("ride_id", "");
            status.addProperty("ride_status", "notInRide");
            for (String step : IN_RIDE) {
                for (JsonObject ride : s.rides(c.driver.get("id").getAsString(), step)) {
                    status = message("You are in a ride.");
                    status.add("ride_id", ride.get("id"));
                    status.addProperty("ride_status", step);
                }
            }
            for (JsonObject ride : s.rides(c.driver.get("id").getAsString(), "requested")) {
                status = message("A ride request is waiting for you.");
                status.add("ride_id", ride.get("id"));
                status.addProperty("ride_status", "newRequest");
            }
            return ok(status);
        });
        s.on("GET", "user/driver/get-driver-status/{user_id}", true, c -> {
            JsonObject status = message("Driver status");
            status.add("status", c.driver.get("status"));
            status.add("payment_dues", c.driver.get("payment_dues"));
            return ok(status);
        });

        s.on("GET", "user/driver/get-a-driver/{user_id}", true, c -> {
            JsonArray profile = new JsonArray();
            profile.add(c.driver);
            return ok(profile);
        });
        // Saves mobile number and email, and the picture when one is sent (file part "file_profile").
        s.on("PUT", "user/driver/update-driver-profile/{user_id}", true, c -> {
            String mobile = c.form.getOrDefault("mobile_number", ""), email = c.form.getOrDefault("email", "");
            if (mobile.isEmpty() || email.isEmpty()) {
                return error(400, "Mobile number and email are required.");
            }
            JsonObject byMobile = s.driverBy("mobile_number", mobile), byEmail = s.driverBy("email", email);
            if (byMobile != null && byMobile != c.driver || byEmail != null && byEmail != c.driver) {
                return error(409, "Email / mobile already exists.");
            }
            c.driver.addProperty("mobile_number", mobile);
            c.driver.addProperty("email", email);
            String picture = c.files.get("file_profile");
            if (picture != null) {
                String name = c.driver.get("id").getAsString() + "_profile_" + (s.files.size() + 1) + ".jpg";
                s.files.put(name, picture);
                c.driver.addProperty("profile_pic", name);
            }
            JsonObject updated = message("Profile updated.");
            for (String key : new String[]{"first_name", "last_name", "email", "mobile_number", "profile_pic"}) {
                updated.add(key, c.driver.get(key));
            }
            return ok(updated);
        });
    }
}
