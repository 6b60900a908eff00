/*
 * Presents the application's Database as a SupportSQLiteOpenHelper by forwarding each open-helper
 * member to database.openHelper. It also converts stored form templates into FormTemplatesTable
 * rows. One instance is cached in the companion.
 */
package com.gd.ebridge.data

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.models.form.FormTemplatesTable
import com.gd.local.Database

class MyDatabase(context: Context) : SupportSQLiteOpenHelper {

    /**
     * The context must be MainApplication itself. Any other Context throws ClassCastException when
     * the object is constructed.
     */
    val database: Database = (context as MainApplication).database

    fun getFormTemplateTables(): ArrayList<FormTemplatesTable> {
        val documentList = database.getFormTemplateDao().getAll()
        val formTemplateList: ArrayList<FormTemplatesTable> = ArrayList()
        for (document in documentList) {
            val template = FormTemplatesTable()
            // A null name or fileName becomes "", and the path is copied as it is.
            template.formName = document.name.orEmpty()
            template.formPath = document.path
            template.originalFileName = document.fileName.orEmpty()
            formTemplateList.add(template)
        }
        return formTemplateList
    }

    override val writableDatabase: SupportSQLiteDatabase
        get() = database.openHelper.writableDatabase

    override val databaseName: String?
        get() = database.openHelper.databaseName

    override val readableDatabase: SupportSQLiteDatabase
        get() = database.openHelper.readableDatabase

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        database.openHelper.setWriteAheadLoggingEnabled(enabled)
    }

    /**
     * Closing does nothing, so the underlying database stays open.
     */
    override fun close() {}

    companion object {
        private var instance: MyDatabase? = null
        /**
         * The second null check inside synchronized stops two threads from each creating an
         * instance. Only the first caller's context is used, and later contexts are ignored.
         */
        fun getInstance(context: Context): MyDatabase {
            return instance
                ?: synchronized(this) {
                    instance ?: MyDatabase(context).also { instance = it }
                }
        }
    }
}
