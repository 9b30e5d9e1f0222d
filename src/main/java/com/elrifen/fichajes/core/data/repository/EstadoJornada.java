package com.elrifen.fichajes.core.data.repository;

import l7.a_2;

import t3.g_2;

/**
 * Estados de la jornada.
 */
public enum EstadoJornada {
    INICIO,
    EN_JORNADA,
    EN_PAUSA,
    FIN;

    /**
     * Cached once from values(), so getEntries() hands back the same list on every call in
     * declaration order.
     */
    private static final a_2<EstadoJornada> $ENTRIES = g_2.i(values());
    
    @org.jetbrains.annotations.NotNull
    public static l7.a_2<com.elrifen.fichajes.core.data.repository.EstadoJornada> getEntries() {
        return $ENTRIES;
    }
}
