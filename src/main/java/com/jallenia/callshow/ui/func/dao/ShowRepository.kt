/*
 * Suspend wrapper over ShowDao that sets the isAlive argument for each query: current shows by
 * type pass true, and history passes false. The database and the DAO are fetched lazily, so
 * nothing opens until the first call.
 */
package com.jallenia.callshow.ui.func.dao

import com.jallenia.base.data.model.ShowEntity

/**
 * 来电秀本地数据访问入口
 */
object ShowRepository {

    private val databaseLazy: Lazy<ShowDataBase> = lazy { ShowDataBase.getDatabase() }

    /**
     * Resolving the DAO also forces databaseLazy, so the first DAO access opens the database.
     */
    private val daoLazy: Lazy<ShowDao> = lazy { this.getDatabase().getShowDao() }

    private fun getDatabase(): ShowDataBase {
        return databaseLazy.value
    }

    private fun getDao(): ShowDao {
        return daoLazy.value
    }

    suspend fun deleteShow(videoId: String) {
        getDao().deleteByVideoId(videoId)
    }

    suspend fun insertShow(show: ShowEntity):Long{
        return getDao().insertShow(show)
    }

    suspend fun queryCurrentShowByType(settingsType:Int): List<ShowEntity> {
        return getDao().queryCurrentShowByType(settingsType, true)
    }

    suspend fun queryHistorySettings(): List<ShowEntity> {
        return getDao().queryHistorySettings(false)
    }

}
