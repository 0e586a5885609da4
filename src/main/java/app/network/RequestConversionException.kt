/*
 * Throwable carrying only a message; the HTTP stack catches it during request conversion, logs an
 * error and does not queue the request.
 */
package app.network

class RequestConversionException(error: String) : Throwable(error)
