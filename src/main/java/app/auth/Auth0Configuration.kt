/*
 * Holds per-region Auth0 client IDs and domains plus the callback scheme.
 */
package app.auth

data class Auth0Configuration(
    val clientIds: Map<Region, String>,
    val domains: Map<Region, String>,
    val scheme: String
) {
}
