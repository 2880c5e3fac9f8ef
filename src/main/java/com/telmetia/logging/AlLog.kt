package com.telmetia.logging

import app.logging.core.Logger

/** Logging facade of the app's own modules (Wi-Fi manager, cloud, BLE); calls go to [Logger]. */
object AlLog {
    @JvmStatic fun v(message: String?, vararg args: Any?) = Logger.v(message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Logger.d(message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = Logger.i(message, *args)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Logger.w(message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Logger.e(message, *args)
    @JvmStatic fun e(t: Throwable?) = Logger.e(t)
}
