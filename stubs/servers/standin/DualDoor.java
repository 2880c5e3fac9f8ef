/*
 * Two locks linked as a dual door (the stand-in's, not part of the app): the lock's side of the
 * app's dual-door requests over Bluetooth (LockBle, category 7; item = the app's DualDoorCommand).
 * The first lock is told the other's MAC address (client setup) and answers its own address, key
 * and nonce; the other lock is handed those (server setup) and answers its own; the first lock is
 * then handed the other's (pairing start, with the configuration) and, where both were set up for
 * each other, the two link over their own radio: each keeps pairedLockStatus 1, the other's
 * pairedLockMacAddress and the dualDoorConfig, which the lock's status read gives the app. Unpair
 * unlinks the lock it is sent to; update config changes the configuration of a linked pair.
 */
package standin;

import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class DualDoor {

    private DualDoor() {
    }

    /** The answer's data to one request, or null where the lock refuses it. */
    static Map answer(Lock lock, long command, Map v) {
        Map m = new Map();
        synchronized (StandIns.cloud) {
            JsonObject s = lock.state;
            if (command == 0 || command == 1) {
                // Set up for a peer: the client is told the peer's address, the server gets the
                // client's address, key and nonce; each answers its own.
                s.addProperty("dualDoorPeer", mac(bytes(v, 0)));
                if (command == 1) {
                    s.addProperty("dualDoorPeerKey", Lock.hex(bytes(v, 1)));
                }
                byte[] key = new byte[32];
                byte[] nonce = new byte[16];
                new SecureRandom().nextBytes(key);
                new SecureRandom().nextBytes(nonce);
                s.addProperty("dualDoorKey", Lock.hex(key));
                int k = command == 0 ? 0 : 4;
                m.put(new UnsignedInteger(k), new ByteString(Lock.unhex(lock.mac().replace(":", ""))));
                m.put(new UnsignedInteger(k + 1), new ByteString(key));
                m.put(new UnsignedInteger(k + 2), new ByteString(nonce));
                if (command == 0) {
                    m.put(new UnsignedInteger(3), new NegativeInteger(-55));
                }
                StandIns.cloud.save();
                JsonHttp.log("lock", lock.mac() + " set up to link with " + s.get("dualDoorPeer").getAsString());
                return m;
            }
            if (command == 2) {
                // Pairing start on the client: the peer it was set up for, which was set up for it.
                String peerMac = mac(bytes(v, 4));
                Lock peer = Lock.of(peerMac);
                if (peer == null || !s.has("dualDoorPeer") || !peerMac.equals(s.get("dualDoorPeer").getAsString())
                        || !peer.state.has("dualDoorPeerKey") || !lock.mac().equals(peer.state.get("dualDoorPeer").getAsString())
                        || !Lock.hex(bytes(v, 5)).equals(peer.state.get("dualDoorKey").getAsString())) {
                    JsonHttp.log("lock", lock.mac() + " refused to link with " + peerMac + ": not set up for each other");
                    return null;
                }
                long config = ((UnsignedInteger) v.get(new UnsignedInteger(7))).getValue().longValue();
                link(lock, peer.mac(), config);
                link(peer, lock.mac(), config);
                JsonHttp.log("lock", lock.mac() + " and " + peerMac + " are linked as a dual door (configuration " + config + ")");
                return m;
            }
            if (command == 3) {
                link(lock, null, 0);
                JsonHttp.log("lock", lock.mac() + " is unlinked");
                return m;
            }
            if (command == 4 && lock.attributes().has("pairedLockMacAddress")) {
                long config = ((UnsignedInteger) v.get(new UnsignedInteger(7))).getValue().longValue();
                link(lock, lock.attributes().get("pairedLockMacAddress").getAsString(), config);
                return m;
            }
            return null;
        }
    }

    /** Linked to that peer with that configuration, or unlinked (peer null). */
    private static void link(Lock lock, String peer, long config) {
        JsonObject a = lock.attributes();
        a.addProperty("pairedLockStatus", peer == null ? 0 : 1);
        if (peer == null) {
            a.remove("pairedLockMacAddress");
            a.remove("dualDoorConfig");
        } else {
            a.addProperty("pairedLockMacAddress", peer);
            a.addProperty("dualDoorConfig", config);
        }
        lock.state.remove("dualDoorPeer");
        lock.state.remove("dualDoorPeerKey");
        StandIns.cloud.save();
        lock.report();
    }

    /**
     * The status keys of a lock's link (SimpleDataUtility: 128 state, 129 the peer's address as
     * six bytes, 130 the configuration), added to the lock's status map.
     */
    static void status(Lock lock, Map m) {
        JsonObject a = lock.attributes();
        if (!a.has("pairedLockStatus")) {
            return;
        }
        m.put(new UnsignedInteger(128), new UnsignedInteger(a.get("pairedLockStatus").getAsLong()));
        if (a.has("pairedLockMacAddress")) {
            m.put(new UnsignedInteger(129), new ByteString(Lock.unhex(a.get("pairedLockMacAddress").getAsString().replace(":", ""))));
            m.put(new UnsignedInteger(130), new UnsignedInteger(a.get("dualDoorConfig").getAsLong()));
        }
    }

    private static byte[] bytes(Map v, int key) {
        return ((ByteString) v.get(new UnsignedInteger(key))).getBytes();
    }

    /** An address as the app sends it (six bytes), in the lock's form. */
    private static String mac(byte[] b) {
        return Lock.hex(b).replaceAll("(..)(?!$)", "$1:").toUpperCase(java.util.Locale.US);
    }
}
