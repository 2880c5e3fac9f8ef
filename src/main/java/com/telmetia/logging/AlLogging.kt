package com.telmetia.logging

import com.app.logging.DefaultProperties

/** The older name of [DefaultProperties]. */
typealias AlLogging = DefaultProperties
