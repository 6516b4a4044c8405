/*
 * Reads and deletes history rows through one lazily created instance whose SQLiteOpenHelper opens
 * history.db with MyApp's context, so MyApp.onCreate must have run before the first getInstance
 * call. The helper creates the single HistoryBean table the first time the database is opened.
 * searchAllByType turns one type's rows into HistoryBean objects, and delByID removes a row by its
 * primary key.
 */
package com.drarovia.slreadtext.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarovia.slreadtext.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The history, kept in the app's own SQLite database.
 */
public class HistoryBeanSqlUtil {

    private static HistoryBeanSqlUtil mInstance;
    private final SQLiteOpenHelper mHelper;

    private HistoryBeanSqlUtil() {
        mHelper = new SQLiteOpenHelper(MyApp.getContext(), "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // historyID is the primary key, so a second insert with an id already present
                // fails instead of adding a row.
                db.execSQL("CREATE TABLE HistoryBean (historyID TEXT PRIMARY KEY, type TEXT, path TEXT, ocrResult TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HistoryBeanSqlUtil();
        }
        return mInstance;
    }

    /**
     * 按类型查询，按存入的顺序
     */
    public List<HistoryBean> searchAllByType(String type) {
        List<HistoryBean> list = new ArrayList<>();
        // rowid grows with each insert, so rows come back oldest first: rows inserted c1, f1, c2
        // give c1 then c2 for type camera.
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT historyID, type, path, ocrResult FROM HistoryBean WHERE type = ? ORDER BY rowid", new String[]{type});
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // Closing in finally keeps the cursor from staying open when reading a row throws.
            cursor.close();
        }
        return list;
    }

    public void delByID(String historyID) {
        // An id that is not present deletes nothing and does not throw.
        mHelper.getWritableDatabase().delete("HistoryBean", "historyID = ?", new String[]{historyID});
    }
}
