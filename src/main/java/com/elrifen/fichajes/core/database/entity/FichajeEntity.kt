package com.elrifen.fichajes.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fichajes")
data class FichajeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val employeeId: Int,
    val deviceType: String = "mobile",
    val attType: String,                       // "IN", "OUT", "L_IN", "L_OUT"
    val ip: String = "",
    val location: String = "",
    val jsonData: String = "",                 // JSON con datos extra
    val dateCreated: String,
    val isSynced: Int = 0                      // 0 = pendiente, 1 = sincronizado
) {
    companion object {
        const val TYPE_IN = "IN"
        const val TYPE_OUT = "OUT"
        const val TYPE_L_IN = "L_IN"
        const val TYPE_L_OUT = "L_OUT"

        /**
         * A new row starts as pending because isSynced defaults to 0, matching SYNC_PENDING.
         */
        const val SYNC_PENDING = 0
        const val SYNC_DONE = 1
    }
}
