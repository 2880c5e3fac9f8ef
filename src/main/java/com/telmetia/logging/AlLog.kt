package com.telmetia.logging

import app.logging.core.Logger2

/** Logging facade of the Wi-Fi manager module; calls go to [Logger2]. */
object AlLog {
    @JvmStatic fun d(message: String?, vararg args: Any?) = Logger2.d(message, *args)
}
