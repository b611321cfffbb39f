/*
 * Groups the reply's lists and its one company record. With no setters or constructor, the fields
 * are filled only by reflection. Each getter returns the stored list itself, so a caller that
 * changes it changes this object.
 */
package com.welmevia.waiterrs.Model;

import java.util.List;

/**
 * The server's whole syncMasterData reply, filled by Gson. The server sends every list.
 */
public class MasterData {
    private List<Table> lstTable;
    private List<UserRole> lstUserRole;
    private List<User> lstUser;
    private List<Tax> lstTax;
    private List<Discount> lstDiscount;
    private List<Currency> lstCurrency;
    private List<Category> lstCategory;
    private List<VStock> lstVStock;
    private List<Role> lstRole;
    private List<Unit> lstUnit;
    private Company company;

    /**
     * Each getter returns null, not an empty list, when its field was never filled, so check
     * before looping.
     */
    public List<Table> getLstTable() {
        return lstTable;
    }

    public List<UserRole> getLstUserRole() {
        return lstUserRole;
    }

    public List<User> getLstUser() {
        return lstUser;
    }

    public List<Tax> getLstTax() {
        return lstTax;
    }

    public List<Discount> getLstDiscount() {
        return lstDiscount;
    }

    public List<Currency> getLstCurrency() {
        return lstCurrency;
    }

    public List<Category> getLstCategory() {
        return lstCategory;
    }

    public List<VStock> getLstVStock() {
        return lstVStock;
    }

    public List<Role> getLstRole() {
        return lstRole;
    }

    public List<Unit> getLstUnit() {
        return lstUnit;
    }

    public Company getCompany() {
        return company;
    }
}
