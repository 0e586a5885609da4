package app.api;

import io.reactivex.Observable;
/**
 * The confirmation is passed alongside the new password and is not compared by this interface.
 */
public interface PasswordApi {
    /**
     * Changes a user's password
     * @param currentPassword the current password
     * @param newPassword the new password
     * @param confirmPassword the confirmation for the new password
	 * @param userId the user id
     * @return an observable for the result
     */
    Observable<Boolean> changePassword(String currentPassword, String newPassword, String confirmPassword, String userId);
}
