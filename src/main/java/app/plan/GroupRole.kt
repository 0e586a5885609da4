package app.plan

import app.logging.Logger2
import app.theme2.PlanConstants

/**
 * Group roles, each with its label and the [MemberRole] it stands for.
 */
sealed class GroupRole(
    val packageId: Int,
    val memberRole: MemberRole?
) {
    object GroupRoleAdmin : GroupRole(PlanConstants.adminLabel, MemberRole.Admin)
    object GroupRoleAnalyst : GroupRole(PlanConstants.analystLabel, MemberRole.Analyst)
    object GroupRoleCasual : GroupRole(PlanConstants.casualLabel, MemberRole.Casual)
    /**
     * DivisionAdmin shares the admin label with Admin, so packageId alone cannot tell them apart.
     */
    object GroupRoleDivisionAdmin : GroupRole(PlanConstants.adminLabel, MemberRole.DivisionAdmin)
    object GroupRoleRegular : GroupRole(PlanConstants.regularLabel, MemberRole.Regular)
    object GroupRoleAccountOwner : GroupRole(PlanConstants.accountOwnerLabel, MemberRole.AccountOwner)
    object GroupRoleUnspecified : GroupRole(PlanConstants.unspecifiedLabel, null)

    companion object {
        /**
         * Only three roles are listed; passing this list makes findRole return Unspecified for
         * Regular, Analyst or Casual names.
         */
        val allRoles: List<GroupRole> =
            listOf(
                GroupRoleAdmin,
                GroupRoleAccountOwner,
                GroupRoleDivisionAdmin
            )

        /**
         * Find the group role matching with a member role API name.
         * If no group role is found a [GroupRoleUnspecified] is returned.
         */
        fun findRole(
            memberRoleApiName: String?,
            limitedToRoles: List<GroupRole>
        ): GroupRole {
            val roleName = MemberRole.fromApiName(memberRoleApiName)
            // A null or unknown name gives a null roleName, which matches only roles whose
            // memberRole is null.
            val role = limitedToRoles.find { it.memberRole == roleName }
                ?: GroupRoleUnspecified
            // Warns only for a non-null name MemberRole does not know. A known role missing from
            // limitedToRoles falls back silently.
            if (role == GroupRoleUnspecified && memberRoleApiName != null && roleName == null) {
                Logger2.warn("unknown group_member_type: $memberRoleApiName")
            }
            return role
        }
    }
}
