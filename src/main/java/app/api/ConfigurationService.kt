/*
 * Supplies the app Configuration as an Observable, optionally for a given country.
 */
package app.api

import com.calrelor.mpa.data.models.Configuration
import io.reactivex.Observable
interface ConfigurationService {
    fun getConfiguration(refresh: Boolean = true, country: String? = null): Observable<Configuration>
}
