// Stand-in for LitePal's FluentQuery (org.litepal): where/order/limit, then find; every value is bound as a parameter.
package org.litepal

/**
 * Queries one table by where, order and limit; unlike LitePal's FluentQuery, it lacks select,
 * offset and count and never loads associated models.
 */
class FluentQuery internal constructor() {
    private var whereClause: String? = null
    private var whereArgs: Array<String>? = null
    private var orderBy: String? = null
    private var limit: String? = null

    fun where(vararg conditions: String?): FluentQuery {
        whereClause = conditions.firstOrNull()
        whereArgs = conditions.drop(1).map { it ?: "" }.toTypedArray().ifEmpty { null }
        return this
    }

    /** 例如 "timeStamp" 或 "timeStamp desc" */
    fun order(column: String?): FluentQuery {
        orderBy = column
        return this
    }

    fun limit(value: Int): FluentQuery {
        limit = value.toString()
        return this
    }

    fun <T> find(modelClass: Class<T>): MutableList<T> {
        val db = LitePal.tableFor(modelClass)
        val list = ArrayList<T>()
        db.query("\"${LitePal.tableName(modelClass)}\"", null, whereClause, whereArgs, null, null, orderBy, limit)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(LitePal.fromCursor(modelClass, cursor))
                }
            }
        return list
    }

    fun <T> findFirst(modelClass: Class<T>): T? = limit(1).find(modelClass).firstOrNull()
}
