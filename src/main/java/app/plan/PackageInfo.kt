package app.plan

import app.plan.Plan.ContextHolder

sealed interface PackageInfo {
    val data: PackageData

    /**
     * Gets the label string ID from the package data, or null if missing.
     */
    val labelId: Int?
        get() = data.labelPattern

    /**
     * Gets the description from the string ID or null if missing.
     */
    val description: String?
        get() = labelId?.let {
            // Resolves labelId through a new ContextHolder on each read. A null labelId gives null
            // without reaching any context.
            ContextHolder().context.getString(it)
        }

    data class PackageData(
        val role: GroupRole,
        val allowedRoles: List<GroupRole>,
        val labelPattern: Int?,
        val complementPackageId: Int,
        val packageId: Int,
    )
}
