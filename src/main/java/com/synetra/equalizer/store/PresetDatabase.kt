/*
 * Defines the Room database of EqualizerPreset rows, using Converter for column types Room cannot
 * store directly. getDatabase builds one instance per process the first time it is called.
 */
package com.synetra.equalizer.store

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.synetra.equalizer.EqualizerPreset

@Database(entities = [EqualizerPreset::class], version = 1, exportSchema = false)
@TypeConverters(Converter::class)
internal abstract class PresetDatabase : RoomDatabase() {

    abstract fun dao(): DatabasePresetDao

    companion object {

        @Volatile
        private var INSTANCE: PresetDatabase? = null

        /**
         * The volatile read skips locking once the instance is set. The second check inside
         * synchronized stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context) = INSTANCE ?: synchronized(this) {
            //create a new db instance as it was not yet created
            INSTANCE ?: run {
                val instance =  Room.databaseBuilder(
                    context.applicationContext,
                    PresetDatabase::class.java,
                    "preset_database"
                ).build()
                INSTANCE = instance

                instance
            }
        }
    }
}
