package com.welmevia.waiterrs.ClickListener;

import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.VStock;

import java.util.List;

/**
 * Callbacks a host implements to receive results, one method per kind of finished action, each
 * with the data that action produced.
 */
public interface ActionDoneListener {
    void onActionDoneSearchDialog(VStock vStock);
    void onActionDoneMergeTable(List<Integer> selectedBillIds,int mergedTableId);
    void onActionDoneTabMerge(List<Integer> saletables, int mergedTabId);
    void onActionDoneTransferTable(int tableId,Table table,int selectedBillId);
    void onActionDone(Discount edtDiscountAmount);
    void onActionDone2(double taxAmount,List<Tax>taxes,List<Integer> taxIds);
    void onActionDone3(List<VStock>itemdetailList,List<VStock>foclistItem,Discount discount,int saleId);
    void onActionDoneTab(int tabId,Table table,int flag);
    void onActionDoneKitchenBill(boolean isChecked,boolean isHotkitchen);
    void onActionDonePreBill(boolean isChecked,boolean isBigBill);
}
