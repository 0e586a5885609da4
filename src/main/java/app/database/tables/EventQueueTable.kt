/*
 * Describes, as a Migration, a SQLite table keyed by id with one createdAt text column. The SQL
 * comes from filling templates with the table and column names, and both hooks pass their
 * statements to SqlTransactions.run and return its result.
 */
package app.database.tables

import android.database.sqlite.SQLiteDatabase
import app.storage.Migration
import migration.MigrationResult
import transactions.SqlTransactions

internal class EventQueueTable : Migration {

    val tableName = "defaulteventqueue"
    val dropTemplate =
        "DROP TABLE IF EXISTS %s"
    val createTemplate = ("CREATE TABLE IF NOT EXISTS "
            + "%s "
            + "(%s VARCHAR PRIMARY KEY, "
            + "%s VARCHAR"
            + ");")

    val createStatement: String
        get() {
            return String.format(
                createTemplate, tableName, "id", "createdAt")
        }

    val dropStatement: String
        get() {
            return String.format(dropTemplate, tableName)
        }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): MigrationResult {
        return SqlTransactions.run(sqLiteDatabase) { it.execSQL(createStatement) }
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase): MigrationResult {
        return SqlTransactions.run(sqLiteDatabase) {
            // Dropping before creating clears all stored rows on upgrade; without it, IF NOT
            // EXISTS would keep the old table as it was.
            it.execSQL(dropStatement)
            it.execSQL(createStatement)
        }
    }

    companion object {

        const val TABLE_NAME = "defaulteventqueue"
    }
}
