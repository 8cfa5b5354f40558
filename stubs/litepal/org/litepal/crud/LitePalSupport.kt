// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): save and delete one row of the class's table.
package org.litepal.crud

import org.litepal.LitePal

abstract class LitePalSupport {
    /** 行 id，未保存时为 0；transient 使它不进 Gson 的 JSON，也不成为表的列 */
    @Transient
    var baseObjId: Long = 0
        internal set

    fun isSaved(): Boolean = baseObjId > 0

    /** 未保存时插入新行，已保存时按 id 更新该行 */
    open fun save(): Boolean {
        val db = LitePal.tableFor(javaClass)
        val values = LitePal.toContentValues(this)
        return if (isSaved()) {
            db.update("\"${LitePal.tableName(javaClass)}\"", values, "id = ?", arrayOf(baseObjId.toString())) > 0
        } else {
            val rowId = db.insert("\"${LitePal.tableName(javaClass)}\"", null, values)
            if (rowId > 0) baseObjId = rowId
            rowId > 0
        }
    }

    /** 删除本行，返回删除的行数；未保存时什么也不做 */
    open fun delete(): Int {
        if (!isSaved()) return 0
        val count = LitePal.tableFor(javaClass)
            .delete("\"${LitePal.tableName(javaClass)}\"", "id = ?", arrayOf(baseObjId.toString()))
        baseObjId = 0
        return count
    }
}
