/*
 * Loads the rows of t_setup_table as a list of Table objects and offers one shared TableDAO
 * through a lazily created static instance.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Table;

import java.util.ArrayList;
import java.util.List;

public class TableDAO extends ParentDAO {
    private Context context;
    private List<Table> tableList;
    private Table table;

    private static ParentDAO tableDaoInstance;

    public TableDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The instance is created on the first call only. The Context passed then is kept for its
     * lifetime, and later contexts are ignored. The field is typed ParentDAO, hence the cast back
     * to TableDAO.
     */
    public static TableDAO getTableDaoInstance(Context context){
        if(tableDaoInstance == null){
            tableDaoInstance = new TableDAO(context);
        }
        return  (TableDAO)tableDaoInstance;
    }


    /**
     * Get all tables from t_setup_table
     * @return List<Table>
     */
    public List<Table> getAllTable(){
        // Only id, name and description are read, by positions 0 to 2; an empty table gives an
        // empty list.
        query = "select tableid , tablename,  description from t_setup_table";
        databaseReadTransaction(flag);
        cursor = database.rawQuery(query,null);
        tableList = new ArrayList<Table>();

        try {
            if (cursor.moveToFirst()) {
                do{
                    table = new Table();
                    table.setTableID(cursor.getInt(0));
                    table.setTableName(cursor.getString(1));
                    table.setDescription(cursor.getString(2));
                    tableList.add(table);

                }while (cursor.moveToNext());

            }

            database.setTransactionSuccessful();
        }catch (SQLiteException e){

            e.printStackTrace();
        }finally {
            database.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        return  tableList;
    }
}
