/*
 * Data holder with a String type argument and an optional list of user accounts.
 */
package com.calrelor.baselib.services

import app.plan.UserAccount

class UsersData : Data<String>() {
    var users: List<UserAccount>? = null
}
