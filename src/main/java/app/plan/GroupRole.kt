package app.plan

import app.logging.Logger2
import com.calrelor.rewards.R

/**
 * Group roles, each with its label and the [MemberRole] it stands for.
 */
sealed class GroupRole(
    val labelId: Int,
    val memberRole: MemberRole?
) {
    object GroupRoleAdmin : GroupRole(R.string.adminLabel, MemberRole.Admin)
    object GroupRoleAnalyst : GroupRole(R.string.analystLabel, MemberRole.Analyst)
    object GroupRoleCasual : GroupRole(R.string.casualLabel, MemberRole.Casual)
    /**
     * DivisionAdmin shares the admin label with Admin, so packageId alone cannot tell them apart.
     */
    object GroupRoleDivisionAdmin : GroupRole(R.string.adminLabel, MemberRole.DivisionAdmin)
    object GroupRoleRegular : GroupRole(R.string.regularLabel, MemberRole.Regular)
    object GroupRoleAccountOwner : GroupRole(R.string.accountOwnerLabel, MemberRole.AccountOwner)
    object GroupRoleUnspecified : GroupRole(R.string.unspecifiedLabel, null)

    companion object {
        /**
         * Every role that stands for a [MemberRole]; [GroupRoleUnspecified] is not listed.
         */
        val allRoles: List<GroupRole> =
            listOf(
                GroupRoleAdmin,
                GroupRoleAccountOwner,
                GroupRoleDivisionAdmin,
                GroupRoleRegular,
                GroupRoleAnalyst,
                GroupRoleCasual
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
