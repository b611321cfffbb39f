/*
 * Shows a dialog with two tabs, merge table and transfer table, each a child fragment built from
 * the sale id and source table id in the dialog's arguments. Of the ActionDoneListener callbacks,
 * only onActionDoneTab and onActionDoneTabMerge do anything: they pass a finished transfer or
 * merge on to the target fragment. The target fragment must therefore be set and must implement
 * ActionDoneListener.
 */
package com.welmevia.waiterrs.Adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.MergeDialgoFragment;
import com.welmevia.waiterrs.Views.TransferDialogFragment;
import com.welmevia.waiterrs.utils.POSUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Dialog with a view pager holding the merge and transfer table tabs
 */

public class TabbedDialog extends DialogFragment implements ActionDoneListener {

    /**
     * Both read 0 unless the caller puts them into the arguments before the view is created.
     */
    private int saleID;
    private int sourceTableID;

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Starts with an empty arguments bundle, so the caller must add "saleID" and "tableid" to it
     * before showing the dialog.
     */
    public static TabbedDialog newInstance() {
        TabbedDialog dialog = new TabbedDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sample, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.masterViewPager);
        // Bundle.getInt returns 0 for a missing key, so absent ids reach the tabs as 0.
        Bundle bundle = getArguments();

        if(bundle != null){
            saleID = bundle.getInt("saleID");
            sourceTableID = bundle.getInt("tableid");
        }

        // The child fragment manager keeps the tab fragments owned by this dialog; tabs appear in
        // the order added, merge first and then transfer.
        CustomAdapter pagerAdapter = new CustomAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(POSUtil.getString(getContext(),R.attr.merge_table), MergeDialgoFragment.newInstance("Merge Table",saleID));
        pagerAdapter.addFragment(POSUtil.getString(getContext(), R.attr.transfer_table), TransferDialogFragment.newInstance("Transfer Table", sourceTableID, saleID));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onActionDone(Discount discountVO) {

    }

    @Override
    public void onActionDoneTax(double totalTaxRate, List<Tax> taxes, List<Integer> deletedTaxIds) {

    }

    @Override
    public void onActionDoneItem(List<VStock> itemList, List<VStock> addedItemList, Discount itemDiscount, int position) {

    }

    @Override
    public void onActionDoneKitchenBill(boolean isPrint, boolean isBillClick) {

    }

    /**
     * The tableID argument is dropped and the stored sourceTableID is sent instead; the cast fails
     * if the target fragment does not implement ActionDoneListener.
     */
    @Override
    public void onActionDoneTab(int tableID, Table newTable, int saleID) {
        ((ActionDoneListener) getTargetFragment()).onActionDoneTransferTable(sourceTableID, newTable, saleID);
    }

    @Override
    public void onActionDonePreBill(boolean isPrint, boolean isBillClick) {

    }

    @Override
    public void onActionDoneSearchDialog(VStock vStockVO) {

    }

    @Override
    public void onActionDoneTransferTable(int sourceTableID, Table destinedTable, int saleID) {

    }

    @Override
    public void onActionDoneMergeTable(List<Integer> tableIds, int saleID) {

    }

    /**
     * Passes the merged table ids and sale id on to the target fragment unchanged.
     */
    @Override
    public void onActionDoneTabMerge(List<Integer> tableIds, int saleID) {
        ((ActionDoneListener) getTargetFragment()).onActionDoneMergeTable(tableIds,saleID);
    }
}
