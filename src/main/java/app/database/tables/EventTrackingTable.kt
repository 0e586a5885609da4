/*
 * Follows the same migration pattern for a table keyed by id with trackingData and erasable text
 * columns: the templates are filled with names and run through SqlTransactions.run, whose result
 * each hook returns.
 */
package app.database.tables

import android.database.sqlite.SQLiteDatabase
import app.storage.Migration
import migration.MigrationResult
import transactions.SqlTransactions

class EventTrackingTable : Migration {

    val tableName = "defaulteventtracking"
    val dropTemplate =
        "DROP TABLE IF EXISTS %s"
    /**
     * The four %s slots take, in order, the table name and then the three column names passed in
     * createStatement.
     */
    val createTemplate = ("CREATE TABLE IF NOT EXISTS "
            + "%s (%s VARCHAR PRIMARY KEY, "
            + "%s VARCHAR, "
            + "%s VARCHAR"
            + ");")

    val createStatement: String
        get() {
            return String.format(
                createTemplate, tableName, "id", "trackingData", "erasable")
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
            // The table is dropped first, so an upgrade loses any existing tracking rows.
            it.execSQL(dropStatement)
            it.execSQL(createStatement)
        }
    }

    companion object {

        const val TABLE_NAME = "defaulteventtracking"
    }
}
