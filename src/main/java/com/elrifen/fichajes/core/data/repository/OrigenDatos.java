package com.elrifen.fichajes.core.data.repository;

import l7.a_2;

import t3.g_2;

/**
 * Origen de los datos.
 */
public enum OrigenDatos {
    SERVIDOR,
    LOCAL_OFFLINE,
    LOCAL_ERROR;

    /**
     * Built once from values(), so getEntries() always returns the constants in declaration order.
     */
    private static final a_2<OrigenDatos> $ENTRIES = g_2.i(values());
    
    @org.jetbrains.annotations.NotNull
    public static l7.a_2<com.elrifen.fichajes.core.data.repository.OrigenDatos> getEntries() {
        return $ENTRIES;
    }
}
