/*
 * Stand-in for the app's socket.io server, which can't be had here (see README.md). It runs on
 * this machine with netty-socketio (it speaks the 1.x protocol of the app's socket.io-client), over
 * TLS with the backend stand-in's certificate (BackendServer.tls()), and
 * shares its state with the backend stand-in: a connection is accepted when its ?token= is one the
 * backend issued, and the socket is then the driver's.
 *
 * It emits to the driver what the driver did not cause: a new request when a rider books near an
 * online driver, the expiry of an unanswered request, the rider's cancellation and the rider's
 * chat messages; it answers the driver's "sendMessageByDriver" with "messageSent" or
 * "messageNotSend". The rider's side is this class's own calls (book, cancel, say), which the
 * backend also serves under /api/rider/ for runs.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RideSocket {

    private final BackendServer backend;
    private final SocketIOServer server;
    /** The open socket of each driver, by driver id. */
    private final Map<String, SocketIOClient> drivers = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ride-timers");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ScheduledFuture<?>> expiries = new ArrayList<>();

    public RideSocket(BackendServer backend, int port) throws IOException {
        this.backend = backend;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        BackendServer.tls();
        config.setKeyStore(Files.newInputStream(BackendServer.KEYSTORE));
        config.setKeyStorePassword(BackendServer.STORE_PASSWORD);
        config.setKeyStoreFormat("PKCS12");
        config.setSSLProtocol("TLS");
        config.setAuthorizationListener(handshake -> backend.tokens.containsKey(handshake.getSingleUrlParam("token")));
        server = new SocketIOServer(config);
        server.addConnectListener(client -> drivers.put(driverId(client), client));
        server.addDisconnectListener(client -> drivers.remove(driverId(client), client));
        server.addEventListener("sendMessageByDriver", Map.class, (client, data, ack) -> {
            synchronized (backend) {
                JsonObject ride = backend.find("rides", "id", String.valueOf(data.get("ride_id")));
                String message = String.valueOf(data.get("message"));
                if (ride == null || !ride.get("driver_id").getAsString().equals(driverId(client))
                        || !Arrays.asList(Drivers.IN_RIDE).contains(ride.get("status").getAsString()) || message.trim().isEmpty()) {
                    client.sendEvent("messageNotSend", payload("msg", "The message could not be sent."));
                    return;
                }
                keepMessage(ride, "driver", message);
                client.sendEvent("messageSent", payload("msg", "Message sent.", "message", message));
            }
        });
        backend.socket = this;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
        timers.shutdownNow();
    }

    public int port() {
        return server.getConfiguration().getPort();
    }

    /** Closes every socket and drops the pending expiries (the backend's state is being reloaded). */
    public void reset() {
        expiries.forEach(expiry -> expiry.cancel(false));
        expiries.clear();
        server.getAllClients().forEach(SocketIOClient::disconnect);
    }

    /** True while the driver's socket is open. */
    public boolean connected(String driverId) {
        return drivers.containsKey(driverId);
    }

    private String driverId(SocketIOClient client) {
        return String.valueOf(backend.tokens.get(client.getHandshakeData().getSingleUrlParam("token")));
    }

    private static Map<String, Object> payload(Object... pairs) {
        Map<String, Object> payload = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            payload.put((String) pairs[i], pairs[i + 1]);
        }
        return payload;
    }

    private void emit(String driverId, String event, Map<String, Object> payload) {
        SocketIOClient client = drivers.get(driverId);
        if (client != null) {
            client.sendEvent(event, payload);
        }
    }

    private void keepMessage(JsonObject ride, String sender, String message) {
        JsonObject chat = new JsonObject();
        chat.add("ride_id", ride.get("id"));
        chat.addProperty("sender", sender);
        chat.addProperty("message", message);
        backend.array("chats").add(chat);
    }

    /**
     * A rider books a ride: it goes to the nearest online driver of the service whose socket is open,
     * who is not in a ride and whose last location is within the settings' radius_limit (km), and expires when that
     * driver leaves it unanswered for rideRequestTimer seconds. Returns the ride's id, or null when
     * no driver is near.
     */
    public String book(String riderId, String serviceId, String pickupAddress, double pickupLat, double pickupLng,
                       String dropoffAddress, double dropoffLat, double dropoffLng) {
        synchronized (backend) {
            JsonObject settings = backend.state.getAsJsonObject("settings");
            JsonObject driver = null;
            double nearest = settings.get("radius_limit").getAsDouble();
            for (JsonElement e : backend.array("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("lat") && d.get("online_status").getAsString().equals("online") && connected(d.get("id").getAsString())
                        && d.get("service_id").getAsString().equals(serviceId) && free(d.get("id").getAsString())) {
                    double km = Rides.km(pickupLat, pickupLng, d.get("lat").getAsDouble(), d.get("long").getAsDouble());
                    if (km <= nearest) {
                        nearest = km;
                        driver = d;
                    }
                }
            }
            if (driver == null) {
                return null;
            }
            JsonObject rider = backend.find("riders", "id", riderId);
            JsonObject service = backend.find("services", "id", serviceId);
            JsonObject ride = new JsonObject();
            String rideId = backend.nextId("rides");
            ride.addProperty("id", rideId);
            ride.add("driver_id", driver.get("id"));
            ride.addProperty("app_user_id", riderId);
            ride.addProperty("service_id", serviceId);
            ride.addProperty("status", "requested");
            ride.addProperty("cancelled_by", "");
            ride.addProperty("requested_time", LocalDateTime.now().format(BackendServer.TIME));
            ride.addProperty("pickup_location", pickupAddress);
            ride.addProperty("pickup_lat", String.valueOf(pickupLat));
            ride.addProperty("pickup_long", String.valueOf(pickupLng));
            ride.addProperty("dropoff_location", dropoffAddress);
            ride.addProperty("dropoff_lat", String.valueOf(dropoffLat));
            ride.addProperty("dropoff_long", String.valueOf(dropoffLng));
            ride.addProperty("distance_points", "");
            backend.array("rides").add(ride);

            String eta = Rides.minutes(nearest) + " min";
            emit(driver.get("id").getAsString(), "new request", payload("msg", "New ride request.", "ride_id", rideId,
                    "appUser_first_name", rider.get("first_name").getAsString(), "appUser_last_name", rider.get("last_name").getAsString(),
                    "appUser_profile_pic", rider.get("profile_pic").getAsString(), "user_rating", rider.get("rating").getAsString(),
                    "pickup_address", pickupAddress, "pickup_lat", String.valueOf(pickupLat), "pickup_long", String.valueOf(pickupLng),
                    "dropoff_address", dropoffAddress, "dropoff_lat", String.valueOf(dropoffLat), "dropoff_long", String.valueOf(dropoffLng),
                    "user_estimated_time", eta, "eta", eta, "service_name", service.get("name").getAsString()));
            expiries.add(timers.schedule(() -> expire(rideId), settings.get("rideRequestTimer").getAsLong(), TimeUnit.SECONDS));
            return rideId;
        }
    }

    /** True when the driver has no request or ride under way. */
    private boolean free(String driverId) {
        for (String step : Drivers.IN_RIDE) {
            if (!backend.rides(driverId, step).isEmpty()) {
                return false;
            }
        }
        return backend.rides(driverId, "requested").isEmpty();
    }

    private void expire(String rideId) {
        synchronized (backend) {
            JsonObject ride = backend.find("rides", "id", rideId);
            if (ride.get("status").getAsString().equals("requested")) {
                ride.addProperty("status", "expired");
                emit(ride.get("driver_id").getAsString(), "rideRejected", payload("msg", "The ride request has expired."));
            }
        }
    }

    /** The rider cancels a ride that has not started; false when there is none to cancel. */
    public boolean cancel(String rideId) {
        synchronized (backend) {
            JsonObject ride = backend.find("rides", "id", rideId);
            if (ride == null || !Arrays.asList("requested", "accepted", "waitingforpickup").contains(ride.get("status").getAsString())) {
                return false;
            }
            ride.addProperty("status", "cancelled");
            ride.addProperty("cancelled_by", "app_user");
            Rides.cancelled(backend, ride);
            emit(ride.get("driver_id").getAsString(), "driverRideCancelledByAppUser", payload("msg", "The rider has cancelled the ride."));
            return true;
        }
    }

    /** The rider writes to the driver of a ride under way; false when there is none. */
    public boolean say(String rideId, String message) {
        synchronized (backend) {
            JsonObject ride = backend.find("rides", "id", rideId);
            if (ride == null || !Arrays.asList(Drivers.IN_RIDE).contains(ride.get("status").getAsString())) {
                return false;
            }
            keepMessage(ride, "app_user", message);
            emit(ride.get("driver_id").getAsString(), "messageSendByAppUser", payload("msg", "New message.", "message", message));
            return true;
        }
    }
}
