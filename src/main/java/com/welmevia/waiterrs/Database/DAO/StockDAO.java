/*
 * Reads stock items from t_setup_stock into VStock objects in three ways: all items with their
 * category name, the items of one category, or items whose name starts with given text. Each
 * method opens a read transaction and walks the inherited cursor from first to last row, building
 * one VStock per row. It then marks success, ends the transaction and closes the cursor in
 * finally. The first two methods replace the list field with a new list on each call, so a list
 * returned earlier is not changed by a later call.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.VStock;

import java.util.ArrayList;
import java.util.List;

public class StockDAO extends ParentDAO {
    private Context context;
    private List<VStock> stockList;
    private VStock vStock;

    public StockDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<VStock> getAllStock() {
        // An inner join with t_setup_category, so a stock row whose categoryid matches no category
        // is left out. categoryid is prefixed with s because both tables have that column. The
        // category name comes back as column 11.
        query = "select stockid,stockname,stockdescription, photoname," +
                "s.categoryid,unitid,purchaseprice,saleprice,reorderqty,inventoryqty,status,c.categoryname " +
                "from t_setup_stock " +
                " s join t_setup_category c on s.categoryid = c.categoryid";

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        stockList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    vStock = new VStock();
                    // Indexes follow the select list. Stock code and barcode are not in it, so
                    // they stay unset on the returned objects.
                    vStock.setStockID(cursor.getInt(0));
                    vStock.setStockName(cursor.getString(1));
                    vStock.setStockDescription(cursor.getString(2));
                    vStock.setPhotoName(cursor.getString(3));
                    vStock.setCategoryID(cursor.getInt(4));
                    vStock.setUnitID(cursor.getInt(5));
                    vStock.setPurchasePrice(cursor.getFloat(6));
                    vStock.setSalePrice(cursor.getFloat(7));
                    vStock.setReorderQty(cursor.getFloat(8));
                    vStock.setInventoryQty(cursor.getFloat(9));
                    vStock.setStatus(cursor.getString(10));
                    vStock.setCategoryName(cursor.getString(11));
                    stockList.add(vStock);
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
        return stockList;
    }

    /**
     * Same join and mapping as getAllStock, filtered on category id. The int is concatenated into
     * the SQL, and an id with no stock, say 99, gives an empty list.
     */
    public List<VStock> getStockbyCategoryID(int categoryId) {
        query = "select stockid,stockname,stockdescription, photoname," +
                "s.categoryid,unitid,purchaseprice,saleprice,reorderqty,inventoryqty,status,c.categoryname " +
                "from t_setup_stock s join t_setup_category c on s.categoryid = c.categoryid " +
                "where s.categoryid  = " + categoryId;

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        stockList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    vStock = new VStock();
                    vStock.setStockID(cursor.getInt(0));
                    vStock.setStockName(cursor.getString(1));
                    vStock.setStockDescription(cursor.getString(2));
                    vStock.setPhotoName(cursor.getString(3));
                    vStock.setCategoryID(cursor.getInt(4));
                    vStock.setUnitID(cursor.getInt(5));
                    vStock.setPurchasePrice(cursor.getFloat(6));
                    vStock.setSalePrice(cursor.getFloat(7));
                    vStock.setReorderQty(cursor.getFloat(8));
                    vStock.setInventoryQty(cursor.getFloat(9));
                    vStock.setStatus(cursor.getString(10));
                    vStock.setCategoryName(cursor.getString(11));
                    stockList.add(vStock);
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
        return stockList;
    }

    /**
     * Prefix search: SQL appends '%' to the bound text, so "Co" matches names such as "Coffee" and
     * "Cola", and SQLite's LIKE ignores ASCII case by default. A % or _ inside stockName also acts
     * as a wildcard. There is no join here, so the category name stays unset, and results go into
     * a local list, not the field.
     */
    public List<VStock> getSearchItemName(String stockName) {
        databaseReadTransaction(flag);
        query = "select stockid,stockname,stockdescription, photoname," +
                "categoryid,unitid,purchaseprice,saleprice,reorderqty,inventoryqty,status from t_setup_stock where stockname like ? || '%' ";
        cursor = database.rawQuery(query, new String[]{stockName});
        List<VStock> vStockList = new ArrayList<>();
        VStock vStock;
        try {
            if (cursor.moveToFirst()) {
                do {
                    vStock = new VStock();
                    vStock.setStockID(cursor.getInt(0));
                    vStock.setStockName(cursor.getString(1));
                    vStock.setStockDescription(cursor.getString(2));
                    vStock.setPhotoName(cursor.getString(3));
                    vStock.setCategoryID(cursor.getInt(4));
                    vStock.setUnitID(cursor.getInt(5));
                    vStock.setPurchasePrice(cursor.getFloat(6));
                    vStock.setSalePrice(cursor.getFloat(7));
                    vStock.setReorderQty(cursor.getFloat(8));
                    vStock.setInventoryQty(cursor.getFloat(9));
                    vStock.setStatus(cursor.getString(10));
                    vStockList.add(vStock);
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
        return vStockList;
    }
}
