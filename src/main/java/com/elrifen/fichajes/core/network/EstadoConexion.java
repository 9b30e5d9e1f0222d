/*
 * Two-value connection state; getEntries returns a list of both constants in declaration order,
 * built once from values().
 */
package com.elrifen.fichajes.core.network;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum EstadoConexion {
    CONECTADO,
    DESCONECTADO;

    public static EnumEntries<EstadoConexion> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<EstadoConexion> ENTRIES = EnumEntriesKt.enumEntries(values());
}
