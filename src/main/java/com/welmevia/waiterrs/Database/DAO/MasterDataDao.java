/*
 * Writes rows into the setup and config tables and clears them. Each insert method turns its
 * object into a String array and runs a positional insert inside a write transaction, and the
 * clear methods delete whole tables. No insert names its columns, so each array's order must match
 * its table's column order. Most inserts end with a date from DateUtility.getTodayDate;
 * insertCategory uses Calendar instead, and the table and company inserts add none.
 * SQLiteExceptions are printed and swallowed, so callers get no error signal.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Company;
import com.welmevia.waiterrs.Model.Currency;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Role;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.UserRole;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.utils.DateUtility;

import java.util.Calendar;

public class MasterDataDao extends ParentDAO {
    private Context context;

    public MasterDataDao(Context context) {
        super(context);
    }


    private static ParentDAO masterDaoInstance;

    /**
     * insert Table
     */
    public void insertTable(Table table, Context context) {
        // Six values in column order: id, name, description, active flag, deleted flag and order
        // time. Every value, numbers and booleans included, is bound as text. A null getter result
        // becomes the text "null", because String.valueOf(Object) renders null that way.
        String tableName = "t_setup_table";
        String[] tblFields = {String.valueOf(table.getTableID()), String.valueOf(table.getTableName()),
                String.valueOf(table.getDescription()), String.valueOf(table.getActive()),
                String.valueOf(table.getDeleted()), String.valueOf(table.getOrderTime())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?)";

        // The finally block ends the transaction even when execSQL fails. setTransactionSuccessful
        // is reached only after a good insert, so a failed insert is not committed.
        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * insert User
     */
    public void insertUser(User user, Context context) {
        // Seven values: id, user name, login id, password, active, deleted, and today's date from
        // DateUtility last. A duplicate key or other constraint error is a SQLiteException, which
        // is printed and leaves the table without the new row.
        String tableName = "t_config_user";

        String[] tblFields = {String.valueOf(user.getUserID()), String.valueOf(user.getUserName()),
                String.valueOf(user.getLoginID()), String.valueOf(user.getPassword()),
                String.valueOf(user.getActive()), String.valueOf(user.getDeleted()),
                String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * insert UserRole
     */
    public void insertUserRole(UserRole userRole, Context context) {
        // The link row holds only a user id, a role id and a date, so each pair needs its own
        // call; a user with two roles takes two calls.
        String tableName = "t_config_userrole";

        String[] tblFields = {String.valueOf(userRole.getUserID()), String.valueOf(userRole.getRoleID()),
                String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }

    /**
     * insert Role
     */
    public void insertRole(Role role, Context context) {
        // Role values are id, name, description, deleted flag and date, giving five entries
        // against the five placeholders.
        String tableName = "t_config_role";
        String[] tblFields = {String.valueOf(role.getId()), String.valueOf(role.getName()),
                String.valueOf(role.getDescription()), String.valueOf(role.isDeleted()),
                String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }

    /**
     * insert Tax
     */
    public void insertTax(Tax tax, Context context) {
        // Eight values: id, name, description, amount, inclusive flag, default flag, deleted flag
        // and date. A numeric amount such as 7.5 is bound as the text "7.5".
        String tableName = "t_setup_tax";
        String[] tblFields = {String.valueOf(tax.getTaxId()), String.valueOf(tax.getTaxName()),
                String.valueOf(tax.getTaxDescription()), String.valueOf(tax.getAmount()),
                String.valueOf(tax.getInclusive()), String.valueOf(tax.getDefault()), String.valueOf(tax.getDeleted()),
                String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * insert Unit
     */
    public void insertUnit(Unit unit, Context context) {
        // The values follow the layout of id, name, description, active, deleted and date. Adding
        // a column to t_setup_unit needs another entry here and another placeholder.
        String tableName = "t_setup_unit";
        String[] tblFields = {String.valueOf(unit.getUnitID()), String.valueOf(unit.getUnitName()),
                String.valueOf(unit.getDescription()), String.valueOf(unit.getActive()),
                String.valueOf(unit.getDeleted()), String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }

    /**
     * insert Discount
     */
    public void insertDiscount(Discount discount, Context context) {
        // The percent and default flags are written as the text "true" or "false", the form
        // DiscountDAO compares against when it reads them back.
        String tableName = "t_setup_discount";
        String[] tblFields = {String.valueOf(discount.getId()), String.valueOf(discount.getName()),
                String.valueOf(discount.getDescription()), String.valueOf(discount.getAmount()),
                String.valueOf(discount.getPercent()), String.valueOf(discount.getDefault()),
                String.valueOf(discount.getDeleted()), String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }

    /**
     * insert Currency
     */
    public void insertCurrency(Currency currency, Context context) {
        // Seven values, with the currency symbol fourth and the date last.
        String tableName = "t_setup_currency";
        String[] tblFields = {String.valueOf(currency.getCurrencyID()), String.valueOf(currency.getCurrencyName()),
                String.valueOf(currency.getDescription()), String.valueOf(currency.getCurrencySymbol()),
                String.valueOf(currency.getActive()), String.valueOf(currency.getDeleted()),
                String.valueOf(DateUtility.getTodayDate())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }

    /**
     * insert Category
     */
    public void insertCategory(Category category, Context context) {
        String tableName = "t_setup_category";

        // Here the date is Calendar.getInstance().getTime() turned to text by Date.toString. That
        // form holds weekday, month, day, time of day, zone and year, not the DateUtility form the
        // other inserts use.
        String[] tblFields = {String.valueOf(category.getCategoryID()), String.valueOf(category.getCategoryName()),
                String.valueOf(category.getDescription()), String.valueOf(category.getLevel()),
                String.valueOf(category.getParentID()), String.valueOf(category.getActive()),
                String.valueOf(category.getDeleted()), String.valueOf(Calendar.getInstance().getTime())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * insert VStock
     */
    public void insertVStock(VStock stock, Context context) {
        String tableName = "t_setup_stock";
       // Fixed at false, so a new stock row is always written as not deleted, whatever the VStock
       // holds.
       Boolean deleted = false;

        // the sixth column is stored as the text "null"
        String[] tblFields = {String.valueOf(stock.getStockID()), String.valueOf(stock.getStockCode()),
                String.valueOf(stock.getStockName()), String.valueOf(stock.getBarcode()),
                String.valueOf(stock.getStockDescription()), "null", String.valueOf(stock.getPhotoName()),
                String.valueOf(stock.getCategoryID()), String.valueOf(stock.getUnitID()),
                String.valueOf(stock.getPurchasePrice()), String.valueOf(stock.getSalePrice()),
                String.valueOf(stock.getReorderQty()), String.valueOf(stock.getInventoryQty()),
                String.valueOf(stock.getStatus()), String.valueOf(stock.getActive()), String.valueOf(deleted),
                String.valueOf(DateUtility.getTodayDate())};
        // The bind values run: stock id, code, name, barcode, description, the literal sixth
        // value, photo name, category id, unit id, purchase price, sale price, reorder quantity,
        // inventory quantity, status, active, deleted and date. The placeholder list needs one ?
        // per entry.
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * insert Company
     */
    public void insertCompany(Company company, Context context) {

        String tableName = "t_config_company";
        // Fourteen values, from company id through decimal places, in the same order as
        // CompanyDAO's select list reads them back; no date is added.
        String[] tblFields = {String.valueOf(company.getCompanyID()), String.valueOf(company.getCompanyName()),
                String.valueOf(company.getBusinessName()), String.valueOf(company.getBusinessType()),
                String.valueOf(company.getPhone()), String.valueOf(company.getFax()), String.valueOf(company.getEmail()),
                String.valueOf(company.getWebsite()), String.valueOf(company.getAddress1()),
                String.valueOf(company.getAddress2()), String.valueOf(company.getLogo()),
                String.valueOf(company.getPhotoName()), String.valueOf(company.getHomeCurrencyID()),
                String.valueOf(company.getDecimalPlaces())};
        String query = "insert into " + tableName + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query, tblFields);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


    }



    public boolean truncateData(Context context, String tableName) {

        // The table name is joined into the SQL text because SQLite cannot bind identifiers as
        // parameters; callers in this class pass only fixed table names. A delete with no where
        // clause removes every row but keeps the table itself.
        String query = "delete from " + tableName;

        databaseWriteTransaction(flag);
        try {
            database.execSQL(query);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }


        // The result is read from flag after the transaction ends. This method never sets flag
        // itself, so the value depends on what the inherited transaction helpers record there.
        return flag.isInserted();
    }

    public boolean clearMasterData(Context context) {
        try {
            // The eleven deletes run inside this outer write transaction, while each truncateData
            // call begins and ends its own nested one. Under SQLiteDatabase's nesting the inner
            // endTransaction calls commit nothing alone; the deletes take effect together when
            // this outer transaction ends.
            databaseWriteTransaction(flag);

            truncateData(context, "t_setup_table");
            truncateData(context, "t_config_user");
            truncateData(context, "t_config_userrole");
            truncateData(context, "t_setup_tax");
            truncateData(context, "t_setup_discount");
            truncateData(context, "t_setup_currency");
            truncateData(context, "t_setup_category");
            truncateData(context, "t_setup_stock");
            truncateData(context, "t_config_role");
            truncateData(context, "t_config_company");
            truncateData(context, "t_setup_unit");
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return flag.isInserted();
    }

    public boolean clearMasterDataExceptUser(Context context) {
        try {
            // Same steps as clearMasterData with t_config_user left out, so users stay while their
            // role links in t_config_userrole are removed.
            databaseWriteTransaction(flag);

            truncateData(context, "t_setup_table");
            truncateData(context, "t_config_userrole");
            truncateData(context, "t_setup_tax");
            truncateData(context, "t_setup_discount");
            truncateData(context, "t_setup_currency");
            truncateData(context, "t_setup_category");
            truncateData(context, "t_setup_stock");
            truncateData(context, "t_config_role");
            truncateData(context, "t_config_company");
            truncateData(context, "t_setup_unit");
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return flag.isInserted();
    }
    public boolean clearUser(Context context){
        try{
            // Removes only t_config_user, the one table clearMasterDataExceptUser keeps. Calling
            // both empties the same eleven tables as clearMasterData.
            databaseWriteTransaction(flag);
            truncateData(context,"t_config_user");
            database.setTransactionSuccessful();
        }catch (SQLiteException e){
            e.printStackTrace();
        }finally {
            database.endTransaction();
        }
        return flag.isInserted();
    }

}
