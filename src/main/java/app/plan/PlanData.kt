package app.plan

/**
 * Holds the input of a plan together with its seat, label and description.
 */
data class PlanData(
    val input: PlanInput,
    val seat: PackageInfo,
    val planLabelId: Int,
    val planDescriptionId: Int,
    val hasPowerUsers: Boolean,
) {
    data class PlanInput(
        val packageId: Int,
        val groupMemberType: String?,
        val ofPowerCasual: Boolean,
        val packageName: String
    )
    /**
     * These are copied from input at construction. Being body properties, they play no part in
     * equals, hashCode or copy.
     */
    val packageId: Int = input.packageId
    val groupMemberType: String? = input.groupMemberType
    val isOfPowerCasual: Boolean = input.ofPowerCasual
    val packageName: String = input.packageName

}
