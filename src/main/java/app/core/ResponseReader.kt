/*
 * Defines reads of strings, booleans and nested objects from a response, keyed by field
 * descriptor; the lambda form of readObject wraps its block in a ReaderBlock and delegates to
 * readObjectWith.
 */
package app.core

import com.apollographql.apollo.api.ResponseField as FieldDescriptor

interface ResponseReader {
    fun readString(field: FieldDescriptor): String?

    fun readBoolean(field: FieldDescriptor): Boolean?

    fun readObject(field: FieldDescriptor, block: (ResponseReader) -> Any?): Any? {
        return readObjectWith(field, object : ReaderBlock {
            override fun read(reader: ResponseReader): Any? {
                return block.invoke(reader)
            }
        })
    }

    fun readObjectWith(field: FieldDescriptor, block: ReaderBlock): Any?

    interface ReaderBlock {
        fun read(reader: ResponseReader): Any?
    }
}
