/*
 * Declares the Room database that holds the show table and hands out one shared instance of it.
 * The instance is built on first request against the application context, under the name
 * database_show.
 */
package com.jallenia.callshow.ui.func.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jallenia.base.data.model.ShowEntity
import com.jallenia.base.util.Utils

@Database(entities = [ShowEntity::class], version = 1, exportSchema = false)
abstract class ShowDataBase: RoomDatabase(){

    abstract fun getShowDao():ShowDao
    companion object{
        @Volatile
        private var mShowDatabase: ShowDataBase? = null
        /**
         * Double-checked locking: the volatile field and the second null check inside the lock
         * mean that concurrent first callers build only one database.
         */
        fun getDatabase(): ShowDataBase {
            if (mShowDatabase==null){
                synchronized(ShowDataBase::class.java){
                    if (mShowDatabase==null){
                        mShowDatabase= Room.databaseBuilder(Utils.getApp(),ShowDataBase::class.java,"database_show").build()
                    }
                }
            }
            return mShowDatabase!!
        }

    }
}
