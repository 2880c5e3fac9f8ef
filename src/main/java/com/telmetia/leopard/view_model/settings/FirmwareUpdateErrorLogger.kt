package com.telmetia.leopard.view_model.settings

import app.logging.core.Logger

/**
 * Logs the throwable passed with a firmware update error.
 */
internal class FirmwareUpdateErrorLogger : (Throwable) -> Unit {
    /**
     * As a (Throwable) -> Unit, an instance can be passed wherever such a handler is expected.
     */
    override operator fun invoke(throwable: Throwable) {
        Logger.e(throwable)
    }
}
