package com.telmetia.leopard.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void shippedSettingsPointEveryServerAtThisMachine() {
        Config config = Config.load();
        UrlContainer urls = config.getEnvironment().getUrlContainer();

        for (String url : Arrays.asList(urls.getThinCloud().getUrl(), urls.getCatStar().getUrl(),
                urls.getFirmwareService().getUrl(), urls.getPayloadService().getUrl())) {
            assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/"));
        }
        assertEquals(Environment.EnvironmentName.__EMPTY__, config.getEnvironment().getEnvironmentName());
    }
}
