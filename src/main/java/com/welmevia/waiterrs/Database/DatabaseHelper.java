/*
 * Builds and opens the app's local SQLite file, which holds configuration, setup master data,
 * expenses, and sales with their held copies. getHelperInstance hands out one shared helper. The
 * first open of a new file runs onCreate, which creates every table. Every open of a connection
 * then runs onOpen, which turns off write-ahead logging on API 28 and later and turns on foreign
 * keys when the connection is writable. The two transaction methods begin a transaction on a
 * connection and report its outcome through an InsertedBooleanHolder.
 */
package com.welmevia.waiterrs.Database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;

import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.InsertedBooleanHolder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name inside the app's database directory. Changing it makes the helper create a new,
     * empty file.
     */
    public static final String dbName = "WaiterRSMasterData.sqlite";
    /**
     * Static, but each constructor call sets it, so it holds the context of the most recently
     * built helper.
     */
    private static Context context;
    private static DatabaseHelper helperInstance;
    SQLiteDatabase db;
    /**
     * A fresh holder for each helper, available to subclasses.
     */
    protected InsertedBooleanHolder flag;


    /**
     * Public, so callers can also build helpers outside the shared instance. The constructor opens
     * nothing; the file opens when a database is first requested.
     */
    public DatabaseHelper(Context context) {
        // A null factory gives default cursors. The version is stored in the file after onCreate.
        super(context, dbName, null, AppConstant.DATABASE_VERSION);
        this.context = context;
        this.flag = new InsertedBooleanHolder();
    }

    /**
     * Synchronized so that two threads racing on the first call still get a single helper. Later
     * calls ignore their context and return the first helper, so a context passed on a second call
     * is never stored.
     */
    public static synchronized DatabaseHelper getHelperInstance(Context context) {
        if (helperInstance == null) {
            helperInstance = new DatabaseHelper(context);
        }
        return helperInstance;
    }

    /**
     * TargetApi covers setForeignKeyConstraintsEnabled, which was added in API 16. onOpen runs on
     * every connection open, after onCreate or onUpgrade.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Switches API 28 and later to a rollback-journal mode; lower levels keep the platform's
        // default mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Runs once, when the file has no stored version, inside a transaction the helper opens. If
     * any statement throws, all tables roll back and the version stays unset, so the next open
     * tries again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Config tables use AUTOINCREMENT keys, so SQLite never reuses an id, even after the row
        // with the highest id is deleted.
        db.execSQL("CREATE TABLE t_config_company (" +
                " companyid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " companyname TEXT," +
                " businessname TEXT," +
                " businesstype REAL," +
                " phone TEXT," +
                " fax TEXT," +
                " email TEXT," +
                " website TEXT," +
                " address1 TEXT," +
                " address2 TEXT," +
                " logo BLOB," +
                " photoname TEXT," +
                " homecurrencyid INTEGER," +
                " decimalplaces INTEGER DEFAULT 0 )");

        db.execSQL("CREATE TABLE t_config_documentformat (" +
                " docid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " parentmenuid INTEGER," +
                " menuid INTEGER," +
                " prefix TEXT," +
                " suffix TEXT," +
                " nextnumber INTEGER," +
                " mindigit INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP )");

        db.execSQL("CREATE TABLE t_config_loginhistory(" +
                " loginhistoryid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " userid INTEGER," +
                " logindate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " isdeleted INTEGER DEFAULT 0 )");

        db.execSQL("CREATE TABLE t_config_menu (" +
                " menuid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " parentmenuid INTEGER NOT NULL," +
                " menuname TEXT," +
                " formtag TEXT," +
                " formtype TEXT," +
                " sortorder INTEGER," +
                " level INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP )");

        // The composite key allows one permission row per menu and role pair; a second insert of
        // the same pair fails with a constraint error. createddate is declared INTEGER, but the
        // CURRENT_TIMESTAMP text cannot be read as a number, so SQLite stores it as text anyway.
        db.execSQL("CREATE TABLE t_config_menurole (" +
                " menuid INTEGER NOT NULL," +
                " roleid INTEGER NOT NULL," +
                " allowview INTEGER," +
                " allowadd INTEGER," +
                " allowedit INTEGER," +
                " allowdelete INTEGER," +
                " allowreport INTEGER," +
                " createddate INTEGER DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(menuid,roleid) )");

        db.execSQL("CREATE TABLE t_config_reportmenu (" +
                " reportid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " menuid INTEGER," +
                " parentmenuid INTEGER," +
                " reportname TEXT," +
                " formtag TEXT," +
                " sortorder INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP )");

        db.execSQL("CREATE TABLE t_config_role (" +
                " roleid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                " rolename TEXT," +
                " description TEXT," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP )");

        // A single INTEGER column named in PRIMARY KEY(...) still aliases the rowid. An id given
        // on insert is kept. An omitted id becomes the largest existing id plus one, which can
        // reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE t_config_user (" +
                " userid INTEGER NOT NULL," +
                " username TEXT," +
                " loginid TEXT," +
                " password TEXT," +
                " isactive INTEGER DEFAULT 0," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(userid) )");

        // Same pair-key rule as t_config_menurole, applied to users and roles.
        db.execSQL("CREATE TABLE t_config_userrole (" +
                " userid INTEGER NOT NULL," +
                " roleid INTEGER NOT NULL," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(userid,roleid) )");

        db.execSQL("CREATE TABLE t_expense_expensetype (" +
                " exptypeid INTEGER NOT NULL," +
                " exptypename TEXT," +
                " description TEXT," +
                " status INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(exptypeid) )");

        db.execSQL("CREATE TABLE t_setup_category (" +
                " categoryid INTEGER NOT NULL," +
                " categoryname TEXT," +
                " description TEXT," +
                " level INTEGER," +
                " parentid INTEGER," +
                " isactive INTEGER DEFAULT 1," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(categoryid) )");

        db.execSQL("CREATE TABLE t_setup_currency (" +
                " currencyid INTEGER NOT NULL," +
                " currencyname TEXT," +
                " description TEXT," +
                " currencysymbol TEXT," +
                " isactive INTEGER DEFAULT 1," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(currencyid) )");

        db.execSQL("CREATE TABLE t_setup_discount (" +
                " discountid INTEGER NOT NULL," +
                " name TEXT," +
                " description TEXT," +
                " amount REAL," +
                " ispercent INTEGER," +
                " isdefault INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createdate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(discountid) )");

        // Prices and quantities default to 0, so a stock row inserted without them still holds
        // numbers in those columns.
        db.execSQL("CREATE TABLE t_setup_stock (" +
                " stockid INTEGER NOT NULL," +
                " stockcode TEXT," +
                " stockname TEXT," +
                " barcode TEXT," +
                " stockdescription TEXT," +
                " photo BLOB , " +
                " photoname TEXT , " +
                " categoryid INTEGER," +
                " unitid INTEGER," +
                " purchaseprice REAL DEFAULT 0," +
                " saleprice REAL DEFAULT 0," +
                " reorderqty REAL DEFAULT 0," +
                " inventoryqty REAL DEFAULT 0," +
                " status TEXT," +
                " isactive INTEGER DEFAULT 1," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate INTEGER DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(stockid) )");

        // Has no key and no NOT NULL column, so it accepts duplicate rows. It stores category and
        // unit names beside their ids, plus a userid column.
        db.execSQL("CREATE TABLE t_setup_stocktemp (" +
                " stockid INTEGER," +
                " stockcode TEXT," +
                " stockname TEXT," +
                " barcode TEXT," +
                " stockdescription TEXT," +
                " categoryid INTEGER," +
                " categoryname TEXT," +
                " unitid INTEGER," +
                " unitname TEXT," +
                " purchaseprice REAL DEFAULT 0," +
                " saleprice REAL DEFAULT 0," +
                " reorderqty REAL DEFAULT 0," +
                " inventoryqty REAL DEFAULT 0," +
                " status TEXT," +
                " userid INTEGER )");

        db.execSQL("CREATE TABLE t_setup_table (" +
                " tableid INTEGER NOT NULL," +
                " tablename TEXT," +
                " description TEXT," +
                " isactive INTEGER DEFAULT 0," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(tableid) )");

        db.execSQL("CREATE TABLE t_setup_tax (" +
                " taxid INTEGER NOT NULL," +
                " name TEXT," +
                " description TEXT," +
                " amount REAL," +
                " isinclusive INTEGER," +
                " isdefault INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate INTEGER DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(taxid) )");

        db.execSQL("CREATE TABLE t_setup_unit (" +
                " unitid INTEGER NOT NULL," +
                " unitname TEXT," +
                " description TEXT," +
                " isactive INTEGER DEFAULT 1," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(unitid) )");

        // Expense, sale and detail rows point at each other only through plain id columns such as
        // saleid, with no constraints. Deleting a parent row therefore leaves its child rows in
        // place.
        db.execSQL("CREATE TABLE tx_expense_expense (" +
                " expenseid INTEGER NOT NULL," +
                " expenseinvno TEXT," +
                " expensedate TEXT," +
                " total REAL," +
                " userid INTEGER," +
                " saleid INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(expenseid) )");

        db.execSQL("CREATE TABLE tx_expense_expensedetail (" +
                " expensedetailid INTEGER NOT NULL," +
                " expenseid INTEGER," +
                " expensetypeid INTEGER," +
                " amount REAL," +
                " remark TEXT," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(expensedetailid) )");

        // isdeleted has TEXT affinity here, so its default 0 is stored as the text '0'. A
        // comparison with the number 0 still matches, because the literal takes on the column's
        // text affinity.
        db.execSQL("CREATE TABLE tx_sale_sale (" +
                " saleid INTEGER NOT NULL," +
                " saleinvno TEXT," +
                " saledate TEXT," +
                " tableid INTEGER," +
                " cover INTEGER," +
                " userid INTEGER," +
                " discountid INTEGER," +
                " discountpercent TEXT," +
                " discountamount REAL," +
                " totaltaxamount REAL," +
                " total REAL," +
                " netamount REAL," +
                " paidamount REAL," +
                " changeamount REAL," +
                " balance REAL," +
                " remark TEXT," +
                " isdeleted TEXT DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(saleid) )");

        db.execSQL("CREATE TABLE tx_sale_saledetail (" +
                " saledetailid INTEGER NOT NULL," +
                " saleid INTEGER," +
                " stockid INTEGER," +
                " qty REAL," +
                " price REAL," +
                " unitid INTEGER," +
                " discountid INTEGER," +
                " discountPercent TEXT," +
                " discountamount REAL," +
                " isfoc INTEGER DEFAULT 0," +
                " Remark TEXT," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(saledetailid) )");

        // Has the same columns and types as tx_sale_sale, so a held sale and a final sale line up
        // column for column.
        db.execSQL("CREATE TABLE tx_sale_salehold (" +
                " saleid INTEGER NOT NULL," +
                " saleinvno TEXT," +
                " saledate TEXT," +
                " tableid INTEGER," +
                " cover INTEGER," +
                " userid INTEGER," +
                " discountid INTEGER," +
                " discountpercent TEXT," +
                " discountamount REAL," +
                " totaltaxamount REAL," +
                " total REAL," +
                " netamount REAL," +
                " paidamount REAL," +
                " changeamount REAL," +
                " balance REAL," +
                " remark TEXT," +
                " isdeleted TEXT DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(saleid) )");

        // Mirrors tx_sale_saledetail column for column.
        db.execSQL("CREATE TABLE tx_sale_saleholddetail (" +
                " saledetailid INTEGER NOT NULL," +
                " saleid INTEGER," +
                " stockid INTEGER," +
                " qty REAL," +
                " price REAL," +
                " unitid INTEGER," +
                " discountid INTEGER," +
                " discountPercent TEXT," +
                " discountamount REAL," +
                " isfoc INTEGER DEFAULT 0," +
                " Remark TEXT," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(saledetailid) )");

        // Mirrors tx_sale_saletax. That table declares its key inline and this one declares it as
        // a table constraint; SQLite treats both forms alike for a single INTEGER column.
        db.execSQL("CREATE TABLE tx_sale_saleholdtax (" +
                " saletaxid INTEGER NOT NULL," +
                " saleid INTEGER," +
                " taxid INTEGER," +
                " taxPercent REAL," +
                " taxamount REAL," +
                " isinclusive INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP," +
                " PRIMARY KEY(saletaxid) )");

        db.execSQL("CREATE TABLE tx_sale_saletax (" +
                " saletaxid INTEGER NOT NULL PRIMARY KEY," +
                " saleid INTEGER," +
                " taxid INTEGER," +
                " taxPercent REAL," +
                " taxamount REAL," +
                " isinclusive INTEGER," +
                " isdeleted INTEGER DEFAULT 0," +
                " createddate TEXT DEFAULT CURRENT_TIMESTAMP )");
    }

    /**
     * Called when the stored version is below AppConstant.DATABASE_VERSION, inside the same kind
     * of helper transaction as onCreate. A stored version above it goes to onDowngrade instead,
     * which throws by default.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }

    /**
     * Starts an IMMEDIATE-mode transaction on this helper's database, which the caller marks
     * successful and ends there. The holder reads false from begin until a commit sets it true,
     * and reads false again on rollback.
     */
    public void databaseWriteTransaction(final InsertedBooleanHolder status) {
        // getWritableDatabase may first open the file, and so run onCreate, onUpgrade and onOpen
        // before this transaction begins. onCommit runs just before the commit is written. At
        // endTransaction the work rolls back unless setTransactionSuccessful was called and every
        // nested transaction was also marked successful.
        getWritableDatabase()
                .beginTransactionWithListenerNonExclusive(new SQLiteTransactionListener() {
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

    /**
     * Same listener behaviour as the write variant, on this helper's readable database: the holder
     * becomes true only when a commit happens.
     */
    public void databaseReadTransaction(final InsertedBooleanHolder status) {
        // getReadableDatabase returns the same connection as getWritableDatabase unless a problem
        // such as a full disk forces a read-only open. In most cases, then, this transaction runs
        // on the writable connection.
        getReadableDatabase()
                .beginTransactionWithListenerNonExclusive(new SQLiteTransactionListener() {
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
