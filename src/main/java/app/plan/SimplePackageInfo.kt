/*
 * Wraps PackageData as a PackageInfo and maps package IDs to label and description string
 * resources. The two lookups are independent switches, and an ID unknown to either logs a warning
 * and falls back to the unspecified label.
 */
package app.plan

import androidx.annotation.StringRes
import app.logging.Logger2
import com.calrelor.rewards.R

/**
 * Takes its label and description from the data's labelPattern through the PackageInfo defaults,
 * not from these lookups.
 */
class SimplePackageInfo(
    override val data: PackageInfo.PackageData
) : PackageInfo {

    companion object {
        /**
         * Several IDs share a label: for example 5 falls in the 5, 6, 7 branch and returns
         * package3Label, as do 3, 13, 16, 32, 34 and 36.
         */
        @StringRes
        fun labelIdFor(packageId: Int): Int =
            when (packageId) {
                1 ->
                    R.string.package1Label
                2, 4 ->
                    R.string.package2Label
                13, 16 ->
                    R.string.package3Label

                3 ->
                    R.string.package3Label

                5, 6, 7 ->
                    R.string.package3Label
                8, 9 ->
                    R.string.package8Label

                // IDs 31 through 37 alternate, with odd IDs mapping to package2Label and even ones
                // to package3Label.
                31 ->
                    R.string.package2Label
                32 ->
                    R.string.package3Label
                33 ->
                    R.string.package2Label
                34 ->
                    R.string.package3Label
                35 ->
                    R.string.package2Label
                36 ->
                    R.string.package3Label
                37 ->
                    R.string.package2Label
                else -> {
                    // IDs such as 0 or 10 land here and are logged, then shown as unspecified.
                    Logger2.warn("unknown package_id: $packageId")
                    R.string.unspecifiedLabel
                }
            }

        /**
         * Unlike labelIdFor, each known ID has its own description resource, but the set of known
         * IDs is the same in both lookups.
         */
        @StringRes
        fun descriptionIdFor(packageId: Int): Int =
            when (packageId) {
                13 ->
                    R.string.package13Description
                16 ->
                    R.string.package16Description
                1 ->
                    R.string.package1Description
                2 ->
                    R.string.package2Description
                3 ->
                    R.string.package3Description
                4 ->
                    R.string.package4Description
                5 ->
                    R.string.package5Description
                6 ->
                    R.string.package6Description
                7 ->
                    R.string.package7Description
                8 ->
                    R.string.package8Description
                9 ->
                    R.string.package9Description

                31 ->
                    R.string.package31Description
                32 ->
                    R.string.package32Description
                33 ->
                    R.string.package33Description

                34 ->
                    R.string.package34Description
                35 ->
                    R.string.package35Description
                36 ->
                    R.string.package36Description
                37 ->
                    R.string.package37Description

                else -> {
                    // Unknown IDs return the same unspecified resource as labelIdFor.
                    Logger2.warn("unknown package_id: $packageId")
                    R.string.unspecifiedLabel
                }
            }
    }
}
