package com.android.yooyang.im.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The IM users' database: one table Users (userId, userName, userHeaderMD5, vipLevel), the names
 * and avatars of the people the user chats with, read by IMDBManager.
 */
class IMSQLiteOpenHelper(context: Context) : SQLiteOpenHelper(context, "im_users.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Users (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT UNIQUE, userName TEXT, userHeaderMD5 TEXT, vipLevel TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
