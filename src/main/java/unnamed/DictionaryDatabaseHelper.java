/*
 * Copies a word dictionary shipped as an asset into the app's databases folder, then answers
 * prefix searches against it. The constructor copies the asset when the file is absent. onUpgrade
 * deletes and recopies it when the version rises. onCreate does nothing because the tables come
 * from the copy. findWords opens the database, runs one query, turns each row into plain text, and
 * closes both cursor and database before returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.util.Log;

import com.drarivel.hinditypingkeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    public static String databaseName = "eng_dic";
    /**
     * Static, so each constructor overwrites it. It ends with a slash so copyDatabase can append
     * the file name directly.
     */
    public static String databasePath;
    public final Context context;
    public SQLiteDatabase database;
    public Cursor cursor;

    public DictionaryDatabaseHelper(Context context) {
        // Version 1 is what SQLiteOpenHelper compares with the stored version to decide whether
        // onUpgrade runs.
        super(context, databaseName, (SQLiteDatabase.CursorFactory) null, 1);
        this.context = context;
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        // The keyboard can run before the splash screen has copied the dictionary; the copy is
        // made here then, as opening a missing database would create an empty one.
        if (!new File(databasePath, databaseName).exists()) {
            try {
                new File(databasePath).mkdirs();
                copyDatabase();
            } catch (IOException ignored) {
                // a partial copy is removed, so that the next helper copies again
                new File(databasePath, databaseName).delete();
            }
        }
    }

    private String getColumnName() {
        return this.context.getResources().getString(R.string.word_column_name);
    }

    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    /**
     * Runs only when the stored version is lower than the requested one. The old file is removed
     * and replaced by a fresh copy of the asset, and any copy error is dropped.
     */
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            File file = new File("/data/data/" + this.context.getPackageName() + "/databases/" + databaseName);
            if (file.exists()) {
                file.delete();
            }
            try {
                copyDatabase();
            } catch (Exception unused) {}
        }
    }

    /**
     * Streams the asset into the target file in 1048-byte chunks. A read that returns zero or less
     * ends the loop.
     */
    private void copyDatabase() throws IOException {
        String outfilename = databasePath + databaseName;
        InputStream inputStream = this.context.getAssets().open(databaseName);
        FileOutputStream outFileStream = new FileOutputStream(outfilename);
        byte[] buffer = new byte[1048];
        while (true) {
            int length = inputStream.read(buffer);
            if (length <= 0) {
                break;
            }
            outFileStream.write(buffer, 0, length);
        }
        outFileStream.flush();
        outFileStream.close();
        inputStream.close();
    }

    /**
     * Only the language code "english" sets up a query. The LIKE argument is the typed text plus
     * "%", so "he" matches words starting with "he". At most 10 matches are returned, highest
     * value in the frequency column first.
     */
    public final ArrayList<String> findWords(String condition, String langCode) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            switch (langCode) {
                case "english":
                    this.database = getReadableDatabase();
                    // the typed prefix is passed as a bound argument
                    String query = "SELECT " + getColumnName() + " FROM " + this.context.getResources().getString(R.string.word_table_name) + " WHERE " + getColumnName() + " LIKE ? ORDER BY " + this.context.getResources().getString(R.string.word_fre_column_name) + " DESC LIMIT 10";
                    cursor = this.database.rawQuery(query, new String[]{condition + "%"});
                    break;
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    // Each stored word goes through Html.fromHtml, so markup or entities in the
                    // table become plain text before the word reaches the caller.
                    arrayList.add(String.valueOf(Html.fromHtml(String.valueOf(cursor.getString(0)))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The database is closed after every search, and the next call reopens it through
            // getReadableDatabase.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the words collected so far are still returned, which may be an
            // empty list.
            Log.w("DB ERROR", e.toString());
        }
        return arrayList;
    }
}
