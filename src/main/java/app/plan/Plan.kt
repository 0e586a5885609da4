/*
 * Builds a Plan from a numeric package id. createPlan switches on that id to pick the allowed
 * roles and match the member's role against them. It wraps the result in a seat (Membership,
 * SeatDescriptor or SimplePackageInfo) and chooses label and description string resources and
 * whether power users apply. The resulting Plan only carries PlanData. planName, getRoleName and
 * describe read it later and turn resource ids into text through a freshly injected ContextHolder,
 * so the injection component must be ready before they are called. Some ids are remapped: team ids
 * 134 and 136 store seats under 234 and 236, and id 27 for old casual members uses 29.
 */
package app.plan

import android.content.Context
import com.calrelor.rewards.R
import injection.ComponentRegistry

/**
 * Describes a plan and its seat type, built from a package id.
 */
sealed class Plan(private val planData: PlanData) {
    /**
     * Each subclass supplies this through its data-class property, and every member below reads
     * this property.
     */
    abstract val data: PlanData

    // A new holder is injected for every lookup
    private fun resolveString(resId: Int): String =
        ContextHolder().context.getString(resId)

    // The plan name is resolved from the plan's label resource
    val planName: String get() = resolveString(data.planLabelId)

    // The seat comes from the plan data
    val packageId: Int get() = data.packageId
    /**
     * The seat is the PackageInfo chosen in createPlan; getRoleId reads the role from its
     * PackageData.
     */
    val seat: PackageInfo get() = data.seat



    /**
     * Passes key through as includeUnset, so false yields null for an unspecified role; a non-null
     * label id is turned into text through resolveString.
     */
    fun getRoleName(key: Boolean) : String? {
        return getRoleId(key)?.let { resolveString(it) }
    }

    /**
     * The returns inside let exit getRoleId itself, not just the lambda, so exactly one of the two
     * branches decides the result.
     */
    fun getRoleId(includeUnset: Boolean) : Int? {
        return seat
            .data
            .role
            .let {
                // Example: a role of GroupRoleUnspecified gives null when includeUnset is false,
                // but gives its labelId when true.
                if (! includeUnset && it == GroupRole.GroupRoleUnspecified) {
                    return null
                }
                return it.labelId
            }
    }

    fun describe(): String {
        // Passes true, so a plan whose role never matched still reports the unspecified role's
        // label instead of skipping it. planName here needs the injected context.
        return "packageId: ${data.packageId}, plan: $planName, seat: ${seat.description}, role: ${getRoleName(true)}"
    }

    /**
     * The three subclasses differ only in type: createPlan uses Enterprise for 29, 25, 26 and 27,
     * SelfServeTeam for 134, 136, 234 and 236, and SelfServeGroup for every other id.
     */
    data class Enterprise(override val data: PlanData) : Plan(data)
    data class SelfServeTeam(override val data: PlanData) : Plan(data)
    data class SelfServeGroup(override val data: PlanData) : Plan(data)

