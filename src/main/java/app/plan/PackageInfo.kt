package app.plan

import app.plan.ContextHolder

sealed interface PackageInfo {
    val data: Data

    /**
     * Gets the label string ID from the package data, or null if missing.
     */
    val labelId: Int?
        get() = data.labelId

    /**
     * Gets the description from the string ID or null if missing.
     */
    val description: String?
        get() = labelId?.let {
            // Resolves labelId through a new ContextHolder on each read. A null labelId gives null
            // without reaching any context.
            ContextHolder().context.getString(it)
        }

    data class Data(
        val role: GroupRole,
        val supportedRoles: List<GroupRole>,
        val labelId: Int?,
        val complementPackageId: Int,
        val fallbackPackageId: Int,
    )
}
