/*
 * Stores feedback payloads as JSON text in the `queue` table. Insert serializes a payload and
 * getAll parses every row back. Remove deletes the rows whose stored text equals a payload's
 * serialization, so a match depends on the JSON output being identical.
 */
package app.feedback

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.execute
import feedback.FeedbackPayload
import ko.e_2

class SqliteFeedbackQueue(private val db: SQLiteDatabase) : FeedbackQueue {

    override fun insert(feedbackItem: FeedbackPayload): e_2<Int> {
        return db.execute {
            val cv = ContentValues().apply {
                put("feedback", feedbackItem.toJsonString())
            }
            val id = it.insert("queue", null, cv)
            // SQLiteDatabase.insert returns the new row id as a Long, or -1 on failure, and it is
            // narrowed to Int here.
            id.toInt()
        }
    }

    override fun remove(listFeedback: List<FeedbackPayload>): e_2<Int> {
        return db.execute { database ->
            listFeedback.filter { item ->
                runCatching {
                    // The result counts items whose delete call did not throw, not rows deleted:
                    // an item that matches no row still counts, and equal duplicate rows are
                    // removed together.
                    database.delete("queue", "feedback = ?", arrayOf(item.toJsonString()))
                }.isSuccess
            }.size
        }
    }

    override fun getAll(): e_2<List<FeedbackPayload>> {
        return db.execute {
            // Walks the cursor row by row, skips rows for which parse returns null, and `use`
            // closes the cursor afterwards.
            it.rawQuery("SELECT feedback FROM queue", null).use { c ->
                generateSequence { if (c.moveToNext()) c else null }.mapNotNull { cursor ->
                    FeedbackPayload.parse(cursor.getString(0))
                }.toList()
            }
        }
    }
}
