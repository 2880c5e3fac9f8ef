/*
 * The lock's history, schedule and keypad as the app meets them (the stand-in's, not part of the
 * app). The cloud's GET devices/{id}/logs (LockHistoryApi) gives the log of the device's Lock,
 * newest first, in the cloud's log form; over Bluetooth (LockBle, category 3) the lock gives the
 * same entries in its CBOR form, a group at a time. A schedule that the app sends (the attribute
 * scheduleLock) becomes the lock's scheduleParams, and the lock locks itself at those times. A
 * code typed on the keypad unlocks where the lock holds it, else the log notes a wrong code.
 */
package standin;

import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class HistoryRoutes {

    /** The app's LockLog.Event codes that the lock notes. */
    static final int KEYPAD_LOCKED = 1, KEYPAD_UNLOCKED = 2, MOBILE_LOCKED = 6, MOBILE_UNLOCKED = 7,
            WRONG_CODE = 11, SCHEDULE_LOCKED = 47, MOBILE_DEADLOCKED = 65;

    /** No user, as the lock writes it. */
    static final String NONE = "ffffffff-ffff-ffff-ffff-ffffffffffff";

    private HistoryRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("GET", "cloud/devices/{id}/logs", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            Lock lock = Lock.ofDevice(d.get("deviceId").getAsString());
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "100"));
            JsonArray out = new JsonArray();
            synchronized (cloud) {
                JsonArray log = lock == null ? new JsonArray() : lock.log();
                for (int i = log.size() - 1; i >= 0 && out.size() < limit; i--) {
                    out.add(cloudLog(lock, log.get(i).getAsJsonObject(), i));
                }
            }
            return out;
        });
        // The locks' clocks: each minute, a lock whose schedule is due locks itself.
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "lock-schedules");
            t.setDaemon(true);
            return t;
        }).scheduleAtFixedRate(() -> {
            try {
                Lock.all().forEach(lock -> lockOnSchedule(lock, LocalDateTime.now()));
            } catch (RuntimeException e) {
                JsonHttp.log("lock", "schedules: " + e);
            }
        }, 60 - LocalDateTime.now().getSecond(), 60, TimeUnit.SECONDS);
    }

    /** The event that a log entry tells of: its own, else by whom the bolt moved where. */
    static int event(JsonObject entry) {
        if (entry.has("event")) {
            return entry.get("event").getAsInt();
        }
        int state = entry.get("lockState").getAsInt();
        switch (entry.get("by").getAsString()) {
            case "keypad":
                return state == Lock.LOCKED ? KEYPAD_LOCKED : KEYPAD_UNLOCKED;
            case "schedule":
                return SCHEDULE_LOCKED;
            default:
                return state == Lock.LOCKED ? MOBILE_LOCKED : state == Lock.DEADLOCKED ? MOBILE_DEADLOCKED : MOBILE_UNLOCKED;
        }
    }

    private static JsonObject cloudLog(Lock lock, JsonObject entry, int index) {
        JsonObject message = new JsonObject();
        message.addProperty("eventCode", event(entry));
        message.addProperty("secondsSinceEpoch", entry.get("time").getAsLong());
        message.addProperty("accessorUuid", entry.has("user") ? entry.get("user").getAsString() : NONE);
        message.addProperty("keypadUuid", entry.has("code") ? entry.get("code").getAsString() : "");
        JsonObject log = new JsonObject();
        log.addProperty("logId", lock.deviceId() + "-" + index);
        log.addProperty("deviceId", lock.deviceId());
        log.addProperty("timestamp", Instant.ofEpochSecond(entry.get("time").getAsLong()) + "");
        log.add("message", message);
        return log;
    }

    /**
     * A log request over Bluetooth (category 3): a check (with a value) counts the entries and
     * starts a read from the newest; each other request gives the next group of that many, under
     * keys 10 to 14, with key 4 telling whether more follow. The session keeps the read's place.
     */
    static DataItem bleLogs(Lock lock, int[] place, long item, DataItem value) {
        JsonArray log = lock.log();
        if (value != null) {
            place[0] = 0;
            return new UnsignedInteger(log.size());
        }
        Map group = new Map();
        for (int key = 10; key < 15 && key < 10 + item && place[0] < log.size(); key++, place[0]++) {
            JsonObject entry = log.get(log.size() - 1 - place[0]).getAsJsonObject();
            Map events = new Map();
            events.put(new UnsignedInteger(0), new UnsignedInteger(event(entry)));
            events.put(new UnsignedInteger(1), uuid(entry.has("code") ? entry.get("code").getAsString() : null));
            Map m = new Map();
            m.put(new UnsignedInteger(0), uuid(entry.has("user") ? entry.get("user").getAsString() : null));
            m.put(new UnsignedInteger(1), new UnsignedInteger(entry.get("time").getAsLong()));
            m.put(new UnsignedInteger(2), new UnsignedInteger(1));
            m.put(new UnsignedInteger(3), events);
            group.put(new UnsignedInteger(key), m);
        }
        group.put(new UnsignedInteger(4), new UnsignedInteger(place[0] < log.size() ? 1 : 0));
        return group;
    }

    /** A UUID as 16 bytes; none is all ones, as the lock writes it. */
    private static ByteString uuid(String id) {
        ByteBuffer b = ByteBuffer.allocate(16);
        try {
            UUID u = UUID.fromString(id);
            b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        } catch (RuntimeException e) {
            b.putLong(-1L).putLong(-1L);
        }
        return new ByteString(b.array());
    }

    /** The schedule that the app sends (scheduleLock {maxSchedules, scheduleParams}) as the lock keeps it. */
    static void schedule(Lock lock, JsonElement scheduleLock) {
        JsonObject s = scheduleLock.getAsJsonObject();
        lock.set("maxSchedule", s.get("maxSchedules").getAsString());
        lock.set("scheduleParams", s.get("scheduleParams"));
    }

    /**
     * Locks the lock where one of its schedules is due this minute (daysOfWeek in hex, Sunday first
     * from bit 6; disabled 0 is on), once a minute.
     */
    static void lockOnSchedule(Lock lock, LocalDateTime now) {
        JsonElement params = lock.attributes().get("scheduleParams");
        int day = 6 - now.getDayOfWeek().getValue() % 7;
        for (JsonElement e : params == null ? new JsonArray() : params.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            boolean due = p.get("disabled").getAsInt() == 0 && p.get("startHour").getAsInt() == now.getHour()
                    && p.get("startMinute").getAsInt() == now.getMinute() && (days(p) >> day & 1) == 1;
            if (due && lock.lockState() == Lock.UNLOCKED) {
                lock.move(Lock.LOCKED, "schedule");
            }
        }
    }

    private static int days(JsonObject p) {
        String d = p.get("daysOfWeek").getAsString();
        return d.isEmpty() ? 0 : Integer.parseInt(d, 16);
    }

    /** "code:DIGITS" typed on the lock's keypad. False for another step. */
    static boolean step(Lock lock, String what) {
        if (!what.startsWith("code:")) {
            return false;
        }
        String typed = what.substring(5);
        synchronized (StandIns.cloud) {
            JsonObject code = null;
            for (JsonElement c : lock.codes()) {
                if (c.getAsJsonObject().get("accessCode").getAsString().equals(typed)) {
                    code = c.getAsJsonObject();
                }
            }
            if (code == null || !lock.move(Lock.UNLOCKED, "keypad")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("time", Instant.now().getEpochSecond());
                entry.addProperty("event", WRONG_CODE);
                lock.log().add(entry);
            } else {
                lock.log().get(lock.log().size() - 1).getAsJsonObject().add("code", code.get("accesscodeId"));
            }
            StandIns.cloud.save();
        }
        JsonHttp.log("lock", lock.mac() + " keypad: " + what);
        return true;
    }
}
