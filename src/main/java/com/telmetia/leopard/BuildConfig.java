package com.telmetia.leopard;

import com.telmetia.leopard.config.Config;

/** Build constants; CONFIG comes from the settings file that ships with the app. */
public final class BuildConfig {

    public static final Config CONFIG = Config.load();

    private BuildConfig() {
    }
}
