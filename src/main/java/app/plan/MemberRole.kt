package app.plan

/**
 * Role of a group member, identified by the name the API uses for it.
 */
enum class MemberRole(
    val apiName: String,
    val typeId: Int
) {
    Regular("regular", 0),
    Admin("admin", 1),
    AccountOwner("account_owner", 2),
    DivisionAdmin("division_admin", 3),
    Analyst("analyst", 4),
    Casual("casual", 5),
    Unspecified("unspecified", 6);

    companion object {
        /**
         * Matching ignores case, so "ADMIN" gives Admin. A null or unknown name gives null, not
         * Unspecified.
         */
        fun fromApiName(apiName: String?): MemberRole? {
            return MemberRole.values().find { it.apiName.equals(apiName, ignoreCase = true) }
        }
    }
}
