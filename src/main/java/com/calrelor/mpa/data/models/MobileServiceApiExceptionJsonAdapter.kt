/*
 * Converts MobileServiceApiException to and from a JSON object with integer "status" and
 * "error_code" fields. A bit mask records which fields were read. With both present the plain
 * constructor runs; otherwise a reflected defaults constructor, looked up once and cached, fills
 * in the rest. Unknown keys are skipped, and a JSON null in either field throws.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Parsing helper with moshi. Deserialises exceptions to the local representation of the exception.
 */
class MobileServiceApiExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileServiceApiException>() {
  /**
   * selectName returns 0 for status, 1 for error_code and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "error_code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * Volatile so that a cached lookup is seen across threads; a race only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<MobileServiceApiException>? = null

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("MobileServiceApiException").append(')')
  }

  override fun toJson(writer: JsonWriter, value_: MobileServiceApiException?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("error_code")
    intAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): MobileServiceApiException {
    var status: Int? = 0
    var errorCode: Int? = 0
    // All bits start set; reading status clears bit 0 and reading error_code clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "status", "status", reader
          )
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "errorCode", "error_code", reader
          )
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both bits were cleared. If only status is present, mask0 stays at
    // 0xFFFFFFFE, so the else branch runs and errorCode takes its default.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return MobileServiceApiException(
          status = status as Int,
          errorCode = errorCode as Int
      )
    } else {
      val localConstructor: Constructor<MobileServiceApiException>? = this.constructorRef
          ?: MobileServiceApiException::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Passes the zero placeholders, the mask and a null marker, matching the parameter list
      // looked up above.
      return localConstructor!!.newInstance(
          status, errorCode, mask0, null
      )
    }
  }
}
