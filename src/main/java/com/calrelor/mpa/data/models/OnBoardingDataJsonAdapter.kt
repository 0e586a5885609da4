/*
 * Converts OnBoardingData to and from a JSON object keyed image_url, text_heading, text_desc and
 * page. fromJson collects each known key into a nullable local and skips unknown keys. It builds
 * the object only after the whole JSON object has been read. toJson writes the four keys in that
 * same order, and all four fields are required and non-null.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnBoardingDataJsonAdapter : JsonAdapter<OnBoardingData> {
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  private val intAdapter: JsonAdapter<Int>

  constructor(moshi: Moshi) : super() {
    // This order sets the selectName indexes: image_url 0, text_heading 1, text_desc 2, page 3;
    // unknown keys give -1.
    this.options = JsonReader.Options.of("image_url", "text_heading", "text_desc", "page")
    // One String adapter is shared by all three text fields.
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "imageUrl")
    this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "page")
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("OnBoardingData").append(')')
  }

  override fun fromJson(reader: JsonReader): OnBoardingData {
    // Null means the key has not been seen yet; a repeated key simply overwrites the earlier
    // value.
    var imageUrl: String? = null
    var textHeading: String? = null
    var textDesc: String? = null
    var page: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws unexpectedNull at once, naming both the property and the
          // JSON key.
          imageUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                  "imageUrl", "image_url", reader)
        }
        1 -> {
          textHeading = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                  "textHeading", "text_heading", reader)
        }
        2 -> {
          textDesc = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                  "textDesc", "text_desc", reader)
        }
        3 -> {
          page =
            intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
                "page", "page", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen throws missingProperty; for example, an object lacking page fails
    // here even when all three strings were read.
    return OnBoardingData(
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url",
                reader),
        textHeading = textHeading ?: throw Util.missingProperty("textHeading",
                "text_heading", reader),
        textDesc = textDesc ?: throw Util.missingProperty("textDesc", "text_desc",
                reader),
        page = page ?: throw Util.missingProperty("page", "page", reader))
  }

  override fun toJson(writer: JsonWriter, value: OnBoardingData?) {
    // Nulls are rejected here; nullSafe() is the wrapper that handles them.
    if (value == null) throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("text_heading")
    stringAdapter.toJson(writer, value.textHeading)
    writer.name("text_desc")
    stringAdapter.toJson(writer, value.textDesc)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.endObject()
  }
}
