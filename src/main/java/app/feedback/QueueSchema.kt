/*
 * Creates the `queue` table with an autoincrement integer `id` and a `feedback` text column, and
 * recreates it on upgrade.
 */
package app.feedback

import android.database.sqlite.SQLiteDatabase
import app.database.execute
import app.storage.Migration
import ko.e_2

class QueueSchema : Migration {

    val tableName = "queue"
    val dropTemplate = "DROP TABLE IF EXISTS %s"
    val createTemplate =
        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): e_2<Unit> {
        return sqLiteDatabase.execute { it.execSQL(createTableSql()) }
    }

    override fun onUpgrade(
        sqLiteDatabase: SQLiteDatabase,
    ) = sqLiteDatabase.execute {
        // Dropping first and then creating leaves the table empty, so an upgrade discards all
        // queued feedback rows.
        it.execSQL(dropTableSql())
        it.execSQL(createTableSql())
    }

    fun dropTableSql(): String {
        return String.format(dropTemplate, tableName)
    }

    fun createTableSql(): String {
        // With these arguments the SQL becomes CREATE TABLE IF NOT EXISTS queue (id INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL, feedback VARCHAR).
        return String.format(createTemplate, tableName, "id", "feedback")
    }

    companion object
}
