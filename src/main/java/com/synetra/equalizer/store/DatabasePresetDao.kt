/*
 * Gives Room data access to the EqualizerPreset table: it lists every row, inserts a row and
 * replaces any row with a clashing key, and deletes one row by id or all rows. getPresets blocks,
 * while the rest suspend.
 */
package com.synetra.equalizer.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synetra.equalizer.EqualizerPreset

@Dao
internal interface DatabasePresetDao {

    @Query("SELECT * FROM EqualizerPreset")
    fun getPresets(): List<EqualizerPreset>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(preset: EqualizerPreset)

    @Query("DELETE FROM EqualizerPreset")
    suspend fun deleteAll()

    @Query("DELETE FROM EqualizerPreset WHERE id = :id")
    suspend fun delete(id: Int)

}
