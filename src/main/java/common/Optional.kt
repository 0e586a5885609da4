package common

/**
 * A value or nothing, for Rx streams that cannot carry null. [value] is null for [None].
 */
sealed class Optional<out T> {
    abstract val value: T?

    val valueOrNull: T?
        get() = value

    class None<out T> : Optional<T>() {
        override val value: T?
            get() = null
    }

    class Value<out T>(override val value: T) : Optional<T>()
}

fun <T> T?.toOptional(): Optional<T> = if (this == null) Optional.None() else Optional.Value(this)

fun <T> T?.asOptional(): Optional<T> = toOptional()
