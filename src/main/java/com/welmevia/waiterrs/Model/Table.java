package com.welmevia.waiterrs.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A restaurant table, from MasterData.lstTable (t_setup_table) or, with its hold, from
 * getTableHoldInfo: saleID and total are those of the table's held order, 0 for a free table.
 * Parcelable, since it goes to OrderFragment in a Bundle.
 */
public class Table implements Parcelable {
    private int tableID;
    private String tableName;
    private String description;
    private Boolean isActive;
    private Boolean isDeleted;
    private String orderTime;
    private int saleID;
    // A Double, so a total of millions with cents keeps its units.
    private Double total;

    public Table() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The boxed ones go through
     * writeValue/readValue, which keep a null.
     */
    protected Table(Parcel in) {
        tableID = in.readInt();
        tableName = in.readString();
        description = in.readString();
        isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderTime = in.readString();
        saleID = in.readInt();
        total = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<Table> CREATOR = new Creator<Table>() {
        @Override
        public Table createFromParcel(Parcel in) {
            return new Table(in);
        }

        @Override
        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tableID);
        dest.writeString(tableName);
        dest.writeString(description);
        dest.writeValue(isActive);
        dest.writeValue(isDeleted);
        dest.writeString(orderTime);
        dest.writeInt(saleID);
        dest.writeValue(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTableID() {
        return tableID;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getSaleID() {
        return saleID;
    }

    public Double getTotal() {
        return total;
    }
}
