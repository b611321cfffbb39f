/*
 * Reads every row of t_setup_category into Category objects inside a read transaction opened by
 * the inherited databaseReadTransaction. The cursor is walked from the first row to the last, and
 * the finally block ends the transaction and closes the cursor.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDAO extends ParentDAO {
    private Context context;
    private Category category;
    private List<Category> categoryList;


    public CategoryDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Columns are read by their position in the select list (0 id, 1 name, 2 description, 3 level,
     * 4 parent id), so any change to the select must move the indexes below with it. An empty
     * table gives an empty list. On a SQLiteException the trace is printed and the rows gathered
     * so far are returned.
     */
    public List<Category> getAllCategory() {
        query = "select categoryid,categoryname,description,level,parentid," +
                "isactive," +
                "isdeleted from t_setup_category";
        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        categoryList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    category = new Category();
                    category.setCategoryID(cursor.getInt(0));
                    category.setCategoryName(cursor.getString(1));
                    category.setDescription(cursor.getString(2));
                    category.setLevel(cursor.getInt(3));
                    category.setParentID(cursor.getInt(4));
                    categoryList.add(category);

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
        return categoryList;
    }
}
