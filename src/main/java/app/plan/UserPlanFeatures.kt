/*
 * Holds a plan's limits and feature flags; by default limits are -1, with no response cap, overage
 * or priority support.
 */
package app.plan

data class UserPlanFeatures(
    val questionLimit: Int = -1,
    val responseLimit: UserPlanResponseLimit? = null,
    val filterLimit: Int = -1,
    val companyLogo: Boolean = true,
    val proTemplates: Boolean = true,
    val premiumThemes: Boolean = true,
    val priorityCustomerSupport: Boolean = false,
    val responseOverage: UserPlanResponseOverage? = null
)
