/*
 * Loads every unit from t_setup_unit into a new list of Unit objects, reading the columns by
 * position in the order the select names them, within a read transaction on the inherited database
 * that the finally block ends.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Unit;

import java.util.ArrayList;
import java.util.List;

public class UnitDAO extends ParentDAO {
    private List<Unit> unitList;
    private Unit unit;
    private Context context;

    public UnitDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<Unit> getAllUnit() {
        query = "select unitid,unitname,description from t_setup_unit";

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        // A fresh list per call, so a list returned earlier is not changed by a later call; no
        // rows give an empty list, not null.
        unitList = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    unit = new Unit();
                    unit.setUnitID(cursor.getInt(0));
                    unit.setUnitName(cursor.getString(1));
                    unit.setDescription(cursor.getString(2));
                    unitList.add(unit);
                } while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();

        } finally {
            database.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        return unitList;
    }
}
