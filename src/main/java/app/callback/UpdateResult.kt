/*
 * Play Services check outcome: available, update needed with a code, or other error.
 */
package app.callback

sealed class UpdateResult {
    object Success : UpdateResult()
    data class UpdateRequired(val errorCode: String) : UpdateResult()
    data class Error(val errorCode: String, val message: String) : UpdateResult()
}
