/*
 * Sealed seat kinds, each a data class carrying PackageData; that data field satisfies
 * PackageInfo, so labelId and description come from its label pattern.
 */
package app.plan

/**
 * Kinds of seats, each carrying the data of its package.
 */
sealed class SeatDescriptor(
    private val packageData: PackageInfo.PackageData,
) : PackageInfo {

    /**
     * Only legacy seats also carry a premier flag.
     */
    data class LegacySeat(
        override val data: PackageInfo.PackageData,
        val isPremier: Boolean
    ) : SeatDescriptor(packageData = data)

    data class CasualSeat(
        override val data: PackageInfo.PackageData
    ) : SeatDescriptor(packageData = data)

    data class PowerSeat(
        override val data: PackageInfo.PackageData
    ) : SeatDescriptor(packageData = data)

    data class RbpSeat(
        override val data: PackageInfo.PackageData
    ) : SeatDescriptor(packageData = data)
}
