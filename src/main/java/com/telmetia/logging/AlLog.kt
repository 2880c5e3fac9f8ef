package com.telmetia.logging

import app.logging.core.Logger2

/** Logging facade of the app's own modules (Wi-Fi manager, cloud, BLE); calls go to [Logger2]. */
object AlLog {
    @JvmStatic fun v(message: String?, vararg args: Any?) = Logger2.v(message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Logger2.d(message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = Logger2.i(message, *args)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Logger2.w(message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Logger2.e(message, *args)
    @JvmStatic fun e(t: Throwable?) = Logger2.e(t)
}
