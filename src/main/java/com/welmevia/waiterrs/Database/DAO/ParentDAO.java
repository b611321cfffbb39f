package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;

import com.welmevia.waiterrs.Database.DatabaseHelper;
import com.welmevia.waiterrs.utils.InsertedBooleanHolder;

/**
 * Base of the DAOs: holds the query, cursor and database a DAO method works with. The
 * transaction methods begin a transaction on `database`, which the caller marks successful and
 * ends itself; flag then tells whether it was committed.
 */
public class ParentDAO {
    protected String query;
    protected Cursor cursor;
    protected SQLiteDatabase database;
    protected InsertedBooleanHolder flag = new InsertedBooleanHolder();
    private final Context context;

    public ParentDAO(Context context) {
        this.context = context.getApplicationContext();
    }

    public void databaseWriteTransaction(InsertedBooleanHolder status) {
        beginTransaction(status);
    }

    public void databaseReadTransaction(InsertedBooleanHolder status) {
        beginTransaction(status);
    }

    /**
     * Reopens `database` each time (a DAO may have set it itself, as UserDAO.getAllUser
     * does). Transactions nest: clearMasterData's outer one is committed only if every inner one
     * was marked successful. status reads false from the start until this level commits.
     */
    private void beginTransaction(final InsertedBooleanHolder status) {
        database = DatabaseHelper.getHelperInstance(context).getWritableDatabase();
        database.beginTransactionWithListenerNonExclusive(new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                status.setInserted(false);
            }

            @Override
            public void onCommit() {
                status.setInserted(true);
            }

            @Override
            public void onRollback() {
                status.setInserted(false);
            }
        });
    }
}
