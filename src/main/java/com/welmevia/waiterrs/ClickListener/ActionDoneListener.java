/*
 * Callbacks through which a finished action hands back its result. The results are a picked stock
 * item, bill or table ids to merge, a transfer target with its table and bill, a discount, a tax
 * rate with its taxes and deleted tax ids, edited item lists with a discount and position, and
 * print choices.
 */
package com.welmevia.waiterrs.ClickListener;

import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.VStock;

import java.util.List;

public interface ActionDoneListener {
    void onActionDoneSearchDialog(VStock vStock);
    void onActionDoneMergeTable(List<Integer> selectedBillIds,int sourceSaleId);
    void onActionDoneTabMerge(List<Integer> saletables, int sourceSaleId);
    void onActionDoneTransferTable(int tableId,Table table,int selectedBillId);
    void onActionDone(Discount discount);
    void onActionDoneTax(double totalTaxRate,List<Tax>taxes,List<Integer> deletedTaxIds);
    void onActionDoneItem(List<VStock>itemList,List<VStock>addedItemList,Discount itemDiscount,int position);
    void onActionDoneTab(int sourceTableId,Table table,int saleId);
    void onActionDoneKitchenBill(boolean isPrint,boolean isBillClick);
    void onActionDonePreBill(boolean isPrint,boolean isBillClick);
}
