package app.plan

import androidx.annotation.StringRes
import app.logging.Logger2
import app.theme2.PlanConstants

class SimplePackageInfo(
    override val data: PackageInfo.Data
) : PackageInfo {

    companion object {
        /**
         * Several packages share a label: 2, 4, 31, 33, 35 and 37 use package2Label; 3, 5–7, 13,
         * 16, 32, 34 and 36 use package3Label.
         */
        @StringRes
        fun labelIdFor(packageId: Int): Int =
            when (packageId) {
                1 ->
                    PlanConstants.package1Label
                2, 4 ->
                    PlanConstants.package2Label
                13, 16 ->
                    PlanConstants.package3Label

                3 ->
                    PlanConstants.package3Label

                5, 6, 7 ->
                    PlanConstants.package3Label
                8, 9 ->
                    PlanConstants.package8Label

                31 ->
                    PlanConstants.package2Label
                32 ->
                    PlanConstants.package3Label
                33 ->
                    PlanConstants.package2Label
                34 ->
                    PlanConstants.package3Label
                35 ->
                    PlanConstants.package2Label
                36 ->
                    PlanConstants.package3Label
                37 ->
                    PlanConstants.package2Label
                else -> {
                    // Unknown IDs log a warning and fall back to the unspecified label instead of
                    // throwing, so any Int is accepted.
                    Logger2.warn("unknown package_id: $packageId")
                    PlanConstants.unspecifiedLabel
                }
            }

        /**
         * Each known package has its own description. The accepted IDs match labelIdFor, so both
         * fall back for the same inputs.
         */
        @StringRes
        fun descriptionIdFor(packageId: Int): Int =
            when (packageId) {
                13 ->
                    PlanConstants.package13Description
                16 ->
                    PlanConstants.package16Description
                1 ->
                    PlanConstants.package1Description
                2 ->
                    PlanConstants.package2Description
                3 ->
                    PlanConstants.package3Description
                4 ->
                    PlanConstants.package4Description
                5 ->
                    PlanConstants.package5Description
                6 ->
                    PlanConstants.package6Description
                7 ->
                    PlanConstants.package7Description
                8 ->
                    PlanConstants.package8Description
                9 ->
                    PlanConstants.package9Description

                31 ->
                    PlanConstants.package31Description
                32 ->
                    PlanConstants.package32Description
                33 ->
                    PlanConstants.package33Description

                34 ->
                    PlanConstants.package34Description
                35 ->
                    PlanConstants.package35Description
                36 ->
                    PlanConstants.package36Description
                37 ->
                    PlanConstants.package37Description

                else -> {
                    // An unknown ID yields the unspecified label in place of a description, so
                    // callers still get a resolvable string ID.
                    Logger2.warn("unknown package_id: $packageId")
                    PlanConstants.unspecifiedLabel
                }
            }
    }
}
