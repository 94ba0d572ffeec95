/*
 * Part of the cloud stand-in (see CloudServer): a radar light's vital signs and location calls.
 *
 * A radar light is a device of type mainLight. Its radar sees one person walking about the room
 * (a fixed path over time: 80-320 cm away, -50 to +50 degrees); the stand-in keeps per light and
 * account whether the live views run and the trail recorded while the location view ran.
 *
 *   GET  /devices/{sn}/radar_vital_signs        {"radarVitalSigns": true while someone is seen}
 *   POST /devices/{sn}/start_radar_vital_signs  the live view of the vital signs: radarVitalSigns
 *   POST /devices/{sn}/stop_radar_vital_signs   is published at once and every 2 s until stopped
 *   GET  /devices/{sn}/radar_location_info      {"radarLocationInfo": [{"distance","angle"}...]}
 *                                               (distance in cm, angle in 1/100 degree)
 *   POST /devices/{sn}/start_radar_location     the live view of the location: radarLocationInfo
 *   POST /devices/{sn}/stop_radar_location      is published and recorded at once and every 2 s
 *   GET  /devices/{sn}/radar_location_history?time=T
 *                                               [{"distance","angle"}...] recorded in the minute
 *                                               starting at T
 *   POST /devices/{sn}/radar_location_existance {startTime, endTime}
 *                                               {"radarLocationExistance": [minute...]}: each
 *                                               minute in the span with a recorded trail
 * Times are UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'". A live view ends by itself after 5 minutes.
 * Another device's sn answers 406 {"code":10009}; an unknown sn is left to the server's 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Radar implements CloudServer.Area {

    private static final long TICK_MILLIS = 2000;
    private static final long LIVE_MILLIS = 5 * 60 * 1000;

    private final CloudServer cloud;
    // userid + " " + sn -> the light's radar
    private final Map<String, Sensor> sensors = new HashMap<>();
    // Started with the first live view.
    private ScheduledExecutorService ticker;

    /** One light's radar: its live views (until when they run) and its recorded trail. */
    private static final class Sensor {
        final CloudServer.User user;
        final String sn;
        long vitalSignsUntil;
        long locationUntil;
        final List<Long> times = new ArrayList<>();
        final List<JsonArray> trail = new ArrayList<>();

        Sensor(CloudServer.User user, String sn) {
            this.user = user;
            this.sn = sn;
        }
    }

    Radar(CloudServer cloud) {
        this.cloud = cloud;
    }

    @Override
    public CloudServer.Reply route(CloudServer.User user, String method, String path, JsonObject body) {
        String[] parts = path.substring(1).split("/");
        if (parts.length != 3 || !"devices".equals(parts[0]) || !parts[2].contains("radar")) {
            return null;
        }
        JsonObject device = cloud.devices.of(user).get(parts[1]);
        if (device == null) {
            return null;
        }
        if (!"mainLight".equals(CloudServer.string(device, "type"))) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "this device has no radar");
        }
        Sensor sensor = sensors.computeIfAbsent(user.userid + " " + parts[1], key -> new Sensor(user, parts[1]));
        long now = System.currentTimeMillis();
        switch (method + " " + parts[2]) {
            case "GET radar_vital_signs": {
                JsonObject reply = new JsonObject();
                reply.addProperty("radarVitalSigns", someoneSeen());
                return new CloudServer.Reply(200, reply);
            }
            case "POST start_radar_vital_signs":
                sensor.vitalSignsUntil = now + LIVE_MILLIS;
                startTicker();
                report(sensor, now);
                return CloudServer.success();
            case "POST stop_radar_vital_signs":
                sensor.vitalSignsUntil = 0;
                return CloudServer.success();
            case "GET radar_location_info": {
                JsonObject reply = new JsonObject();
                reply.add("radarLocationInfo", targets(now));
                return new CloudServer.Reply(200, reply);
            }
            case "POST start_radar_location":
                sensor.locationUntil = now + LIVE_MILLIS;
                startTicker();
                report(sensor, now);
                return CloudServer.success();
            case "POST stop_radar_location":
                sensor.locationUntil = 0;
                return CloudServer.success();
            case "GET radar_location_history":
                return history(sensor, CloudServer.string(body, "time"));
            case "POST radar_location_existance":
                return existence(sensor, CloudServer.string(body, "startTime"), CloudServer.string(body, "endTime"));
            default:
                return null;
        }
    }

    private CloudServer.Reply history(Sensor sensor, String time) {
        Long from = parse(time);
        if (from == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "time required as yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < sensor.times.size(); i++) {
            if (sensor.times.get(i) >= from && sensor.times.get(i) < from + 60_000) {
                points.addAll(sensor.trail.get(i).deepCopy());
            }
        }
        return new CloudServer.Reply(200, points);
    }

    private CloudServer.Reply existence(Sensor sensor, String startTime, String endTime) {
        Long start = parse(startTime);
        Long end = parse(endTime);
        if (start == null || end == null) {
            return CloudServer.error(CloudServer.INVALID_PARAM, "startTime and endTime required as yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        Set<String> minutes = new LinkedHashSet<>();
        for (long time : sensor.times) {
            if (time >= start && time <= end + 59_999) {
                minutes.add(format(time - time % 60_000));
            }
        }
        JsonArray list = new JsonArray();
        minutes.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("radarLocationExistance", list);
        return new CloudServer.Reply(200, reply);
    }

    private void startTicker() {
        if (ticker == null) {
            ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "cloud-radar");
                t.setDaemon(true);
                return t;
            });
            ticker.scheduleAtFixedRate(this::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /** Every 2 s: what the running live views see is published (and the location recorded). */
    private void tick() {
        synchronized (cloud) {
            long now = System.currentTimeMillis();
            for (Sensor sensor : sensors.values()) {
                report(sensor, now);
            }
        }
    }

    private void report(Sensor sensor, long now) {
        if (cloud.devices.status(sensor.user, sensor.sn) == null) {
            sensor.vitalSignsUntil = 0;
            sensor.locationUntil = 0;
            return;
        }
        if (now < sensor.vitalSignsUntil) {
            cloud.devices.set(sensor.user, sensor.sn, "radarVitalSigns",
                    new JsonPrimitive(someoneSeen()));
        }
        if (now < sensor.locationUntil) {
            JsonArray points = targets(now);
            sensor.times.add(now);
            sensor.trail.add(points);
            cloud.devices.set(sensor.user, sensor.sn, "radarLocationInfo", points);
        }
    }

    /** The person is always in the room. */
    private static boolean someoneSeen() {
        return true;
    }

    /** Where the person is at this time: one target walking to and fro. */
    private static JsonArray targets(long now) {
        double t = now / 1000.0;
        JsonObject target = new JsonObject();
        target.addProperty("distance", (int) Math.round(200 + 120 * Math.sin(2 * Math.PI * t / 40)));
        target.addProperty("angle", (int) Math.round(5000 * Math.sin(2 * Math.PI * t / 30)));
        JsonArray points = new JsonArray();
        points.add(target);
        return points;
    }

    private static Long parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return utc().parse(time).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(long time) {
        return utc().format(new Date(time));
    }

    private static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
