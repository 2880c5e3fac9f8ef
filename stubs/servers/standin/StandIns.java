/*
 * Stand-ins for the servers the app talks to (not part of the app): the sign-in service (AWS
 * Cognito user pools, CognitoStandIn), the app's own cloud (CloudStandIn) and its MQTT broker
 * (the served moquette, Broker); and the devices and radio around the phone: the Wi-Fi adapter
 * (Bridge) and the Wi-Fi and mDNS world (Air). They run in the JVM of the start command and of the tests, on
 * loopback, and the app reaches them only over the network, through its own settings. What they
 * hold is kept in JSON files under standin.dir, so that a later run finds the same accounts,
 * homes and locks.
 *
 * Settings (system properties): standin.dir (target/standins), standin.cognito.port (9443),
 * standin.cloud.port (8080, as the app's app-config.json names it), standin.mqtt.port (8081),
 * standin.tls (the server key store that tools/android-prep.sh makes, target/tls/server.p12),
 * places.file (the addresses of the geocoding, address-validation and Places stand-ins,
 * standin.dir/places.json), standin.cognito.sessionSeconds (how long a sign-in holds; 30 days),
 * standin.wifi.ssid and standin.wifi.password (the home Wi-Fi around the phone, HomeNet and
 * HomeNet-Pass1; GuestNet, GuestNet-Pass1, is in range too), and the Wi-Fi adapter's (Bridge).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StandIns {

    public static CognitoStandIn cognito;
    public static CloudStandIn cloud;
    public static Broker broker;
    public static Bridge bridge;

    private StandIns() {
    }

    /** Starts them once per JVM and points the app's settings at them. */
    public static synchronized void start() {
        if (cloud != null) {
            return;
        }
        try {
            File dir = new File(System.getProperty("standin.dir", "target/standins"));
            dir.mkdirs();
            int cognitoPort = Integer.getInteger("standin.cognito.port", 9443);
            int cloudPort = Integer.getInteger("standin.cloud.port", 8080);
            int mqttPort = Integer.getInteger("standin.mqtt.port", 8081);
            broker = new Broker(mqttPort, dir);
            cognito = new CognitoStandIn(cognitoPort, new File(dir, "cognito.json"),
                    new File(System.getProperty("standin.tls", "target/tls/server.p12")));
            cloud = new CloudStandIn(cloudPort, new File(dir, "cloud.json"), cognito, broker);
            homeWifi();
            bridge = new Bridge(new File(dir, "bridge.json"), Integer.getInteger("standin.bridge.port", 8082),
                    System.getProperty("standin.bridge.host", "127.0.0.2"), cloud);
            Lock.placeFromSetting();
            Lock.makeFromSetting();
            // The AWS SDK finds the sign-in service through its region list: this one names the
            // stand-in (it replaces the whole list, so S3's region is listed too).
            File regions = new File(dir, "regions.xml");
            Files.write(regions.toPath(), ("<XML><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>"
                    + "<Endpoint><ServiceName>cognito-idp</ServiceName><Http>false</Http><Https>true</Https>"
                    + "<Hostname>127.0.0.1:" + cognitoPort + "</Hostname></Endpoint></Region>"
                    + "<Region><Name>us-west-2</Name><Domain>amazonaws.com</Domain></Region></Regions></XML>")
                    .getBytes(StandardCharsets.UTF_8));
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getAbsolutePath());
            // The base URLs that the app hides (StringDecoder's run-time settings): geocoding and
            // address validation, answered under the cloud stand-in's address.
            System.setProperty("text.decoder.SBLE9", "http://127.0.0.1:" + cloudPort + "/geocoding/");
            System.setProperty("text.decoder.SBLEE", "http://127.0.0.1:" + cloudPort + "/address-validation/");
            // The addresses that the geocoding, address-validation and Places stand-ins know (a
            // setting of its own, else places.json beside what they hold).
            if (System.getProperty("places.file") == null) {
                System.setProperty("places.file", new File(dir, "places.json").getAbsolutePath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }

    /** Forgets all they hold (a test's fresh start). */
    public static synchronized void reset() {
        start();
        cognito.reset();
        cloud.reset();
        homeWifi();
        bridge.reset();
    }

    /** The phone on the home network, which is in the air with its password. */
    private static void homeWifi() {
        Air.reset(System.getProperty("standin.wifi.ssid", "HomeNet"), System.getProperty("standin.wifi.password", "HomeNet-Pass1"));
    }
}
