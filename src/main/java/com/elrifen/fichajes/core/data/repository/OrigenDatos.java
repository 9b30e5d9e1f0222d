/*
 * Three data origins, SERVIDOR, LOCAL_OFFLINE and LOCAL_ERROR, listed in ordinal order.
 */
package com.elrifen.fichajes.core.data.repository;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Origen de los datos.
 */
public enum OrigenDatos {
    SERVIDOR,
    LOCAL_OFFLINE,
    LOCAL_ERROR;

    /**
     * Created once from values(), so getEntries always returns this one shared list.
     */
    private static final EnumEntries<OrigenDatos> ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @org.jetbrains.annotations.NotNull
    public static kotlin.enums.EnumEntries<com.elrifen.fichajes.core.data.repository.OrigenDatos> getEntries() {
        return ENTRIES;
    }
}
