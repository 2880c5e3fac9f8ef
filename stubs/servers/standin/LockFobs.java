/*
 * The key fobs a lock keeps (not part of the app): the credential requests of the app's Bluetooth
 * operations (BleAddCredential, BleReadCredentialUsers, BleDeleteCredential,
 * BleDeleteAllCredential), which LockBle hands on, and the fobs the cloud reads and changes under
 * storage/fob (AccessRoutes). A fob is enrolled as a lock does it: the app puts the lock in
 * enrollment mode and sends the fob's name and schedule; the lock waits for a fob to be held to it
 * (step lock:NAME=fob:ID, the number the fob carries) and only then answers. The fobs are kept in
 * the lock's state ("fobs") as the cloud keeps them (accesscodeId, friendlyName, accessCode,
 * schedule1/2, disabled, activationSecs/expirationSecs, accessCodeLength, credType).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class LockFobs {

    /** A fob's number is eight digits long, as the app reads it. */
    private static final int LENGTH = 8;
    /** By lock MAC: the link and the fob of an enrollment that waits for a fob to be held to the lock. */
    private static final java.util.Map<String, Object[]> WAITING = new java.util.HashMap<>();

    private LockFobs() {
    }

    /**
     * Whether a Bluetooth request (service 8) is a credential request: enrollment (3/6) or category 4,
     * items 7 to 11, to a Selene lock (the family with fobs); to other locks category 4 reads their
     * configuration groups of those numbers, as a Selene lock does for a request of another id than
     * the fixed one that each credential request carries (7 and 10: 3, 8: 2, 9: 5, 11: 4).
     */
    static boolean asks(Lock lock, long category, long item, long requestId) {
        return lock.deadlocks() && (category == 3 && item == 6
                || category == 4 && item >= 7 && item <= 11 && requestId == new long[]{3, 2, 5, 3, 4}[(int) item - 7]);
    }

    /**
     * The answer to a credential request over that link, or null where the lock answers later (an
     * add waits for the fob): 6 starts enrollment, 7 adds and 10 updates {0: uuid, 1: name, 2: code,
     * 3/4: schedules, 5: disabled, 6/7: dates}, 8 deletes {0: uuid}, 9 deletes all, and 11 reads the
     * next fob of a read, with key 10 telling how many more follow (a read starts over once all are read).
     */
    static Map answer(Lock lock, LockBle.Session link, int[] read, long item, DataItem value) {
        synchronized (StandIns.cloud) {
            JsonArray fobs = fobs(lock);
            if (item == 6) {
                WAITING.put(lock.mac(), new Object[]{link, null});
                return LockBle.Session.result(new Map());
            }
            if (item == 7) {
                Object[] waiting = WAITING.get(lock.mac());
                if (waiting == null || waiting[0] != link) {
                    return LockBle.Session.error(10);
                }
                waiting[1] = fob((Map) value, new JsonObject());
                JsonHttp.log("lock", lock.mac() + " waits for a fob to be held to it (step lock:NAME=fob:NUMBER)");
                return null;
            }
            if (item == 10 || item == 8) {
                String id = uuid(((ByteString) ((Map) value).get(new UnsignedInteger(0))).getBytes());
                JsonObject kept = find(fobs, id);
                if (kept == null) {
                    return LockBle.Session.error(11);
                }
                if (item == 10) {
                    fob((Map) value, kept);
                } else {
                    fobs.remove(kept);
                }
                StandIns.cloud.save();
                JsonHttp.log("lock", lock.mac() + (item == 10 ? " keeps fob " : " forgets fob ") + kept.get("friendlyName"));
                return LockBle.Session.result(LockBle.Session.data(new Map()));
            }
            if (item == 9) {
                fobs.asList().clear();
                StandIns.cloud.save();
                return LockBle.Session.result(LockBle.Session.data(new Map()));
            }
            // 11: the next fob of the read
            Map m = new Map();
            if (read[0] < fobs.size()) {
                JsonObject f = fobs.get(read[0]++).getAsJsonObject();
                UUID u = UUID.fromString(f.get("accesscodeId").getAsString());
                m.put(new UnsignedInteger(0), new ByteString(ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array()));
                m.put(new UnsignedInteger(1), new UnicodeString(f.get("friendlyName").getAsString()));
                m.put(new UnsignedInteger(2), new UnsignedInteger(f.get("accessCode").getAsLong()));
                for (int k = 3; k <= 4; k++) {
                    if (f.has("schedule" + (k - 2))) {
                        JsonObject s = f.getAsJsonObject("schedule" + (k - 2));
                        m.put(new UnsignedInteger(k), new ByteString(new byte[]{s.get("startHour").getAsByte(), s.get("startMinute").getAsByte(),
                                s.get("endHour").getAsByte(), s.get("endMinute").getAsByte(), (byte) Integer.parseInt(s.get("daysOfWeek").getAsString(), 16)}));
                    }
                }
                m.put(new UnsignedInteger(5), new UnsignedInteger(f.get("disabled").getAsLong()));
                if (f.has("activationSecs")) {
                    m.put(new UnsignedInteger(6), new UnsignedInteger(f.get("activationSecs").getAsLong()));
                    m.put(new UnsignedInteger(7), new UnsignedInteger(f.get("expirationSecs").getAsLong()));
                }
                m.put(new UnsignedInteger(16), new UnsignedInteger(f.get("credType").getAsLong()));
            }
            m.put(new UnsignedInteger(8), new UnsignedInteger(LENGTH));
            m.put(new UnsignedInteger(10), new UnsignedInteger(fobs.size() - read[0]));
            if (read[0] >= fobs.size()) {
                read[0] = 0;
            }
            return LockBle.Session.result(LockBle.Session.data(m));
        }
    }

    /** Step fob:NUMBER: a fob held to the lock; one that enrollment waits for is kept, and the lock answers the app. */
    static boolean step(Lock lock, String what) throws Exception {
        if (!what.startsWith("fob:")) {
            return false;
        }
        Object[] waiting;
        synchronized (StandIns.cloud) {
            waiting = WAITING.remove(lock.mac());
            if (waiting == null || waiting[1] == null) {
                JsonHttp.log("lock", lock.mac() + " is not enrolling: the fob " + what.substring(4) + " does nothing");
                return true;
            }
            JsonObject fob = (JsonObject) waiting[1];
            fob.addProperty("accessCode", Long.parseLong(what.substring(4)));
            boolean known = fobs(lock).asList().stream().anyMatch(f -> f.getAsJsonObject().get("accessCode").equals(fob.get("accessCode")));
            if (!known) {
                fobs(lock).add(fob);
                StandIns.cloud.save();
                JsonHttp.log("lock", lock.mac() + " keeps fob " + fob.get("friendlyName") + " (" + what.substring(4) + ")");
            }
            ((LockBle.Session) waiting[0]).reply(known ? LockBle.Session.error(12) : LockBle.Session.result(LockBle.Session.data(new Map())));
        }
        return true;
    }

    /** The lock's fobs (made on first use). */
    public static JsonArray fobs(Lock lock) {
        if (!lock.state.has("fobs")) {
            lock.state.add("fobs", new JsonArray());
        }
        return lock.state.getAsJsonArray("fobs");
    }

    static JsonObject find(JsonArray fobs, String id) {
        return fobs.asList().stream().map(JsonObject.class::cast).filter(f -> f.get("accesscodeId").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** The fob's name, schedules, state and dates as the app sends them, into f; the lock keeps its own number. */
    private static JsonObject fob(Map v, JsonObject f) {
        f.addProperty("accesscodeId", uuid(((ByteString) v.get(new UnsignedInteger(0))).getBytes()));
        f.addProperty("friendlyName", ((UnicodeString) v.get(new UnsignedInteger(1))).getString());
        for (int k = 3; k <= 4; k++) {
            f.remove("schedule" + (k - 2));
            if (v.get(new UnsignedInteger(k)) instanceof ByteString) {
                byte[] b = ((ByteString) v.get(new UnsignedInteger(k))).getBytes();
                JsonObject s = new JsonObject();
                s.addProperty("startHour", b[0]);
                s.addProperty("startMinute", b[1]);
                s.addProperty("endHour", b[2]);
                s.addProperty("endMinute", b[3]);
                s.addProperty("daysOfWeek", String.format("%02X", b[4]));
                f.add("schedule" + (k - 2), s);
            }
        }
        f.addProperty("disabled", ((UnsignedInteger) v.get(new UnsignedInteger(5))).getValue().longValue());
        f.remove("activationSecs");
        f.remove("expirationSecs");
        if (v.get(new UnsignedInteger(6)) != null) {
            f.addProperty("activationSecs", ((UnsignedInteger) v.get(new UnsignedInteger(6))).getValue().longValue());
            f.addProperty("expirationSecs", ((UnsignedInteger) v.get(new UnsignedInteger(7))).getValue().longValue());
        }
        f.addProperty("accessCodeLength", LENGTH);
        f.addProperty("credType", ((UnsignedInteger) v.get(new UnsignedInteger(16))).getValue().longValue());
        return f;
    }

    private static String uuid(byte[] b) {
        ByteBuffer buf = ByteBuffer.wrap(b);
        return new UUID(buf.getLong(), buf.getLong()).toString();
    }
}
