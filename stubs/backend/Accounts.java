/*
 * Part of the backend stand-in (see BackendServer): the way in. Login by mobile number and a
 * one-time code, sign-up with its own code, the lists the sign-up form offers, and going online
 * and offline. Codes are kept per number in BackendServer.codes (printed, as the SMS would bring
 * them); tokens are issued into BackendServer.tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.message;
import static backend.BackendServer.ok;

final class Accounts {

    private Accounts() {
    }

    static void routes(BackendServer s) {
        s.on("POST", "user/auth/driver-validation-without-otp", false, c -> {
            JsonObject body = message("Validated");
            body.addProperty("exists", s.driverBy("mobile_number", c.form.get("mobile_number")) != null);
            return ok(body);
        });
        s.on("POST", "user/auth/send-driver-otp", false, c -> {
            String mobile = c.form.get("mobile_number");
            if (s.driverBy("mobile_number", mobile) == null) {
                return error(404, "No driver is registered with this number.");
            }
            s.sendCode(mobile);
            return ok(message("A verification code has been sent to 0" + mobile + "."));
        });
        s.on("POST", "user/auth/driver-login", false, c -> {
            String mobile = c.form.get("mobile_number");
            JsonObject driver = s.driverBy("mobile_number", mobile);
            if (driver == null) {
                return error(404, "No driver is registered with this number.");
            }
            if (!checkCode(s, mobile, c.form.get("otp"))) {
                return error(401, "The verification code is not correct.");
            }
            s.codes.remove(mobile);
            driver.addProperty("fcm_token", c.form.get("fcm_token"));
            JsonObject info = message("Login successful.");
            for (String key : new String[]{"id", "first_name", "last_name", "email", "mobile_number", "profile_pic", "downgradeable", "status"}) {
                info.add(key, driver.get(key));
            }
            info.addProperty("token", s.issueToken(driver));
            return ok(info);
        });

        s.on("POST", "user/driver/register-driver-otp", false, c -> {
            String mobile = c.form.get("mobile_number");
            if (s.driverBy("mobile_number", mobile) != null) {
                return error(409, "This number is already registered. Please login.");
            }
            s.sendCode(mobile);
            return ok(message("A verification code has been sent to 0" + mobile + "."));
        });
        s.on("POST", "user/driver/register-driver-otp-check", false, c -> checkCode(s, c.form.get("mobile_number"), c.form.get("otp"))
                ? ok(message("Your number is verified.")) : error(400, "The verification code is not correct."));
        s.on("GET", "services/get-all-services", false, c -> ok(s.array("services")));
        s.on("GET", "vehicles/get-all-vehicles-by-service/{id}", false, c -> {
            JsonArray vehicles = new JsonArray();
            for (JsonElement v : s.array("vehicles")) {
                if (v.getAsJsonObject().get("service_id").getAsString().equals(c.path[0])) {
                    vehicles.add(v);
                }
            }
            return ok(vehicles);
        });
        s.on("GET", "cities/get-all-cities", false, c -> ok(s.array("cities")));
        s.on("POST", "user/driver/register-driver", false, c -> {
            Map<String, String> f = c.form;
            String mobile = f.get("mobile_number");
            if (s.driverBy("mobile_number", mobile) != null) {
                return error(409, "This number is already registered. Please login.");
            }
            if (s.find("riders", "mobile_number", mobile) != null) {
                return error(401, "This number is registered with the user app.");
            }
            for (String key : new String[]{"first_name", "last_name", "email", "cnic", "car_number", "vehicle_id", "service", "city_id"}) {
                if (f.getOrDefault(key, "").isEmpty()) {
                    return error(400, key + " is required.");
                }
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("id", s.nextId("drivers"));
            for (String key : new String[]{"mobile_number", "first_name", "last_name", "email", "cnic", "car_number", "vehicle_id", "city_id"}) {
                driver.addProperty(key, f.get(key));
            }
            driver.addProperty("service_id", f.get("service"));
            driver.addProperty("referred_by", f.getOrDefault("referal_code", ""));
            driver.addProperty("profile_pic", "");
            JsonObject documents = new JsonObject();
            for (Map.Entry<String, String> part : c.files.entrySet()) {
                String name = driver.get("id").getAsString() + "_" + part.getKey() + ".jpg";
                s.files.put(name, part.getValue());
                documents.addProperty(part.getKey(), name);
                if (part.getKey().equals("file_profile")) {
                    driver.addProperty("profile_pic", name);
                }
            }
            driver.add("documents", documents);
            driver.addProperty("status", "pending");
            driver.addProperty("downgradeable", "false");
            driver.addProperty("online_status", "offline");
            driver.addProperty("payment_dues", "");
            s.array("drivers").add(driver);
            return ok(message("Your registration is complete."));
        });

        s.on("GET", "user/driver/go-online/{user_id}", true, c -> setOnlineStatus(c, "online"));
        s.on("GET", "user/driver/go-offline/{user_id}", true, c -> setOnlineStatus(c, "offline"));
    }

    /** True when the code is the one last sent to the number. */
    private static boolean checkCode(BackendServer s, String mobile, String code) {
        return code != null && code.equals(s.codes.get(mobile));
    }

    private static BackendServer.Reply setOnlineStatus(BackendServer.Call c, String status) {
        c.driver.addProperty("online_status", status);
        return ok(message("You are " + status + "."));
    }
}
