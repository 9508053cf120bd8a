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
        private var mDatabase: ShowDataBase? = null
        /**
         * Double-checked creation: the outer null check skips the lock once the database exists,
         * and the inner check stops two racing threads from both building it.
         */
        fun getDatabase(): ShowDataBase {
            if (mDatabase==null){
                synchronized(ShowDataBase::class.java){
                    if (mDatabase==null){
                        mDatabase= Room.databaseBuilder(Utils.getApp(),ShowDataBase::class.java,"database_show").build()
                    }
                }
            }
            return mDatabase!!
        }

    }
}
