/*
 * Defines the forms table, with a VARCHAR id primary key and a VARCHAR form column, and runs its
 * create and drop statements inside sqlite.transaction blocks.
 */
package app.forms.storage

import android.database.sqlite.SQLiteDatabase
import app.storage.Migration
import sqlite.transaction

/**
 * A representation of the current table for forms
 */
class FormsTableSchema : Migration {
    override val tableName: String = "forms"
    override val dropTableTemplate = "DROP TABLE IF EXISTS %s"
    /**
     * The placeholders are filled in order with the table name, the id column and the form column,
     * giving CREATE TABLE IF NOT EXISTS forms (id VARCHAR PRIMARY KEY, form VARCHAR);.
     */
    override val createTableTemplate = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"

    override fun createTables(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.transaction {
        it.execSQL(createTableSql)
    }

    override fun dropAndCreate(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.transaction {
        // Dropping first lets the create statement that follows rebuild the table with no rows.
        it.execSQL(dropTableSql)
        it.execSQL(createTableSql)
    }

    override val createTableSql: String
        get() = String.format(createTableTemplate, tableName, idKey, formKey)

    override val dropTableSql: String
        get() = String.format(dropTableTemplate, tableName)

    companion object {
        private const val idKey = "id"
        private const val formKey = "form"
    }
}
