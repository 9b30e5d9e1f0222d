/*
 * Turns a record received from the server into a local FichajeEntity row for one employee.
 */
package com.elrifen.fichajes.core.data.repository;

import com.elrifen.fichajes.core.database.entity.FichajeEntity;
import com.elrifen.fichajes.core.network.model.FichajeRemoto;

public final class FichajeRepositoryKt {
    private static final java.lang.String TAG = "ELRIFEN_REPO";
    
    /**
     * Convierte una entrada remota del servidor al formato local de Room.
     */
    static final FichajeEntity toEntity(FichajeRemoto remoto, int employeeId) {
        // Arguments follow the fichajes column order: id 0 is left to autoincrement, ip, location
        // and json_data are empty, and 1 sets is_synced.
        return new FichajeEntity(0L, employeeId, remoto.getDeviceType(), remoto.getAttType(), "", "", "",
                remoto.getDateCreated(), 1);
    }
}
