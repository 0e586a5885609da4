/*
 * Reads and writes SMRewardsApiException as JSON with Moshi, mapping the wire key http_status_code
 * onto httpStatusCode and using the property names for the other keys. fromJson records in a bit
 * mask which constructor arguments appeared. When all five were present it calls the plain
 * constructor; otherwise it calls the Kotlin defaults constructor so the missing ones keep their
 * declared defaults. httpException is not a constructor argument and is assigned afterwards. The
 * reflective constructor lookup is cached in constructorRef across calls.
 */
package com.calrelor.mpa.data.models

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SMRewardsApiExceptionJsonAdapter(moshi: Moshi) : JsonAdapter<SMRewardsApiException>() {
    /**
     * Key order fixes the indexes that selectName returns below: id is 0 and httpException is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "http_status_code", "message", "name",
        "apiErrorCode", "httpException")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val nullableHttpExceptionAdapter: JsonAdapter<HttpException?> = moshi.adapter(HttpException::class.java,
        emptySet(), "httpException")

    /**
     * Volatile so a constructor found on one thread is visible to others. Two threads racing here
     * may each repeat the same lookup.
     */
    @kotlin.jvm.Volatile
    private var constructorRef: java.lang.reflect.Constructor<SMRewardsApiException>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SMRewardsApiException").append(')')
    }

    override fun fromJson(reader: JsonReader): SMRewardsApiException {
        var id: Int? = 0
        var httpStatusCode: Int? = 0
        var message: String? = null
        var name: String? = null
        var apiErrorCode: Int? = 0
        var httpException: HttpException? = null
        // Starts with all bits set. Each of the five defaulted parameters clears its own bit when
        // read, from id at bit 0 through apiErrorCode at bit 4, so a bit still set means "use the
        // default".
        var mask2 = -1
        reader.beginObject()
        var httpExceptionSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws instead of falling back
                    // to the default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                    mask2 = mask2 and 0xfffffffe.toInt()
                }
                1 -> {
                    httpStatusCode = intAdapter.fromJson(reader)
                    if (httpStatusCode == null) {
                        throw Util.unexpectedNull("httpStatusCode", "http_status_code", reader)
                    }

                    mask2 = mask2 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }

                    mask2 = mask2 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }

                    mask2 = mask2 and 0xfffffff7.toInt()
                }
                4 -> {
                    apiErrorCode = intAdapter.fromJson(reader)
                    if (apiErrorCode == null) {
                        throw Util.unexpectedNull("apiErrorCode", "apiErrorCode",
                            reader)
                    }

                    mask2 = mask2 and 0xffffffef.toInt()
                }
                5 -> {
                    httpException = nullableHttpExceptionAdapter.fromJson(reader)
                    // Presence is tracked separately because null is a legal value here, so the
                    // value alone can't tell an absent key from a null one.
                    httpExceptionSet = 1
                }
            }
        }

        reader.endObject()
        val result: SMRewardsApiException
        // 0xffffffe0 is -1 with its low five bits cleared, meaning every defaulted argument was
        // read. Example: a body with only id and message leaves the mask at 0xfffffffa, so the
        // defaults path runs. httpStatusCode, name and apiErrorCode then keep -1, "" and -1, and
        // the placeholder 0 and null values passed for them are ignored.
        if (mask2 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = SMRewardsApiException(id!!, httpStatusCode!!, message as String, name as String, apiErrorCode!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef
                ?: SMRewardsApiException::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Argument order must match the constructor: the five values, then the mask, then the
            // null marker.
            result = localConstructor.newInstance(id, httpStatusCode, message, name, apiErrorCode,
                    mask2, null)
        }

        if (httpExceptionSet != 0) {
            result.httpException = httpException
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: SMRewardsApiException?) {
        // Null is rejected; callers that need null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all six keys in the same order as the options list, including httpException.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("http_status_code")
        intAdapter.toJson(writer, value_.httpStatusCode)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("apiErrorCode")
        intAdapter.toJson(writer, value_.apiErrorCode)
        writer.name("httpException")
        nullableHttpExceptionAdapter.toJson(writer, value_.httpException)
        writer.endObject()
    }
}
