/*
 * Two seat types for team packages, full and contributor, each holding package data and a premier
 * flag set by Plan.createPlan.
 */
package app.plan

sealed class Membership(private val packageData: PackageInfo.PackageData) : PackageInfo {
    data class Full(
        override val data: PackageInfo.PackageData,
        val isPremier: Boolean
    ) : Membership(data)

    data class Contributor(
        override val data: PackageInfo.PackageData,
        val isPremier: Boolean
    ) : Membership(data)
}
