package com.elrifen.fichajes.core.database;

import androidx.room.RoomDatabase;

import com.elrifen.fichajes.core.database.dao.FichajeDao;

/**
 * Base de datos Room de la aplicación.
 */
public abstract class AttendanceDatabase extends RoomDatabase {
    /**
     * Room supplies the implementation; callers reach FichajeDao only through this accessor.
     */
    @org.jetbrains.annotations.NotNull
    public abstract FichajeDao fichajeDao();
}
