/*
 * Stores translation history in one SQLite table named history, in a database called "translator"
 * at schema version 1. Rows are told apart by history_type: one set of methods works on type 1
 * rows and another on type 2 rows. insertHistory writes a row with a caller-given type. The query
 * methods filter by a substring of input_text, sort by a caller-named column and direction, and
 * map each row to a HistoryItem. The clear methods delete every row of one type.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class HistoryDatabase extends SQLiteOpenHelper {

    public HistoryDatabase(Context context) {
        super(context, "translator", null, 1);
    }

    /**
     * Returns type 1 rows whose input_text contains s, sorted by column s1 in direction s2, which
     * is placed verbatim after the column name. For example, s "cat", s1 "input_text" and s2
     * "DESC" match "concatenate" and list rows Z to A. No match gives an empty list, never null.
     */
    public final ArrayList<HistoryItem> queryInputHistory(String s, String s1, String s2) {
        ArrayList<HistoryItem> arraylist = new ArrayList<>();
        SQLiteDatabase sqlitedatabase = getReadableDatabase();
        // Wrapping in % makes LIKE match the text anywhere. sqlEscapeString then quotes the
        // pattern, so "it's" becomes the literal '%it''s%'. The % and _ characters typed by the
        // user still act as wildcards.
        s = DatabaseUtils.sqlEscapeString("%" + s + "%");
        if (s1.equals("created_date")) {
            s1 = "SELECT * FROM history WHERE input_text LIKE " + s + " AND history_type = 1 ORDER BY created_date " + s2;
        } else {
            // The column and direction are concatenated into the SQL unescaped, so they must be
            // real column names and ASC or DESC, or rawQuery throws.
            s1 = "SELECT * FROM history WHERE input_text LIKE " + s + " AND history_type = 1 ORDER BY " + s1 + " " + s2;
        }
        Cursor cursor = sqlitedatabase.rawQuery(s1, null);
        if (cursor != null) {
            // Starting at moveToFirst and stopping at isAfterLast visits every row once. On an
            // empty cursor isAfterLast is already true, so the loop body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                // getColumnIndex looks each column up by name for every row, so the mapping does
                // not depend on the column order of SELECT *.
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setInputText(cursor.getString(cursor.getColumnIndex("input_text")));
                item.setTranslateText(cursor.getString(cursor.getColumnIndex("translate_text")));
                item.setFromLanguage(cursor.getString(cursor.getColumnIndex("from_language")));
                item.setToLanguage(cursor.getString(cursor.getColumnIndex("to_language")));
                // created_date is read with getLong; SQLite's type affinity hands back the stored
                // number even though the column is declared text.
                item.setCreatedDate(cursor.getLong(cursor.getColumnIndex("created_date")));
                item.setHistoryType(cursor.getInt(cursor.getColumnIndex("history_type")));
                arraylist.add(item);
            }
            cursor.close();
        }
        return arraylist;
    }

    /**
     * Same search, sort and row mapping as queryInputHistory, but limited to rows with
     * history_type 2.
     */
    public final ArrayList<HistoryItem> queryTranslateHistory(String s, String s1, String s2) {
        ArrayList<HistoryItem> arraylist = new ArrayList<>();
        SQLiteDatabase sqlitedatabase = getReadableDatabase();
        s = DatabaseUtils.sqlEscapeString("%" + s + "%");
        if (s1.equals("created_date")) {
            s1 = "SELECT * FROM history WHERE input_text LIKE " + s + " AND history_type = 2 ORDER BY created_date " + s2;
        } else {
            s1 = "SELECT * FROM history WHERE input_text LIKE " + s + " AND history_type = 2 ORDER BY " + s1 + " " + s2;
        }
        Cursor cursor = sqlitedatabase.rawQuery(s1, null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setInputText(cursor.getString(cursor.getColumnIndex("input_text")));
                item.setTranslateText(cursor.getString(cursor.getColumnIndex("translate_text")));
                item.setFromLanguage(cursor.getString(cursor.getColumnIndex("from_language")));
                item.setToLanguage(cursor.getString(cursor.getColumnIndex("to_language")));
                item.setCreatedDate(cursor.getLong(cursor.getColumnIndex("created_date")));
                item.setHistoryType(cursor.getInt(cursor.getColumnIndex("history_type")));
                arraylist.add(item);
            }
            cursor.close();
        }
        return arraylist;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase) {
        // The AUTOINCREMENT id means a deleted row's id is not handed out again to a later insert.
        sqlitedatabase.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT, input_text text, translate_text text, history_type integer, from_language text, to_language text, created_date text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
        // An upgrade discards every saved history row and starts an empty table.
        sqlitedatabase.execSQL("DROP TABLE IF EXISTS history");
        onCreate(sqlitedatabase);
    }

    /**
     * Deletes every type 1 row and returns how many were removed; 0 when none exist.
     */
    public final Integer clearInputHistory() {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        return Integer.valueOf(sqlitedatabase.delete("history", "history_type = ? ", new String[]{
                "1"
        }));
    }

    /**
     * Inserts one row: s is input_text, s1 translate_text, s2 from_language, s3 to_language, l
     * created_date and i history_type.
     */
    public final boolean insertHistory(String s, String s1, String s2, String s3, long l, int i) {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("input_text", s);
        contentvalues.put("translate_text", s1);
        contentvalues.put("from_language", s2);
        contentvalues.put("to_language", s3);
        contentvalues.put("created_date", Long.valueOf(l));
        contentvalues.put("history_type", Integer.valueOf(i));
        sqlitedatabase.insert("history", null, contentvalues);
        // The row id or failure code from insert is not passed back; every call that returns gives
        // true.
        return true;
    }

    /**
     * Deletes every type 2 row and returns the deleted count.
     */
    public final Integer clearTranslateHistory() {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        return Integer.valueOf(sqlitedatabase.delete("history", "history_type = ? ", new String[]{
                "2"
        }));
    }
}
