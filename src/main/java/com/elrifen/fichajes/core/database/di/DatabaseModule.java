package com.elrifen.fichajes.core.database.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elrifen.fichajes.core.database.AttendanceDatabase;
import com.elrifen.fichajes.core.database.dao.FichajeDao;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {}

    @Provides
    @Singleton
    public AttendanceDatabase provideDatabase(@ApplicationContext Context context) {
        // Builds the Room database stored as "attendance_db". @Singleton keeps one instance per
        // app component, so every DAO comes from the same database.
        RoomDatabase.Builder<AttendanceDatabase> builder =
                Room.databaseBuilder(context, AttendanceDatabase.class, "attendance_db");
        // Allow a destructive migration instead of requiring one
        // A schema downgrade wipes and recreates the tables rather than failing, so any rows held
        // locally are lost.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }

    /**
     * Unscoped, so each injection asks the shared database for its DAO again.
     */
    @Provides
    public FichajeDao provideFichajeDao(AttendanceDatabase db) {
        return db.fichajeDao();
    }
}
