package com.android.yooyang.im.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.android.yooyang.util.Logger2
import com.easemob.chatuidemo.domain.IMUser
import com.xabber.android.data.Application

class IMDBManager {
    private val db: SQLiteDatabase

    companion object {
        /**
         * Built lazily on first access, opening one writable database shared by all callers.
         */
        val instance: IMDBManager by lazy { IMDBManager() }
    }

    private constructor() {
        val helper = IMSQLiteOpenHelper(Application.getInstance())
        db = helper.writableDatabase
    }

    /**
     * 插入集合
     */
    private fun insertUserList(maps: List<IMUser>) {
        // All rows commit together; an exception skips setTransactionSuccessful, so every insert
        // in the batch is rolled back.
        db.beginTransaction()  // 手动设置开始事务
        try {
            for (item in maps) {
                val (userId, userName, userHeaderMD5, userVipLevel) = item
                // An entry with a null or empty id is skipped, and the rest are still inserted.
                if (userId == null || userId.isEmpty()) {
                    continue
                }
                val values = ContentValues(5)
                values.put("userId", userId)
                values.put("userName", userName)
                values.put("userHeaderMD5", userHeaderMD5)
                values.put("vipLevel", userVipLevel)
                // A failed insert returns -1 without throwing, so it doesn't roll back the other
                // rows.
                val result = db.insert("Users", null, values)
                Logger2.d("insertUserList result = $result")
            }
            db.setTransactionSuccessful()
            // 设置事务处理成功，不设置会自动回滚不提交
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()  // 处理完成
        }
    }

    fun queryUserById(userId: String?): IMUser? {
        val cursor = db.query(true, "Users", null, "userId = ? ", arrayOf(userId), null, null, null, null)
        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            val userName = cursor.getString(cursor.getColumnIndex("userName"))
            val userHeaderMD5 = cursor.getString(cursor.getColumnIndex("userHeaderMD5"))
            val userVipLevel = cursor.getString(cursor.getColumnIndex("vipLevel"))
            cursor.close()
            return IMUser(userId!!, userName, userHeaderMD5, userVipLevel)
        } else {
            cursor.close()
            return null
        }
    }

    fun saveUser(imUser: IMUser) {
        // The lookup and the write are separate steps, not one transaction.
        if (queryUserById(imUser.userId) != null) {
            updateUser(imUser)
        } else {
            insertUserList(listOf(imUser))
        }
    }

    fun updateUser(user: IMUser) {
        val values = ContentValues(1)
        values.put("userId", user.userId)
        values.put("userName", user.userName)
        values.put("userHeaderMD5", user.userHeaderMD5)
        values.put("vipLevel", user.vipLevel)

        // Rows are matched by userId, and all four columns are rewritten.
        db.update("Users", values, "userId = ? ", arrayOf(user.userId))
    }


}
