/*
 * Reads users from t_config_user: getAllUser returns all rows as User objects, and getUserByUserId
 * returns the row with a given userid or null. Both share the inherited query, cursor and database
 * members. getAllUser replaces database with the helper's readable database, while getUserByUserId
 * gets it through databaseReadTransaction and must end that transaction in its finally block.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Database.DatabaseHelper;
import com.welmevia.waiterrs.Model.User;

import java.util.ArrayList;
import java.util.List;

public class UserDAO extends ParentDAO {
    private List<User> userList;
    private User user;
    private Context context;

    public UserDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<User> getAllUser() {
        query = "select userid,username,loginid,password from t_config_user";
        // Reads through the shared helper's database with no transaction, so unlike the other reads
        // here it has no setTransactionSuccessful or endTransaction to pair with.
        database = DatabaseHelper.getHelperInstance(context).getReadableDatabase();
        cursor = database.rawQuery(query, null);
        // A new list each call; with no rows it comes back empty, and after an SQLiteException it
        // holds the rows read before the failure.
        userList = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    user = new User();
                    user.setUserID(cursor.getInt(0));
                    user.setUserName(cursor.getString(1));
                    user.setLoginID(cursor.getString(2));
                    user.setPassword(cursor.getString(3));
                    userList.add(user);
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return userList;
    }

    public User getUserByUserId(int id) {
        // The id is joined into the SQL text as a decimal int, so 7 gives "... where userid = 7".
        query = "select userid, username, loginid, password from t_config_user where userid = " + id;
        // No row leaves null, not the user of an earlier call.
        user = null;
        databaseReadTransaction(flag);
        cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // If more than one row matched, each pass replaces user, so the last row read
                    // is the one returned.
                    user = new User();
                    user.setUserID(cursor.getInt(0));
                    user.setUserName(cursor.getString(1));
                    user.setLoginID(cursor.getString(2));
                    user.setPassword(cursor.getString(3));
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
        return user;
    }
}
