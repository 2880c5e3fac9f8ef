package app.logging.core

/** The older name of the logging facade; every call goes to [Logger2]. */
object Logger {
    @JvmStatic fun v(message: String?, vararg args: Any?) = Logger2.v(message, *args)
    @JvmStatic fun v(t: Throwable?) = Logger2.v(t)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Logger2.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = Logger2.d(t, message, *args)
    @JvmStatic fun d(t: Throwable?) = Logger2.d(t)
    @JvmStatic fun i(message: String?, vararg args: Any?) = Logger2.i(message, *args)
    @JvmStatic fun i(t: Throwable?) = Logger2.i(t)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Logger2.w(message, *args)
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = Logger2.w(t, message, *args)
    @JvmStatic fun w(t: Throwable?) = Logger2.w(t)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Logger2.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = Logger2.e(t, message, *args)
    @JvmStatic fun e(t: Throwable?) = Logger2.e(t)

    /** Records a screen view under the given name. */
    @JvmStatic fun log(screenName: String) = Logger2.trackScreen(screenName)
}
