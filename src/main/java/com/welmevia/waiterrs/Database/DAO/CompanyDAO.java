/*
 * Loads the row of t_config_company into one Company object. It uses the inherited query, cursor
 * and database fields inside a read transaction, which is ended, and its cursor closed, in a
 * finally block.
 */
package com.welmevia.waiterrs.Database.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.welmevia.waiterrs.Model.Company;

public class CompanyDAO extends ParentDAO {

    private Context context;
    private Company company;

    public CompanyDAO(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Each row overwrites the company field, so with several rows the last one read is returned.
     * With no rows the field keeps its earlier value, which is null on the first call. The logo at
     * index 10 is read as a blob, and a SQLiteException is printed rather than thrown.
     */
    public Company getCompany(){
        query = "select companyid,companyname,businessname,businesstype,phone,fax,email,website,address1,address2," +
                "logo,photoname,homecurrencyid,decimalplaces from t_config_company";

        databaseReadTransaction(flag);
        cursor = database.rawQuery(query,null);
        try{
            if(cursor.moveToFirst()){
                do{
                    company = new Company();
                    company.setCompanyID(cursor.getInt(0));
                    company.setCompanyName(cursor.getString(1));
                    company.setBusinessName(cursor.getString(2));
                    company.setBusinessType(cursor.getString(3));
                    company.setPhone(cursor.getString(4));
                    company.setFax(cursor.getString(5));
                    company.setEmail(cursor.getString(6));
                    company.setWebsite(cursor.getString(7));
                    company.setAddress1(cursor.getString(8));
                    company.setAddress2(cursor.getString(9));
                    company.setLogo(cursor.getBlob(10));
                    company.setPhotoName(cursor.getString(11));
                    company.setHomeCurrencyID(cursor.getInt(12));
                    company.setDecimalPlaces(cursor.getInt(13));
                }while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
        }catch (SQLiteException e){
            e.printStackTrace();
        }finally {
            database.endTransaction();
            if(cursor!=null){
                cursor.close();
            }
        }
        return company;
    }
}
