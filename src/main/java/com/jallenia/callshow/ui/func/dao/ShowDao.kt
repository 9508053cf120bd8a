/*
 * Room access to the show table. Inserts replace a row on conflict, and deletes match rows by
 * videoId. Reads split rows by the isAlive flag: true gives the current shows for one
 * settingsType, and false gives history.
 */
package com.jallenia.callshow.ui.func.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jallenia.base.data.model.ShowEntity

@Dao
interface ShowDao {

    /**
     * Returns the row id that Room reports for the inserted or replacing row.
     */
    @Transaction
    @Insert(entity = ShowEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShow(show: ShowEntity): Long

    @Transaction
    @Query("DELETE FROM show WHERE videoId LIKE :videoId")
    suspend fun deleteByVideoId(videoId:String)

    @Transaction
    @Query("SELECT * FROM show WHERE settingsType LIKE :settingsType and isAlive LIKE :isAlive")
    suspend fun queryCurrentShowByType(
        settingsType:Int,
        isAlive: Boolean = true
    ): List<ShowEntity>

    @Transaction
    @Query("SELECT * FROM show WHERE isAlive LIKE :isAlive")
    suspend fun queryHistorySettings(
        isAlive: Boolean = false
    ): List<ShowEntity>
}
