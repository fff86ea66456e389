/*
 * Opens an SQLite database with the given name and version and keeps a single table, tb_epg, whose
 * columns come from EpgDatabase.createTableSql.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EpgDatabaseHelper extends SQLiteOpenHelper {
    private String tableName;
    private String databaseName;
    private Context context;

    public EpgDatabaseHelper(Context context, String databaseName, String tableName, int dbVersion) {
        super(context, databaseName, null, dbVersion);
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first means any call to onCreate starts the table from scratch.
        db.execSQL("drop table if exists tb_epg");
        db.execSQL("create table if not exists tb_epg (" + EpgDatabase.createTableSql + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change rebuilds the table through onCreate, so all stored rows are lost.
        onCreate(db);
    }
}
