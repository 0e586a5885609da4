/*
 * Declares one call that sends a verification code and emits a VerifyDevice result.
 */
package app.api;

import com.calrelor.mpa.data.services.retrofitapi.VerifyDevice;

import io.reactivex.Observable;
public interface DeviceVerificationApi {

    Observable<VerifyDevice> verifyDevice(String verificationCode);
}
