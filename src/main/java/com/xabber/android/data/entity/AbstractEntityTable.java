package com.xabber.android.data.entity;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * A table of the local database: it creates itself, migrates between versions and names its
 * columns through a {@link Fields} class.
 */
public abstract class AbstractEntityTable {

    /** The columns of a table; every table has the integer primary key {@code _id}. */
    public interface Fields extends BaseColumns {
    }

    public abstract void create(SQLiteDatabase db);

    /** Brings the table from oldVersion to the next version; the base table has nothing to do. */
    public void migrate(SQLiteDatabase db, int oldVersion) {
    }

    protected abstract String getTableName();

    protected abstract String[] getProjection();
}
