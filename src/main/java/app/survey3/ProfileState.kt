/*
 * Pairs an integer code with either a profile id or a notification type.
 */
package app.survey3

import notification.NotificationType

sealed class ProfileState(val code: Int){
    class ProfileIdState(val profileId : Int, code: Int) : ProfileState(code)
    class ProfileTypeState(val profileType: NotificationType, code: Int) : ProfileState(code)
}
