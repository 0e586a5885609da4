/*
 * Declares the hooks a normalizer subclass supplies: an operation callback and its collected keys
 * and values, alongside the field, object and value callbacks it overrides from Region. The
 * companion's noOp instance implements every one of these with an empty body or an empty set or
 * list, giving callers a shared normalizer that ignores all input.
 */
package app.normalizer

import app.core.Region
import store.RecordStore
import api.Field
import api.Operation

/**
 * Abstraction for different normalizer
 *
 */
abstract class ResponseNormalizer : Region {

    private val recordStore: RecordStore = RecordStore()
    private val pendingKeys: MutableSet<Any> = mutableSetOf()

    abstract fun onOperation(operation: Operation)

    abstract fun getKeys(): Set<Any>

    abstract fun getValues(): Collection<Any>

    companion object {
        @JvmField
        val noOp: ResponseNormalizer = object : ResponseNormalizer() {
            override fun onOperation(operation: Operation) {}
            override fun getKeys(): Set<Any> = setOf()
            override fun getValues(): Collection<Any> = listOf()
            override fun onFieldBegin(field: Field, variables: Operation.Variables, parent: Any?) {}
            override fun onFieldEnd(field: Field, variables: Operation.Variables) {}
            override fun onComplete() {}
            override fun onValue(value: Any?) {}
            override fun onObjectBegin(objectField: Field, key: Any?) {}
            override fun onObjectEnd(objectField: Field, value: Any?) {}
        }
    }
}