    companion object  {
        private val UNSET_ID = -1

        /**
         * The four feature sets differ in logo, themes, response limit, overage and support.
         * STANDARD and LITE keep a 1000 response limit with default overage values, and LITE also
         * drops the logo and premium themes. PREMIUM raises the limit to 5000 with no overage and
         * adds priority support. TEAM uses 1250 with no overage and priority support.
         */
        private val STANDARD_FEATURES = UserPlanFeatures(
            companyLogo = true,
            proTemplates = true,
            premiumThemes = true,
            questionLimit = -1,
            responseLimit = UserPlanResponseLimit(1000),
            filterLimit = -1,
            responseOverage = UserPlanResponseOverage(),
            priorityCustomerSupport = false
        )

        private val LITE_FEATURES = UserPlanFeatures(
            companyLogo = false,
            proTemplates = true,
            premiumThemes = false,
            questionLimit = -1,
            responseLimit = UserPlanResponseLimit(1000),
            filterLimit = -1,
            responseOverage = UserPlanResponseOverage(),
            priorityCustomerSupport = false
        )

        private val PREMIUM_FEATURES = UserPlanFeatures(
            companyLogo = true,
            proTemplates = true,
            premiumThemes = true,
            questionLimit = -1,
            responseLimit = UserPlanResponseLimit(5000),
            filterLimit = -1,
            responseOverage = null,
            priorityCustomerSupport = true
        )
        private val TEAM_FEATURES = UserPlanFeatures(
            companyLogo = false,
            proTemplates = true,
            premiumThemes = false,
            questionLimit = -1,
            responseLimit = UserPlanResponseLimit(1250),
            filterLimit = -1,
            responseOverage = null,
            priorityCustomerSupport = true
        )

        /**
         * Dispatches only on packageId. memberType is matched against each branch's allowed roles,
         * isOldCasual matters only for 27, and packageName is only carried in planInput.
         */
        @JvmStatic
        fun createPlan(
            packageId: Int,
            memberType: String?,
            isOldCasual: Boolean,
            packageName: String
        ): Plan {

            // Built from the raw arguments before any remapping, so it keeps the id as passed in
            // even where the seat stores another id.
            val planInput = PlanData.PlanInput(
                packageId,
                memberType,
                isOldCasual,
                packageName
            )

            return when(packageId) {
                // Casual branch: only the casual role is allowed, and the seat names 27 as its
                // complement package.
                29 -> {
                    val allowedRoleList = listOf(GroupRole.GroupRoleCasual)

                    val apiMemberType = GroupRole.findRole(memberType, allowedRoleList)

                    // A label pattern is set only when memberType matched the casual role; an
                    // unmatched type leaves it null.
                    val labelPattern = if (apiMemberType == GroupRole.GroupRoleUnspecified) {
                        null
                    }
                    else {
                        R.string.casualRoleLabelPattern
                    }

                    val seat = SeatDescriptor.CasualSeat(PackageInfo.PackageData(
                        role = apiMemberType,
                        allowedRoles = allowedRoleList,
                        labelPattern = labelPattern,
                        complementPackageId = 27,
                        packageId = packageId
                    ))

                    Enterprise(
                        PlanData(
                            planInput,
                            seat = seat,
                            planLabelId = R.string.casualPlanLabel,
                            planDescriptionId = R.string.enterprisePlanDescription,
                            hasPowerUsers = false
                        )
                    )
                }

                // Example: 136 gives isPremier true, seat package 236 and teamPremierLabel; 134
                // gives seat package 234 and teamFullLabel.
                134, 136 -> {
                    val isPremier = packageId == 136

                    // Every role except casual may be matched for a full team seat.
                    val allowedRoleList = GroupRole.allRoles - GroupRole.GroupRoleCasual

                    // Full seats are stored under the matching 23x package id
                    val fullPackageId = if (isPremier) 236 else 234

                    val membership = Membership.Full(
                        PackageInfo.PackageData(
                            role = GroupRole.findRole(memberType, allowedRoleList),
                            allowedRoles = allowedRoleList,
                            labelPattern = null,
                            complementPackageId = fullPackageId,
                            packageId = fullPackageId
                        ),
                        isPremier = isPremier
                    )


                    SelfServeTeam(
                        PlanData(
                            planInput,
                            seat = membership,
                            planLabelId = if(isPremier) R.string.teamPremierLabel else
                                R.string.teamFullLabel,
                            planDescriptionId = R.string.teamPlanDescription,
                            hasPowerUsers = true
                        )
                    )
                }

                // Contributor seats keep their own id but name the matching 13x full-seat id as
                // complement: 236 points to 136, and 234 points to 134.
                234, 236 -> {
                    val isPremier = packageId == 236

                    // Contributors may only hold the regular role, so memberType is matched
                    // against this one-role list.
                    val allowedRoleList = listOf(GroupRole.GroupRoleRegular)

                    val complementPackageId = if (isPremier) 136 else 134

                    val membership = Membership.Contributor(
                        PackageInfo.PackageData(
                            role = GroupRole.findRole(memberType, allowedRoleList),
                            allowedRoles = allowedRoleList,
                            labelPattern = null,
                            complementPackageId = complementPackageId,
                            packageId = packageId
                        ),
                        isPremier = isPremier
                    )


                    SelfServeTeam(
                        PlanData(
                            planInput,
                            seat = membership,
                            planLabelId = if(isPremier) R.string.teamPremierContributorLabel else
                                R.string.teamContributorLabel,
                            planDescriptionId = R.string.teamPlanDescription,
                            hasPowerUsers = true
                        )
                    )
                }

                // Legacy enterprise seats use their own id as both package and complement, and
                // only 25 reports power users.
                25, 26 -> {
                    val isPremier = packageId == 26

                    val allowedRoleList = GroupRole.allRoles - GroupRole.GroupRoleCasual

                    val seat = SeatDescriptor.LegacySeat(
                        PackageInfo.PackageData(
                            role = GroupRole.findRole(memberType, allowedRoleList),
                            allowedRoles = allowedRoleList,
                            labelPattern = null,
                            complementPackageId = packageId,
                            packageId = packageId
                        ),
                        isPremier = isPremier
                    )

                    Enterprise(
                        PlanData(
                            planInput,
                            seat = seat,
                            planLabelId = if (isPremier) R.string.enterprisePremierLabel else R.string.enterpriseFullLabel,
                            planDescriptionId = R.string.enterprisePlanDescription,
                            hasPowerUsers = !isPremier
                        )
                    )
                }

                // Example: 27 with isOldCasual false gives an RbpSeat under 27 and rbpPlanLabel.
                // With isOldCasual true it gives a PowerSeat under 29 and powerUserPlanLabel.
                27 -> {
                    val isRbp = !isOldCasual

                    val allowedRoleList = GroupRole.allRoles - GroupRole.GroupRoleCasual

                    val apiMemberType = GroupRole.findRole(memberType, allowedRoleList)

                    // Old casual members keep package 29
                    val packageIdOverride = if(isRbp) packageId else 29

                    // Only old casual members whose role matched get the power role label pattern.
                    val labelPattern = if (isRbp || apiMemberType == GroupRole.GroupRoleUnspecified)
                        null
                    else R.string.powerRoleLabelPattern

                    val packageInfo = PackageInfo.PackageData(
                        apiMemberType,
                        allowedRoles = allowedRoleList,
                        labelPattern = labelPattern,
                        complementPackageId = packageIdOverride,
                        packageId = packageIdOverride
                    )


                    val seat = if (isRbp)
                        SeatDescriptor.RbpSeat(
                            packageInfo
                        )
                    else
                        SeatDescriptor.PowerSeat(
                            packageInfo
                        )

                    Enterprise(
                        PlanData(
                            planInput,
                            seat = seat,
                            planLabelId = if (isRbp) R.string.rbpPlanLabel else R.string.powerUserPlanLabel,
                            planDescriptionId = R.string.enterprisePlanDescription,
                            hasPowerUsers = false
                        )
                    )
                }
                else -> {

                    // Fallback for every other id, unknown ones included. Only id 6 counts as
                    // premier, and it is the only id in this branch without power users.
                    val isPremier = packageId == 6

                    val allowedRoleList = GroupRole.allRoles - GroupRole.GroupRoleCasual

                    val apiMemberType = GroupRole.findRole(memberType, allowedRoleList)

                    val seat = SimplePackageInfo(
                        PackageInfo.PackageData(
                            role = apiMemberType,
                            allowedRoles = allowedRoleList,
                            labelPattern = null,
                            complementPackageId = packageId,
                            packageId = packageId
                        )
                    )

                    // Label and description come from SimplePackageInfo lookups keyed by the id,
                    // not from fixed resources.
                    val labelId = SimplePackageInfo.labelIdFor(packageId)
                    val descriptionId = SimplePackageInfo.descriptionIdFor(packageId)
                    SelfServeGroup(
                        PlanData(
                            planInput,
                            seat = seat,
                            planLabelId = labelId,
                            planDescriptionId = descriptionId,
                            hasPowerUsers = !isPremier
                        )
                    )
                }
            }
        }
    }



    /**
     * Used only to obtain a Context; each new instance asks the registry's component to inject its
     * fields in init.
     */
    class ContextHolder {
        /**
         * Because this is lateinit, reading it before injection has set it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        init {
            ComponentRegistry.Instance.component.injectRewards(this)
        }
    }
}
