/*
 * Reads discounts from t_setup_discount, either as a full list or as the amount of one discount
 * picked by id. Both methods follow the same steps: open a read transaction, run the raw query on
 * the inherited cursor and walk it. They then mark success, end the transaction and close the
 * cursor in finally.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Discount;

import java.util.ArrayList;
import java.util.List;

public class DiscountDAO extends ParentDAO {
    private Context context;
    private List<Discount> discountList;
    private Discount discount;

    public DiscountDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<Discount> getAllDiscount() {
        query = "select discountid,name,description,amount,ispercent,isdefault from t_setup_discount";
        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        discountList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    discount = new Discount();
                    discount.setId(cursor.getInt(0));
                    discount.setName(cursor.getString(1));
                    discount.setDescription(cursor.getString(2));
                    discount.setAmount(cursor.getFloat(3));
                    // The flag columns hold text. insertDiscount in MasterDataDao writes them with
                    // String.valueOf, so true is stored as "true". The match ignores case, and any
                    // other text, such as "1", becomes false here.
                    if (cursor.getString(4).equalsIgnoreCase("true")) {
                        discount.setPercent(true);
                    } else {
                        discount.setPercent(false);
                    }
                    if (cursor.getString(5).equalsIgnoreCase("true")) {
                        discount.setDefault(true);
                    } else {
                        discount.setDefault(false);
                    }
                    discountList.add(discount);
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
        return discountList;
    }

    /**
     * The id is an int, so appending it to the SQL puts only a number in the where clause. If
     * several rows share the id, the last one's amount wins. With no match the result stays 0.
     */
    public float getDiscountPercentbyID(int discountID) {
        query = "select amount from t_setup_discount where discountid = " + discountID;

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);

        float discountPercent = 0;

        try {
            if (cursor.moveToFirst()) {
                do {
                    discountPercent = cursor.getFloat(0);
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
        return discountPercent;
    }

}
