/*
 * Default implementation of ScreenEvent holding type, category, action and vararg format
 * arguments.
 */
package app.analytics

@Suppress("ArrayInDataClass")
internal class ScreenEventImpl(
  override val type: ScreenEventType,
  override val category: String,
  override val action: String,
  override vararg val args: Any,
) : ScreenEvent
