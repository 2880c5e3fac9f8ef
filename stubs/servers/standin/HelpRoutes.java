/*
 * The cloud stand-in's calls for settings, help and integrations (not part of the app): the web
 * pages that the help and integration screens open, under /web/ (from the JSON object of page
 * name to HTML that the setting standin.web names, web-pages.json beside this folder by default).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.JsonHttp.Err;

final class HelpRoutes {

    private HelpRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.openRoute("GET", "web/{page}", r -> {
            JsonObject pages;
            try {
                pages = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.web",
                        "stubs/servers/web-pages.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new Err(500, "NoPages", e.toString());
            }
            if (!pages.has(r.param("page"))) {
                return new CloudStandIn.Answer(404, "<html><body>No page " + r.param("page") + "</body></html>", "text/html");
            }
            return new CloudStandIn.Answer(200, pages.get(r.param("page")).getAsString(), "text/html");
        });
    }
}
