package com.elrifen.fichajes.core.network;

import entries.EnumEntryList;

import enumsupport.EnumEntryLists;

public enum EstadoConexion {
    CONECTADO,
    DESCONECTADO;

    /**
     * The entry list is built once from values() when the enum class loads.
     */
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntryList $ENTRIES = EnumEntryLists.of(values());
}
