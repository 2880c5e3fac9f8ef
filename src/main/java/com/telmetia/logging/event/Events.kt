package com.telmetia.logging.event

import app.analytics.EventType
import app.analytics.PropertyEvent
import app.analytics.ScreenEvent
import app.analytics.ScreenEventType

/** The older names of the analytics event types. */
typealias IAlActionEvent = ScreenEvent
typealias AlActionType = ScreenEventType
typealias IAlCustomEvent = PropertyEvent
typealias AlEventType = EventType
