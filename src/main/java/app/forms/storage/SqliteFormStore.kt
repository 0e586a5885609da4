package app.forms.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.sqlite.transaction

class SqliteFormStore(
    private val database: SQLiteDatabase
) : RequestFactory {

    override fun newRequest(formId: String, formStructure: String) =
        database.transaction {
            val values = ContentValues().apply {
                put("id", formId)
                put("form", formStructure)
            }
            // The replace overwrites any earlier row with the same formId. The row id returns as
            // Int, or -1 on failure.
            replace("forms", null, values).toInt()
        }

    override fun newRequestForUrl(formId: String) = database.transaction {
        database.rawQuery("SELECT * FROM forms WHERE id = ?", arrayOf(formId)).use {
            // Returns "" when no row matches formId.
            if (it.moveToFirst()) it.getString(it.getColumnIndex("form")) else ""
        }
    }
}
