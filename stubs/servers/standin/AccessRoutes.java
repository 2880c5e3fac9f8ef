/*
 * The cloud stand-in's calls on who may open a lock (not part of the app): its access codes (the
 * commands addaccesscode, updateaccesscode, deleteaccesscode, deleteallaccesscodes, which the
 * online lock carries out, and the codes it reports under storage/accesscode), the notifications
 * on their use, the fobs the lock keeps (storage/fob, LockFobs), its users (the "_users" of a device record, shown as its
 * "users") and the invitations that bring new ones (invitations/, accepted by POST devices with
 * the invitation's token). It keeps what the app sends and answers from what it holds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import standin.JsonHttp.Err;

final class AccessRoutes {

    private AccessRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("GET", "cloud/devices/{id}/storage/accesscode/", r -> {
            Lock lock = Lock.ofDevice(cloud.device(r, r.param("id")).get("deviceId").getAsString());
            return lock == null ? new JsonArray() : lock.codes();
        });
        cloud.route("GET", "cloud/notifications", r -> mine(cloud, "notifications", r.user()));
        cloud.route("POST", "cloud/notifications", r -> {
            cloud.device(r, r.query.get("deviceId"));
            JsonObject n = keep(cloud, "notifications", r.json().get("notificationId").getAsString(), r);
            n.addProperty("deviceId", r.query.get("deviceId"));
            return n;
        });
        cloud.route("PUT", "cloud/notifications/{id}", r -> {
            if (!cloud.table("notifications").containsKey(r.param("id"))) {
                throw new Err(404, "NotFound", "No notification " + r.param("id"));
            }
            return keep(cloud, "notifications", r.param("id"), r);
        });
        cloud.route("DELETE", "cloud/notifications/{id}", r -> {
            if (cloud.table("notifications").remove(r.param("id")) == null) {
                throw new Err(404, "NotFound", "No notification " + r.param("id"));
            }
            return null;
        });
        // The fobs the lock keeps (LockFobs), as the online lock reports them and takes changes.
        cloud.route("GET", "cloud/devices/{id}/storage/fob/", r -> fobs(cloud, r));
        cloud.route("PUT", "cloud/devices/{id}/storage/fob/{fobId}", r -> {
            JsonObject fob = LockFobs.find(fobs(cloud, r), r.param("fobId"));
            if (fob == null) {
                throw new Err(404, "NotFound", "No fob " + r.param("fobId"));
            }
            r.json().entrySet().stream().filter(e -> !e.getKey().equals("accessCode") && !e.getKey().equals("accesscodeId"))
                    .forEach(e -> fob.add(e.getKey(), e.getValue()));
            cloud.save();
            return fob;
        });
        cloud.route("DELETE", "cloud/devices/{id}/storage/fob/{fobId}", r -> {
            JsonArray fobs = fobs(cloud, r);
            if (!fobs.remove(LockFobs.find(fobs, r.param("fobId")))) {
                throw new Err(404, "NotFound", "No fob " + r.param("fobId"));
            }
            cloud.save();
            return null;
        });
        cloud.route("DELETE", "cloud/devices/{id}/storage/fob/", r -> {
            fobs(cloud, r).asList().clear();
            cloud.save();
            return null;
        });
        cloud.route("PUT", "cloud/devices/{id}/users/{userId}", r -> {
            JsonObject users = owned(cloud, r).getAsJsonObject("_users");
            if (!users.has(r.param("userId"))) {
                throw new Err(404, "NotFound", "No user " + r.param("userId"));
            }
            users.add(r.param("userId"), r.json().get(r.json().has("role") ? "role" : "accessRole"));
            return user(cloud, r.param("userId"), users.get(r.param("userId")).getAsString());
        });
        cloud.route("DELETE", "cloud/devices/{id}/users/{userId}", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            // A user may leave; only an owner or admin removes another.
            if (!r.user().equals(r.param("userId"))) {
                owned(cloud, r);
            }
            if (d.getAsJsonObject("_users").remove(r.param("userId")) == null) {
                throw new Err(404, "NotFound", "No user " + r.param("userId"));
            }
            return null;
        });
        cloud.route("POST", "cloud/invitations/", r -> {
            JsonObject invite = r.json();
            owned(cloud, r, invite.get("deviceId").getAsString());
            String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
            invite.addProperty("inviteId", CloudStandIn.newId());
            invite.addProperty("token", CloudStandIn.newId().replace("-", ""));
            invite.addProperty("state", "pending");
            invite.addProperty("created", now);
            invite.addProperty("lastUpdated", now);
            invite.addProperty("expiresAt", Instant.now().plus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
            invite.addProperty("_user", r.user());
            cloud.table("invitations").put(invite.get("inviteId").getAsString(), invite);
            JsonHttp.log("cloud", "invitation " + invite.get("inviteId").getAsString() + " to " + invite.get("name") + " as " + invite.get("accessLevel"));
            return invite;
        });
        cloud.route("GET", "cloud/invitations/", r -> {
            JsonArray out = new JsonArray();
            cloud.table("invitations").values().stream()
                    .filter(i -> "pending".equals(i.get("state").getAsString()) && cloud.devicesOf(r.user()).stream()
                            .anyMatch(d -> d.get("deviceId").equals(i.get("deviceId")) && !"guest".equals(d.getAsJsonObject("_users").get(r.user()).getAsString())))
                    .forEach(out::add);
            return out;
        });
        cloud.route("DELETE", "cloud/invitations/{id}", r -> {
            JsonObject invite = cloud.table("invitations").get(r.param("id"));
            if (invite == null) {
                throw new Err(404, "NotFound", "No invitation " + r.param("id"));
            }
            owned(cloud, r, invite.get("deviceId").getAsString());
            cloud.table("invitations").remove(r.param("id"));
            return null;
        });
        cloud.route("POST", "cloud/devices", r -> {
            // Accepting an invitation: its token makes the signed-in user a user of its lock (a new
            // device passes on to CommissionRoutes).
            if (!r.json().has("invitationToken")) {
                return CloudStandIn.PASS;
            }
            String token = r.json().get("invitationToken").getAsString();
            JsonObject invite = cloud.table("invitations").values().stream()
                    .filter(i -> token.equals(i.get("token").getAsString()) && "pending".equals(i.get("state").getAsString()))
                    .findFirst().orElseThrow(() -> new Err(404, "NotFound", "No pending invitation for this token"));
            JsonObject d = cloud.table("devices").get(invite.get("deviceId").getAsString());
            d.getAsJsonObject("_users").addProperty(r.user(), invite.get("accessLevel").getAsString());
            invite.addProperty("state", "accepted");
            invite.addProperty("lastUpdated", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            return CloudStandIn.withRole(d, r.user());
        });
    }

    /**
     * The access-code commands of POST devices/{id}/commands, which the online lock carries out
     * (LockRoutes hands them on): the answer, or null for a command of another kind.
     */
    static JsonObject command(Lock lock, String name, JsonObject data) throws Err {
        switch (name) {
            case "addaccesscode": {
                JsonObject kept = lock.addCode(data, "cloud");
                if (kept == null) {
                    throw new Err(600, "LockFailure", "The lock refused the access code");
                }
                return kept;
            }
            case "updateaccesscode":
                if (!lock.updateCode(data)) {
                    throw new Err(404, "NotFound", "No access code " + data.get("accesscodeId"));
                }
                return new JsonObject();
            case "deleteaccesscode":
                if (!lock.deleteCode(data.get("accesscodeId").getAsString())) {
                    throw new Err(404, "NotFound", "No access code " + data.get("accesscodeId"));
                }
                return new JsonObject();
            case "deleteallaccesscodes":
                lock.deleteCode(null);
                return new JsonObject();
            default:
                return null;
        }
    }

    /** The fobs of the call's lock (none for a device without one). */
    private static JsonArray fobs(CloudStandIn cloud, CloudStandIn.Request r) throws Err {
        Lock lock = Lock.ofDevice(cloud.device(r, r.param("id")).get("deviceId").getAsString());
        return lock == null ? new JsonArray() : LockFobs.fobs(lock);
    }

    /** The users of a device record as the app reads them (its "users"): id, role, name, email. */
    static JsonArray users(JsonObject device) {
        JsonArray out = new JsonArray();
        if (device.has("_users")) {
            device.getAsJsonObject("_users").entrySet().forEach(u -> out.add(user(StandIns.cloud, u.getKey(), u.getValue().getAsString())));
        }
        return out;
    }

    private static JsonObject user(CloudStandIn cloud, String id, String role) {
        JsonObject known = cloud.table("users").get(id);
        JsonObject u = new JsonObject();
        u.addProperty("identityId", id);
        u.addProperty("role", role);
        u.add("friendlyName", known != null && known.has("friendlyName") ? known.get("friendlyName") : null);
        u.add("email", known != null && known.has("email") ? known.get("email") : null);
        return u;
    }

    /** The device of the call's {id}, where the user is its owner or an admin; else 403. */
    private static JsonObject owned(CloudStandIn cloud, CloudStandIn.Request r) throws Err {
        return owned(cloud, r, r.param("id"));
    }

    private static JsonObject owned(CloudStandIn cloud, CloudStandIn.Request r, String deviceId) throws Err {
        JsonObject d = cloud.device(r, deviceId);
        if ("guest".equals(d.getAsJsonObject("_users").get(r.user()).getAsString())) {
            throw new Err(403, "Forbidden", "A guest manages no access");
        }
        return d;
    }

    private static JsonArray mine(CloudStandIn cloud, String table, String user) {
        JsonArray out = new JsonArray();
        cloud.table(table).values().stream().filter(x -> user.equals(x.get("_user").getAsString())).forEach(out::add);
        return out;
    }

    private static JsonObject keep(CloudStandIn cloud, String table, String id, CloudStandIn.Request r) {
        JsonObject x = r.json();
        x.addProperty("_user", r.user());
        x.addProperty("userId", r.user());
        cloud.table(table).put(id, x);
        return x;
    }
}
