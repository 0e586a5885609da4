/*
 * A response cap whose perMonth flag defaults to true.
 */
package app.plan

data class UserPlanResponseLimit(
    val limit: Int, val perMonth: Boolean = true
)
