package app.forms.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.sqlite.transaction
import kotlinx.coroutines.flow.flow

class SqliteFormStore(
    private val database: SQLiteDatabase
) : RequestFactory {

    override fun newRequest(formId: String, formStructure: String) = flow {
        emit(database.transaction {
            val values = ContentValues().apply {
                put("id", formId)
                put("form", formStructure)
            }
            // The replace overwrites any earlier row with the same formId. The row id is emitted as
            // Int, or -1 on failure.
            replace("forms", null, values).toInt()
        })
    }

    override fun newRequestForUrl(formId: String) = flow {
        emit(database.transaction {
            database.rawQuery("SELECT * FROM forms WHERE id = ?", arrayOf(formId)).use {
                // Emits "" when no row matches formId.
                if (it.moveToFirst()) it.getString(it.getColumnIndex("form")) else ""
            }
        })
    }
}
