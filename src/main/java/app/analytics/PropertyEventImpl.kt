/*
 * Default implementation of PropertyEvent storing type, category, action and vararg key/value
 * properties.
 */
package app.analytics

import androidx.core.util.Pair

@Suppress("ArrayInDataClass")
internal class PropertyEventImpl(
  override val type: EventType,
  override val category: String,
  override val action: String,
  override vararg val properties: Pair<String, Any?>,
) : PropertyEvent
