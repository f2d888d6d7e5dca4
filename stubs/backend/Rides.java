/*
 * Part of the backend stand-in (see BackendServer): the ride workflow. Each step moves the
 * driver's ride from one state to the next (requested, accepted, waitingforpickup, pickedup,
 * dropped, paymentCompleted, completed; or rejected, expired, cancelled) and a step out of order
 * gets {"msg"}. The fare is computed at drop-off from the ride_path the app sends and the
 * service's rates. Also the driver's location, fake GPS reports, the ride's chat, and the rider's
 * side of RideSocket (/api/rider/...) for runs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.message;
import static backend.BackendServer.ok;

final class Rides {

    private Rides() {
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Minutes to drive the distance in town (25 km/h), at least one. */
    static long minutes(double km) {
        return Math.max(1, Math.round(km / 25 * 60));
    }

    /** Length in km of a ride path as the app keeps it: " lng lat, lng lat,". */
    static double pathKm(String path) {
        double km = 0;
        double[] last = null;
        for (String point : path.split(",")) {
            String[] lngLat = point.trim().split(" ");
            if (lngLat.length == 2) {
                double[] next = {Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])};
                km += last == null ? 0 : km(last[0], last[1], next[0], next[1]);
                last = next;
            }
        }
        return km;
    }

    private static String now() {
        return LocalDateTime.now().format(BackendServer.TIME);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Ends a cancelled ride: its time, and the service's cancellation fee once the driver had come. */
    static void cancelled(BackendServer s, JsonObject ride) {
        boolean arrived = ride.has("arrived_time");
        String fee = arrived ? s.find("services", "id", ride.get("service_id").getAsString()).get("cancellation_fees").getAsString() : "0";
        ride.addProperty("end_time", now());
        for (String key : new String[]{"distance_km", "base_fare", "distance_fare", "time_fare", "discount", "buraak_commission", "insurance_fee"}) {
            ride.addProperty(key, "0");
        }
        ride.addProperty("fares", fee);
        ride.addProperty("cancellation_fees", fee);
    }

    /** The ride with this id, if it is the driver's and at this step; else null. */
    private static JsonObject ride(BackendServer s, BackendServer.Call c, String rideId, String step) {
        JsonObject ride = s.find("rides", "id", rideId);
        return ride != null && ride.get("driver_id").equals(c.driver.get("id")) && ride.get("status").getAsString().equals(step) ? ride : null;
    }

    private static BackendServer.Reply outOfStep(BackendServer s, String rideId) {
        JsonObject ride = s.find("rides", "id", rideId);
        return error(400, ride == null ? "There is no ride " + rideId + "."
                : "Ride " + rideId + " can't take this step: it is " + ride.get("status").getAsString() + ".");
    }

    /** The ride as the ride screens show it: rider, places and service. */
    private static JsonObject view(BackendServer s, JsonObject ride, String msg) {
        JsonObject rider = s.find("riders", "id", ride.get("app_user_id").getAsString());
        JsonObject view = message(msg);
        view.add("ride_id", ride.get("id"));
        view.add("ride_status", ride.get("status"));
        view.add("appUser_first_name", rider.get("first_name"));
        view.add("appUser_last_name", rider.get("last_name"));
        view.add("appUser_mobile", rider.get("mobile_number"));
        view.add("appUser_profile_pic", rider.get("profile_pic"));
        view.add("user_rating", rider.get("rating"));
        view.add("pickup_address", ride.get("pickup_location"));
        view.add("dropoff_address", ride.get("dropoff_location"));
        for (String key : new String[]{"pickup_lat", "pickup_long", "dropoff_lat", "dropoff_long"}) {
            view.add(key, ride.get(key));
        }
        view.add("service_name", s.find("services", "id", ride.get("service_id").getAsString()).get("name"));
        return view;
    }

    static void routes(BackendServer s) {
        s.on("GET", "rides/accept-ride-request/{user_id}/{ride_id}", true, c -> {
            JsonObject ride = ride(s, c, c.path[1], "requested");
            if (ride == null) {
                return outOfStep(s, c.path[1]);
            }
            ride.addProperty("status", "accepted");
            ride.addProperty("accepted_time", now());
            JsonObject view = view(s, ride, "Ride accepted.");
            view.addProperty("eta", c.driver.has("lat") ? minutes(km(c.driver.get("lat").getAsDouble(), c.driver.get("long").getAsDouble(),
                    ride.get("pickup_lat").getAsDouble(), ride.get("pickup_long").getAsDouble())) + " min" : "");
            return ok(view);
        });
        s.on("POST", "rides/reject-ride-request", true, c -> {
            JsonObject ride = ride(s, c, c.form.get("ride_id"), "requested");
            if (ride == null) {
                return outOfStep(s, c.form.get("ride_id"));
            }
            ride.addProperty("status", "rejected");
            ride.addProperty("end_time", now());
            return ok(message("Ride rejected."));
        });
        s.on("POST", "rides/waiting-for-pickup-ride", true, c -> {
            JsonObject ride = ride(s, c, c.form.get("ride_id"), "accepted");
            if (ride == null) {
                return outOfStep(s, c.form.get("ride_id"));
            }
            ride.addProperty("status", "waitingforpickup");
            ride.addProperty("arrived_time", now());
            JsonObject view = view(s, ride, "The rider has been told that you have arrived.");
            view.add("arrived_time", ride.get("arrived_time"));
            return ok(view);
        });
        s.on("POST", "rides/pickedup-ride", true, c -> {
            JsonObject ride = ride(s, c, c.form.get("ride_id"), "waitingforpickup");
            if (ride == null) {
                return outOfStep(s, c.form.get("ride_id"));
            }
            ride.addProperty("status", "pickedup");
            ride.addProperty("start_time", now());
            ride.addProperty("pickup_lat", c.form.get("lat"));
            ride.addProperty("pickup_long", c.form.get("long"));
            JsonObject view = view(s, ride, "Ride started.");
            view.add("pickedup_time", ride.get("start_time"));
            return ok(view);
        });
        // The fare: the service's base fare, its rate per km over the path driven (or the straight
        // line from the pickup when no path came) and its rate per minute; commission and insurance
        // are the service's.
        s.on("POST", "rides/dropoff-ride", true, c -> {
            Map<String, String> f = c.form;
            JsonObject ride = ride(s, c, f.get("ride_id"), "pickedup");
            if (ride == null) {
                return outOfStep(s, f.get("ride_id"));
            }
            JsonObject service = s.find("services", "id", ride.get("service_id").getAsString());
            double km = pathKm(f.getOrDefault("ride_path", ""));
            if (km == 0) {
                km = km(ride.get("pickup_lat").getAsDouble(), ride.get("pickup_long").getAsDouble(),
                        Double.parseDouble(f.get("lat")), Double.parseDouble(f.get("long")));
            }
            LocalDateTime end = LocalDateTime.now();
            long minutes = Math.max(1, (Duration.between(LocalDateTime.parse(ride.get("start_time").getAsString(), BackendServer.TIME), end).getSeconds() + 59) / 60);
            double distanceFare = km * service.get("rate_per_km").getAsDouble(), timeFare = minutes * service.get("rate_per_min").getAsDouble();
            double fare = Math.round(service.get("base_fare").getAsDouble() + distanceFare + timeFare);
            ride.addProperty("status", "dropped");
            ride.addProperty("end_time", end.format(BackendServer.TIME));
            ride.addProperty("dropoff_lat", f.get("lat"));
            ride.addProperty("dropoff_long", f.get("long"));
            ride.addProperty("distance_points", f.getOrDefault("ride_path", ""));
            ride.addProperty("distance_km", String.format(Locale.US, "%.1f", km));
            ride.add("base_fare", service.get("base_fare"));
            ride.addProperty("distance_fare", money(distanceFare));
            ride.addProperty("time_fare", money(timeFare));
            ride.addProperty("discount", "0");
            ride.addProperty("fares", String.valueOf((long) fare));
            ride.addProperty("buraak_commission", money(fare * service.get("commission").getAsDouble() / 100));
            ride.add("insurance_fee", service.get("insuarance_fees"));
            ride.addProperty("cancellation_fees", "0");
            JsonObject view = view(s, ride, "Ride ended.");
            view.add("fare", ride.get("fares"));
            view.add("ride_fare", ride.get("fares"));
            view.addProperty("ride_time", minutes + " min");
            for (String key : new String[]{"base_fare", "distance_fare", "time_fare", "discount", "buraak_commission", "insurance_fee"}) {
                view.add(key, ride.get(key));
            }
            view.addProperty("wallet", "0");
            return ok(view);
        });
        s.on("POST", "rides/complete-ride-payment", true, c -> {
            JsonObject ride = ride(s, c, c.form.get("ride_id"), "dropped");
            if (ride == null) {
                return outOfStep(s, c.form.get("ride_id"));
            }
            if (!ride.get("fares").getAsString().equals(c.form.get("fare"))) {
                return error(400, "The fare of ride " + ride.get("id").getAsString() + " is Rs. " + ride.get("fares").getAsString() + ".");
            }
            ride.addProperty("status", "paymentCompleted");
            JsonObject paid = message("Payment received.");
            paid.add("appUser_profile_pic", view(s, ride, "").get("appUser_profile_pic"));
            return ok(paid);
        });
        s.on("PUT", "rides/saving-driver-ride-review/{ride_id}", true, c -> {
            JsonObject ride = ride(s, c, c.path[0], "paymentCompleted");
            if (ride == null) {
                return outOfStep(s, c.path[0]);
            }
            ride.addProperty("status", "completed");
            ride.addProperty("appUser_ratings", c.form.get("ratings"));
            ride.addProperty("appUser_comment", c.form.get("comment"));
            return ok(message("Thank you for your review."));
        });
        s.on("POST", "rides/driver-cancel-ride-research", true, c -> {
            JsonObject ride = ride(s, c, c.form.get("ride_id"), "accepted");
            ride = ride != null ? ride : ride(s, c, c.form.get("ride_id"), "waitingforpickup");
            if (ride == null) {
                return outOfStep(s, c.form.get("ride_id"));
            }
            ride.addProperty("status", "cancelled");
            ride.addProperty("cancelled_by", "driver");
            ride.addProperty("cancel_reason", c.form.get("reason"));
            cancelled(s, ride);
            return ok(message("Ride cancelled."));
        });

        s.on("GET", "rides/update-driver-location/{user_id}/{lat}/{long}", true, c -> {
            c.driver.addProperty("lat", c.path[1]);
            c.driver.addProperty("long", c.path[2]);
            return ok(message("Location updated."));
        });
        s.on("GET", "rides/store-driver-updated-location/{user_id}/{lat}/{long}/{ride_id}", true, c -> {
            JsonObject ride = ride(s, c, c.path[3], "pickedup");
            if (ride == null) {
                return outOfStep(s, c.path[3]);
            }
            c.driver.addProperty("lat", c.path[1]);
            c.driver.addProperty("long", c.path[2]);
            ride.addProperty("distance_points", ride.get("distance_points").getAsString() + " " + c.path[2] + " " + c.path[1] + ",");
            return ok(message("Ride path updated."));
        });
        s.on("GET", "user/driver/fake-gps/{user_id}", true, c -> {
            c.driver.addProperty("fake_gps", c.driver.has("fake_gps") ? c.driver.get("fake_gps").getAsInt() + 1 : 1);
            return ok(message("Mock locations are not allowed."));
        });
        s.on("GET", "chat/get-a-ride-chat/{ride_id}", true, c -> {
            JsonArray chat = new JsonArray();
            for (JsonElement e : s.array("chats")) {
                if (e.getAsJsonObject().get("ride_id").getAsString().equals(c.path[0])) {
                    chat.add(e);
                }
            }
            return ok(chat);
        });

        s.on("POST", "rider/book-ride", false, c -> {
            Map<String, String> f = c.form;
            String rideId = s.socket.book(f.get("app_user_id"), f.get("service_id"), f.get("pickup_address"),
                    Double.parseDouble(f.get("pickup_lat")), Double.parseDouble(f.get("pickup_long")), f.get("dropoff_address"),
                    Double.parseDouble(f.get("dropoff_lat")), Double.parseDouble(f.get("dropoff_long")));
            if (rideId == null) {
                return error(404, "No driver is available near you.");
            }
            JsonObject booked = message("Ride requested.");
            booked.addProperty("ride_id", rideId);
            return ok(booked);
        });
        s.on("POST", "rider/cancel-ride/{ride_id}", false, c -> s.socket.cancel(c.path[0])
                ? ok(message("Ride cancelled.")) : outOfStep(s, c.path[0]));
        s.on("POST", "rider/send-message/{ride_id}", false, c -> s.socket.say(c.path[0], c.form.get("message"))
                ? ok(message("Message sent.")) : outOfStep(s, c.path[0]));
    }
}
