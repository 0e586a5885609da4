/*
 * Defines a migration for a nine-column table keyed by id, where every column is text except
 * resetDuration, an integer defaulting to 0. createStatement fills the template by position, and
 * onUpgrade rebuilds the table by dropping and recreating it. Each hook returns the result of
 * SqlTransactions.run.
 */
package app.database.tables

import android.database.sqlite.SQLiteDatabase
import app.storage.Migration
import migration.MigrationResult
import transactions.SqlTransactions

class EventsTable : Migration {

    val tableName = "defaultevents"
    val dropTemplate =
        "DROP TABLE IF EXISTS %s"
    /**
     * Slots map by position to the names in createStatement, so the eighth column slot, INTEGER
     * DEFAULT 0, lands on resetDuration. Reordering either list would move the types onto other
     * columns.
     */
    val createTemplate = ("CREATE TABLE IF NOT EXISTS "
            + "%s "
            + "(%s VARCHAR PRIMARY KEY, "
            + "%s VARCHAR, "
            + "%s VARCHAR, "
            + "%s VARCHAR, "
            + "%s VARCHAR, "
            + "%s VARCHAR, "
            + "%s VARCHAR, "
            + "%s INTEGER DEFAULT 0, "
            + "%s VARCHAR"
            + ");")

    val createStatement: String
        get() {
            return String.format(
                createTemplate,
                tableName,
                "id",
                "targetingId",
                "campaignId",
                "campaignFormId",
                "modules",
                "bannerPosition",
                "createdAt",
                "resetDuration",
                "lastModifiedAt"
            )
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
            // Any stored rows are discarded on upgrade.
            it.execSQL(dropStatement)
            it.execSQL(createStatement)
        }
    }

    companion object {

        const val TABLE_NAME = "defaultevents"
    }
}
