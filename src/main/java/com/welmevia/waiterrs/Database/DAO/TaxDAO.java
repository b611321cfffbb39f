/*
 * Reads every row of t_setup_tax into Tax objects, one per row, using the query, cursor, database
 * and flag members inherited from ParentDAO. getAllTax reads inside the transaction that
 * databaseReadTransaction opens and ends it in its finally block. It also turns the two text flag
 * columns into booleans.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Tax;

import java.util.ArrayList;
import java.util.List;

public class TaxDAO extends ParentDAO {
    private List<Tax> taxList;
    private Tax tax;
    private Context context;
    public TaxDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<Tax> getAllTax() {
        // Columns are read by position in the order this select names them, so index 3 is amount
        // and 4 and 5 are the flags.
        query = "select taxid,name,description,amount,isinclusive,isdefault from t_setup_tax";

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        taxList = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    tax = new Tax();
                    tax.setTaxId(cursor.getInt(0));
                    tax.setTaxName(cursor.getString(1));
                    tax.setTaxDescription(cursor.getString(2));
                    tax.setAmount(cursor.getFloat(3));
                    // Only the text "true", in any letter case, sets the flag; any other stored
                    // value, such as "1" or "false", leaves the tax not inclusive.
                    if(cursor.getString(4).equalsIgnoreCase("true")){

                        tax.setInclusive(true);
                    }
                    else{
                        tax.setInclusive(false);
                    }
                    if(cursor.getString(5).equalsIgnoreCase("true")){

                        tax.setDefault(true);
                    }
                    else{
                        tax.setDefault(false);
                    }
                    taxList.add(tax);
                } while (cursor.moveToNext());
            }
            // Reached only when the whole cursor was read; after an SQLiteException the list holds
            // the rows read so far and is still returned.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();

        } finally {
            database.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        return taxList;
    }

}
