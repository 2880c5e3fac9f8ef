/*
 * Exception raised by converters, offering every standard combination of message and cause.
 */
package app.exception

class ConversionException : Exception {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}
