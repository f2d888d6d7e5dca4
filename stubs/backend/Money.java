/*
 * Part of the backend stand-in (see BackendServer): the driver's money screens. Wallet balance,
 * ride summary, weekly/monthly/yearly rides, targets, the weekly bonus and the downgrade opt-in,
 * every figure computed from the rides, wallet recharges, targets and settings in its state
 * (today's earnings are in Drivers). The tax (tax_rate percent) is the part of the commission that
 * goes in tax, so it is not taken from the driver's earnings again. Weeks start on Monday.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Money {

    private Money() {
    }

    static void routes(BackendServer s) {
        // What the wallet holds: recharges and paid cancellations in, commission and insurance of every ride out.
        s.on("GET", "wallet/get-wallet-balance/{user_id}", true, c -> {
            String id = c.driver.get("id").getAsString();
            double balance = 0;
            boolean record = !s.rides(id, "completed").isEmpty() || !s.rides(id, "cancelled").isEmpty();
            for (JsonElement e : s.array("wallet_recharges")) {
                if (e.getAsJsonObject().get("driver_id").getAsString().equals(id)) {
                    balance += e.getAsJsonObject().get("amount").getAsDouble();
                    record = true;
                }
            }
            // A driver without recharges or rides has no wallet record yet: an empty list.
            if (!record) {
                return ok(new JsonArray());
            }
            for (JsonObject ride : s.rides(id, "completed")) {
                balance -= ride.get("buraak_commission").getAsDouble() + ride.get("insurance_fee").getAsDouble();
            }
            for (JsonObject ride : s.rides(id, "cancelled")) {
                balance += ride.get("cancellation_fees").getAsDouble();
            }
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", money(balance));
            return list(amount);
        });
        s.on("GET", "user/driver/get-driver-summary-ride/{user_id}", true, c -> {
            String id = c.driver.get("id").getAsString();
            LocalDate today = LocalDate.now();
            JsonObject summary = totals(s, id, LocalDate.MIN);
            summary.addProperty("schedule_ride", String.valueOf(s.rides(id, "scheduled").size()));
            summary.addProperty("weekly_ride", String.valueOf(since(s, id, "completed", today.with(DayOfWeek.MONDAY)).size()));
            summary.addProperty("monthly_ride", String.valueOf(since(s, id, "completed", today.withDayOfMonth(1)).size()));
            summary.addProperty("yearly_ride", String.valueOf(since(s, id, "completed", today.withDayOfYear(1)).size()));
            return list(summary);
        });
        s.on("GET", "user/driver/get-driver-weekly-rides/{user_id}", true,
                c -> list(totals(s, c.driver.get("id").getAsString(), LocalDate.now().with(DayOfWeek.MONDAY))));
        s.on("GET", "user/driver/get-driver-monthly-rides/{user_id}", true,
                c -> list(totals(s, c.driver.get("id").getAsString(), LocalDate.now().withDayOfMonth(1))));
        s.on("GET", "user/driver/get-driver-yearly-rides/{user_id}", true,
                c -> list(totals(s, c.driver.get("id").getAsString(), LocalDate.now().withDayOfYear(1))));

        // The targets of the driver's city; completed_rides counts the rides of the target's last `days` days.
        s.on("GET", "targets/get-a-driver-targets/{user_id}", true, c -> {
            JsonArray targets = new JsonArray();
            for (JsonElement e : s.array("targets")) {
                JsonObject target = e.getAsJsonObject().deepCopy();
                if (target.get("city_id").equals(c.driver.get("city_id"))) {
                    LocalDate from = LocalDate.now().minusDays(target.get("days").getAsLong() - 1);
                    target.addProperty("completed_rides", String.valueOf(since(s, c.driver.get("id").getAsString(), "completed", from).size()));
                    targets.add(target);
                }
            }
            return ok(targets);
        });

        // The app asks this one without its token, by the driver's id.
        s.on("GET", "user/driver/get-drivers-ride-completion-rate-and-working-hours-in-current-week/{id}", false, c -> {
            JsonObject driver = s.driverBy("id", c.path[0]);
            if (driver == null) {
                return error(404, "No driver with this id.");
            }
            JsonObject settings = s.state.getAsJsonObject("bonus");
            JsonObject bonus = new JsonObject();
            bonus.addProperty("bonus_activation", settings.getAsJsonArray("city_ids").contains(driver.get("city_id")));
            if (!bonus.get("bonus_activation").getAsBoolean()) {
                bonus.addProperty("bonus_activation_msg", settings.get("inactive_msg").getAsString());
                return ok(bonus);
            }
            String id = driver.get("id").getAsString();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<JsonObject> completed = since(s, id, "completed", monday);
            int refused = 0;
            for (JsonObject ride : since(s, id, "cancelled", monday)) {
                refused += ride.get("cancelled_by").getAsString().equals("driver") ? 1 : 0;
            }
            long rate = completed.isEmpty() ? 0 : Math.round(100.0 * completed.size() / (completed.size() + refused));
            double required = settings.get("required_hours").getAsDouble();
            boolean earned = rate >= settings.get("required_completion_rate").getAsLong();
            JsonArray hours = new JsonArray();
            for (LocalDate day = monday; !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                double worked = 0;
                for (JsonObject ride : completed) {
                    if (BackendServer.ended(ride).toLocalDate().equals(day)) {
                        LocalDateTime start = LocalDateTime.parse(ride.get("start_time").getAsString(), BackendServer.TIME);
                        worked += Duration.between(start, BackendServer.ended(ride)).toMinutes() / 60.0;
                    }
                }
                earned &= worked >= required;
                JsonObject row = new JsonObject();
                row.addProperty("date", day.toString());
                row.addProperty("dayName", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                row.addProperty("totalhours", String.format(Locale.US, "%.1f", worked));
                row.addProperty("requiredHours", settings.get("required_hours").getAsString());
                hours.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("completionRate", rate + "%");
            data.addProperty("requiredComplationRate", settings.get("required_completion_rate").getAsString() + "%");
            data.addProperty("bonusAmount", earned ? settings.get("amount").getAsString() : "0");
            data.add("hoursData", hours);
            bonus.add("driverData", data);
            return ok(bonus);
        });

        // The opt-in to rides of the next cheaper service of the same type; status "true" or "false".
        s.on("GET", "user/driver/down-grade-service/{id}", true, c -> ok(downgrade(s, c.driver)));
        s.on("POST", "user/driver/down-grade-service/{id}", true, c -> {
            c.driver.addProperty("downgrade_status", c.form.get("status"));
            return ok(downgrade(s, c.driver));
        });
    }

    /** The driver's rides of this status that ended on or after the day. */
    private static List<JsonObject> since(BackendServer s, String driverId, String status, LocalDate from) {
        List<JsonObject> rides = s.rides(driverId, status);
        rides.removeIf(ride -> BackendServer.ended(ride).toLocalDate().isBefore(from));
        return rides;
    }

    /** Counts and sums of the driver's rides that ended on or after the day. */
    private static JsonObject totals(BackendServer s, String driverId, LocalDate from) {
        double revenue = 0, commission = 0, insurance = 0, earning = 0;
        List<JsonObject> completed = since(s, driverId, "completed", from);
        for (JsonObject ride : completed) {
            revenue += ride.get("fares").getAsDouble();
            commission += ride.get("buraak_commission").getAsDouble();
            insurance += ride.get("insurance_fee").getAsDouble();
            earning += BackendServer.earning(ride);
        }
        List<JsonObject> cancelled = since(s, driverId, "cancelled", from);
        int paid = 0;
        for (JsonObject ride : cancelled) {
            paid += ride.get("cancellation_fees").getAsDouble() > 0 ? 1 : 0;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("total_rides", String.valueOf(completed.size()));
        totals.addProperty("revenue", money(revenue));
        totals.addProperty("commission_amount", money(commission));
        totals.addProperty("insurance_amount", money(insurance));
        totals.addProperty("tax_amount", money(commission * s.state.get("tax_rate").getAsDouble() / 100));
        totals.addProperty("total_earning", money(earning));
        totals.addProperty("paid_cancelled_ride", String.valueOf(paid));
        totals.addProperty("unpaid_cancelled_ride", String.valueOf(cancelled.size() - paid));
        totals.addProperty("cancelled_ride", String.valueOf(cancelled.size()));
        return totals;
    }

    private static JsonObject downgrade(BackendServer s, JsonObject driver) {
        JsonObject own = s.find("services", "id", driver.get("service_id").getAsString());
        JsonObject cheaper = null;
        for (JsonElement e : s.array("services")) {
            JsonObject service = e.getAsJsonObject();
            double fare = service.get("base_fare").getAsDouble();
            if (service.get("type").equals(own.get("type")) && fare < own.get("base_fare").getAsDouble()
                    && (cheaper == null || fare > cheaper.get("base_fare").getAsDouble())) {
                cheaper = service;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", driver.has("downgrade_status") ? driver.get("downgrade_status").getAsString() : "false");
        body.addProperty("downgradeable", cheaper == null ? "" : cheaper.get("name").getAsString());
        return body;
    }

    private static BackendServer.Reply list(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return ok(rows);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
