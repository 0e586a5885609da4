package app.plan

/**
 * Kinds of seats, each carrying the data of its package.
 */
sealed class SeatDescriptor(
    private val packageData: PackageInfo.Data,
) : PackageInfo {

    /**
     * Each subclass overrides data with the same value it passes up as packageData, so both hold
     * one instance.
     */
    data class Legacy(
        override val data: PackageInfo.Data,
        val isPlatinum: Boolean
    ) : SeatDescriptor(packageData = data)

    data class Casual(
        override val data: PackageInfo.Data
    ) : SeatDescriptor(packageData = data)

    data class Power(
        override val data: PackageInfo.Data
    ) : SeatDescriptor(packageData = data)

    data class Rbp(
        override val data: PackageInfo.Data
    ) : SeatDescriptor(packageData = data)
}
