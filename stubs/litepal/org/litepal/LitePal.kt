// Stand-in for the LitePal ORM (org.litepal), which no registry serves: a table per model class over Android's SQLite.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Keeps one model class per table in a fixed database, litepal.db at version 1, and creates each
 * class's table on first use, unlike LitePal, which takes the database name, version and mapped
 * classes from litepal.xml.
 */
object LitePal {
    private const val DB_NAME = "litepal.db"

    private var appContext: Context? = null
    private var helper: SQLiteOpenHelper? = null

    /** 已建好的表，每个类只建一次 */
    private val createdTables = HashSet<String>()

    /**
     * 在 Application.onCreate 中调用。Binds LitePal to this application's database; a new
     * application (as each Robolectric test makes) gets its own database and table list.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val app = context.applicationContext ?: context
        synchronized(this) {
            if (appContext === app) return
            appContext = app
            helper = object : SQLiteOpenHelper(app, DB_NAME, null, 1) {
                override fun onCreate(db: SQLiteDatabase) {}
                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }
            synchronized(createdTables) { createdTables.clear() }
        }
    }

    internal fun getDatabase(): SQLiteDatabase =
        (helper ?: throw IllegalStateException("LitePal.initialize(context) was not called")).writableDatabase

    /** conditions[0] 是带 ? 的条件，其余是依次绑定的参数 */
    @JvmStatic
    fun where(vararg conditions: String?): FluentQuery = FluentQuery().where(*conditions)

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): MutableList<T> = FluentQuery().find(modelClass)

    internal fun tableName(modelClass: Class<*>): String = modelClass.simpleName.lowercase()

    /** Stored fields: declared fields of the model and its superclasses below LitePalSupport. */
    internal fun columnFields(modelClass: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                val m = f.modifiers
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic) continue
                if (columnType(f.type) == null) continue
                f.isAccessible = true
                fields.add(f)
            }
            c = c.superclass
        }
        return fields
    }

    /** SQLite column type for a field type, or null when the type is not stored. */
    private fun columnType(type: Class<*>): String? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType,
        Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Short::class.javaPrimitiveType, Short::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"

        Float::class.javaPrimitiveType, Float::class.javaObjectType,
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"

        String::class.java -> "TEXT"
        else -> null
    }

    /** Opens the database and creates the class's table on first use. */
    internal fun tableFor(modelClass: Class<*>): SQLiteDatabase {
        val db = getDatabase()
        val table = tableName(modelClass)
        synchronized(createdTables) {
            if (table !in createdTables) {
                val columns = columnFields(modelClass).joinToString("") { ", \"${it.name}\" ${columnType(it.type)}" }
                // Unlike LitePal, which alters its tables when the version in litepal.xml rises,
                // this stub leaves an existing table with the columns it was first created with.
                db.execSQL("CREATE TABLE IF NOT EXISTS \"$table\" (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
                createdTables.add(table)
            }
        }
        return db
    }

    internal fun toContentValues(model: Any): ContentValues {
        val values = ContentValues()
        for (f in columnFields(model.javaClass)) {
            when (val v = f.get(model)) {
                null -> values.putNull(f.name)
                is Int -> values.put(f.name, v)
                is Long -> values.put(f.name, v)
                is Short -> values.put(f.name, v)
                is Boolean -> values.put(f.name, if (v) 1 else 0)
                is Float -> values.put(f.name, v)
                is Double -> values.put(f.name, v)
                is String -> values.put(f.name, v)
            }
        }
        return values
    }

    /** Builds one model from the cursor's current row through the class's no-argument constructor. */
    internal fun <T> fromCursor(modelClass: Class<T>, cursor: Cursor): T {
        val constructor = modelClass.getDeclaredConstructor()
        constructor.isAccessible = true
        val model = constructor.newInstance()
        for (f in columnFields(modelClass)) {
            val i = cursor.getColumnIndex(f.name)
            if (i < 0) continue
            if (cursor.isNull(i)) {
                if (!f.type.isPrimitive) f.set(model, null)
                continue
            }
            when (f.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> f.set(model, cursor.getInt(i))
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> f.set(model, cursor.getLong(i))
                Short::class.javaPrimitiveType, Short::class.javaObjectType -> f.set(model, cursor.getShort(i))
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> f.set(model, cursor.getInt(i) != 0)
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> f.set(model, cursor.getFloat(i))
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> f.set(model, cursor.getDouble(i))
                String::class.java -> f.set(model, cursor.getString(i))
            }
        }
        if (model is LitePalSupport) model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        return model
    }
}
