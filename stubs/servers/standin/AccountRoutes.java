/*
 * The cloud stand-in's account calls (not part of the app): a user updates or deletes its own
 * record (PUT/DELETE users/{id}), signs its push clients out everywhere (DELETE clients), and
 * removes a device from its account before the account goes (DELETE devices/{id}: the owner's
 * device goes, a guest loses its place on it).
 */
package standin;

import com.google.gson.JsonObject;

import standin.JsonHttp.Err;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("PUT", "cloud/users/{id}", r -> {
            JsonObject u = r.json();
            u.addProperty("identityId", own(cloud, r));
            cloud.table("users").put(r.user(), u);
            return u;
        });
        cloud.route("DELETE", "cloud/users/{id}", r -> {
            cloud.table("users").remove(own(cloud, r));
            cloud.table("clients").values().removeIf(c -> r.user().equals(c.get("_user").getAsString()));
            return null;
        });
        cloud.route("DELETE", "cloud/clients", r -> {
            cloud.table("clients").values().removeIf(c -> r.user().equals(c.get("_user").getAsString()));
            return null;
        });
        cloud.route("DELETE", "cloud/devices/{id}", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            JsonObject users = d.getAsJsonObject("_users");
            if ("owner".equals(users.get(r.user()).getAsString())) {
                cloud.table("devices").remove(r.param("id"));
            } else {
                users.remove(r.user());
            }
            return null;
        });
    }

    /** The id in the path, where it is the signed-in user's own. */
    private static String own(CloudStandIn cloud, CloudStandIn.Request r) throws Err {
        if (!r.user().equals(r.param("id")) || !cloud.table("users").containsKey(r.user())) {
            throw new Err(404, "NotFound", "No user " + r.param("id"));
        }
        return r.param("id");
    }
}
