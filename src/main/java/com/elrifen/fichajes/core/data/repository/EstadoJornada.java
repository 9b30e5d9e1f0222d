/*
 * Four workday states, INICIO through FIN; their declaration order fixes each ordinal.
 */
package com.elrifen.fichajes.core.data.repository;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Estados de la jornada.
 */
public enum EstadoJornada {
    INICIO,
    EN_JORNADA,
    EN_PAUSA,
    FIN;

    /**
     * Built once from values(), so getEntries hands back the same shared list instead of copying
     * an array each call.
     */
    private static final EnumEntries<EstadoJornada> ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @org.jetbrains.annotations.NotNull
    public static kotlin.enums.EnumEntries<com.elrifen.fichajes.core.data.repository.EstadoJornada> getEntries() {
        return ENTRIES;
    }
}
