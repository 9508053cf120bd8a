/*
 * A Room row for one saved setting; alive is stored in the column isAlive.
 */
package com.jallenia.base.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一条设置记录: settingsType 1 来电秀, 2 壁纸, 3 铃声; isAlive 为当前生效的设置, 否则属于设置历史
 */
@Entity(tableName = "show")
data class ShowEntity(
    val videoId: String,
    val videoDataStr: String,
    val settingsType: Int,
    val filePath: String,
    @ColumnInfo(name = "isAlive")
    var alive: Boolean
) {
    /**
     * Left at 0 so Room assigns the next id on insert. Because it sits outside the constructor, it
     * takes no part in equals or hashCode.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
