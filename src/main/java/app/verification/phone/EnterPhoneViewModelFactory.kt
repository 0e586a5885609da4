/*
 * Creates EnterPhoneViewModel instances bound to the given UserSessionService for a
 * ViewModelProvider. It throws IllegalArgumentException unless EnterPhoneViewModel is a subtype of
 * the requested class.
 */
package app.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrelor.mpa.data.services.UserSessionService
import java.lang.IllegalArgumentException

internal class EnterPhoneViewModelFactory(private val client: UserSessionService) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(EnterPhoneViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return EnterPhoneViewModel(client) as T
    }
}
