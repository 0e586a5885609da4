/*
 * Converts date strings between an English "dd-MMM-yyyy" display form and a compact "yyyyMMdd"
 * form, and checks whether one of each names the same day. Parse failures are swallowed: the
 * converters print the stack trace and return an empty string, and the comparison returns false.
 */
package app.galrilor

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    /**
     * Parses the display form and re-emits it compactly, so "05-Mar-2024" becomes "20240305";
     * unparseable input yields "".
     */
    fun convertToCompactDate(dateString: String): String {
        return try {
            val inputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

            try {
                inputFormat.parse(dateString)?.let { date ->
                    outputFormat.format(date)
                } ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reverse of convertToCompactDate: "20240305" becomes "05-Mar-2024", and unparseable input
     * yields "".
     */
    fun convertToDisplayDate(dateString: String): String {
        return try {
            val displayFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
            val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

            try {
                inputFormat.parse(dateString)?.let { date ->
                    displayFormat.format(date)
                } ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatUsPhoneNumber(phoneNumber: String): String {
        // The input is prepended unchanged, so "5551234567" becomes "+15551234567".
        return "+1$phoneNumber"
    }

    /**
     * date1 must be in display form and date2 in compact form; "05-Mar-2024" and "20240305" parse
     * to the same Date and match.
     */
    fun datesMatch(date1: String, date2: String): Boolean {
        val displayFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        return try {
            val formattedInput = displayFormat.parse(date1)
            val formattedStored = inputFormat.parse(date2)
            formattedInput != null && formattedStored != null && formattedInput.compareTo(formattedStored) == 0
        } catch (e: Exception) {
            false
        }
    }
}
