/*
 * Creates and migrates the SQLite database by running each table schema's create or upgrade flow
 * in list order. Every callback blocks its thread with runBlocking until each flow is fully
 * collected, and a null database is skipped.
 */
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.config.ConfigTable
import app.database.session.SessionTable
import app.database.tables.EventQueueTable
import app.database.tables.EventTrackingTable
import app.database.tables.EventsTable
import app.feedback.QueueSchema
import app.forms.storage.FormsTableSchema
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

/**
 * Handles the database table creation and version migrations
 */
internal class UsabillaDatabaseHelper(
    context: Context
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "usabilla.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an
         * older version.
         */
        private const val DATABASE_VERSION = 10
    }

    /**
     * List order is the order tables are created and migrated.
     */
    private val migrations = listOf(
        SessionTable(),
        FormsTableSchema(),
        ConfigTable(),
        QueueSchema(),
        EventsTable(),
        EventTrackingTable(),
        EventQueueTable()
    )

    override fun onCreate(db: SQLiteDatabase?) = runBlocking {
        db ?: return@runBlocking
        migrations.forEach {
            it.onCreate(db).collect()
        }
    }

    /**
     * A downgrade runs the same onUpgrade flows as an upgrade; neither path reads oldVersion or
     * newVersion.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        db ?: return@runBlocking
        migrations.forEach {
            it.onUpgrade(db).collect()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        db ?: return@runBlocking
        migrations.forEach {
            it.onUpgrade(db).collect()
        }
    }
}
