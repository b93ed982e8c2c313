/*
 * Stores message texts with a time string in a single SQLite table and hands them back as cursors.
 * The constructor opens the writable database at once, which runs onCreate on first use. execute
 * and query recreate the table if it is missing before running caller SQL, while insertMessage and
 * queryAll go through the tableName field.
 */
package com.solravia.parkingpay.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "db_message.db";
	private static final int DB_VERSION = 1;
	private SQLiteDatabase db;
	private String tableName="table_message";
	public MessageDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		db = this.getWritableDatabase();
	}
	
	/**
	 * Drops the table before creating it, so the call from onUpgrade discards all stored messages.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//定义一个StringBuffer 存放 SQL 语句
		db.execSQL("DROP TABLE IF EXISTS table_message");
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("CREATE TABLE IF NOT EXISTS table_message (");
		sBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sBuffer.append("message_content TEXT, ");
		sBuffer.append("time TEXT");
		sBuffer.append(")");
	
		db.execSQL(sBuffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 如果 因为业务的需要调整了表的结构 在DB_VERSION 中更改版本号就可以
		if (newVersion > oldVersion) {
			onCreate(db);
		}
	}
	/**
	 * 更新或 插入
	 * @param sql
	 * @param params
	 */
	public void execute(String sql, Object... params) {
		createTable();
		db.execSQL(sql, params);
	}
	/**
	 * 查询
	 * @param sql
	 * @param params
	 * @return
	 */
	public Cursor query(String sql, String... params) {
		createTable();
		return db.rawQuery(sql, params);
	}
	
	/**
	 * Same schema as onCreate; IF NOT EXISTS makes this a no-op when the table is already there.
	 */
	public void createTable(){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("CREATE TABLE IF NOT EXISTS table_message (");
		sBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sBuffer.append("message_content TEXT, ");
		sBuffer.append("time TEXT");
		sBuffer.append(")");
	
		db.execSQL(sBuffer.toString());
	}
	
	/**
	 * 插入一条消息
	 * @param message_content
	 * @param time
	 */
	public void insertMessage(String message_content , String time) {
		if (db == null) {
			db = this.getWritableDatabase();
		}
		
		ContentValues cv = new ContentValues();
		cv.put("message_content", message_content);
		cv.put("time", time);
		
		// tablename null 创建空行 null：当ContentValues/values为null的时候，
		// 为了防止某一个字段不赋值，没有命名导致的错误，所以要用一个字段命名为空时，系统会自动采用的默认值
		//insert() 的返回值是 “表中某一行的行号” 如果为 “-1” 表示插入失败
		db.insert(tableName, "null", cv);
	}
	
	/**
	 * 返回表中的所有数据,需要自己执行cursor.close()
	 * @return
	 */
	public Cursor queryAll() {
		// No ordering clause is given, so SQLite returns the rows in no guaranteed order.
		if (db == null) {
			db = this.getWritableDatabase();
		}
		
		//开始查询
	   return db.query(tableName, new String[] {"_id",
				"message_content", "time"}, null, null, null, null, null);
	}
}
