/*
 * Shows a five-column grid of twelve setting tiles and turns taps on the first three tiles into
 * fragment swaps. Each tile pairs a drawable with a title looked up through ThemeUtil.getString
 * from a theme attribute. onCreateView inflates the layout, stores the context, builds the list
 * with getList, attaches the adapter and then registers the click listener. That order matters
 * because getList reads every title through the stored context, and the listener is set on the
 * adapter created just before it. Each handled tap replaces whatever sits in the host activity's
 * frame_layout container with a fresh settings fragment.
 */
package com.welmevia.waiterrs.Fragment.settingFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.RVAdapterForSettingTitleList;
import com.welmevia.waiterrs.Fragment.PrintVoucherSettingFragment;
import com.welmevia.waiterrs.Model.SettingTitleItem;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.ThemeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingTitleListFragment extends Fragment implements Serializable {

    private View mainLayout;
    private RecyclerView reporttitle_rv;
    private RVAdapterForSettingTitleList rvAdapterForSettingTitleList;
    /**
     * Captured in onCreateView before getList runs; it is null until then.
     */
    private Context context;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the inflated root's layout_ attributes are not resolved against the
        // container, and the view is not attached here; the fragment framework attaches the
        // returned view.
        mainLayout = inflater.inflate(R.layout.setting_title_list, null);
        context = getContext();
        reporttitle_rv = mainLayout.findViewById(R.id.setting_title);
        rvAdapterForSettingTitleList = new RVAdapterForSettingTitleList(getList());

        // Five columns lay the twelve tiles out as two full rows of five and a last row of two.
        reporttitle_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        reporttitle_rv.setAdapter(rvAdapterForSettingTitleList);
        settingClickListener();
        return mainLayout;

    }

    /**
     * Positions are indexes into the list built by getList; only 0, 1 and 2 are handled, so taps
     * on the other nine tiles do nothing.
     */
    private void settingClickListener() {
        rvAdapterForSettingTitleList.setmItemClickListener(new RVAdapterForSettingTitleList.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int selectedPosition) {
                if (selectedPosition == 0) {
                    BusinessSettingFragment businessSettingFragment = new BusinessSettingFragment();
                    // getActivity() returns null once the fragment is detached, so this relies on
                    // the tap arriving while the fragment is attached.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // replace removes the fragments currently in frame_layout before adding the
                    // new one, and with no addToBackStack call the Back button does not undo the
                    // swap.
                    fragmentTransaction.replace(R.id.frame_layout, businessSettingFragment);
                    fragmentTransaction.commit();

                } else if (selectedPosition == 1) {
                    UserRoleSettingFragment userRoleSettingFragment = new UserRoleSettingFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame_layout, userRoleSettingFragment);
                    fragmentTransaction.commit();

                } else if (selectedPosition == 2) {
                    PrintVoucherSettingFragment printVoucherSettingFragment = new PrintVoucherSettingFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame_layout, printVoucherSettingFragment);
                    fragmentTransaction.commit();

                }
            }
        });
    }

    /**
     * Builds the tiles in a fixed order that defines their grid positions, so reordering these
     * adds changes which tile the click handler's position checks refer to. It reads context,
     * which must already be set.
     */
    private List<SettingTitleItem> getList() {

        List<SettingTitleItem> settingTitleItemList = new ArrayList<SettingTitleItem>();
        String businessSetting = ThemeUtil.getString(context, R.attr.business_setting);
        String userRole = ThemeUtil.getString(context, R.attr.user_role);
        String settingPrint = ThemeUtil.getString(context, R.attr.setting_print);
        String printVoucher = ThemeUtil.getString(context, R.attr.print_voucher);
        String settingDataManagement = ThemeUtil.getString(context, R.attr.setting_datamanagement);
        String tableSetting = ThemeUtil.getString(context, R.attr.table_setting);
        String settingTax = ThemeUtil.getString(context, R.attr.setting_tax);
        String settingCurrency = ThemeUtil.getString(context, R.attr.setting_currency);
        String categorySetting = ThemeUtil.getString(context, R.attr.category_setting);
        String itemSetting = ThemeUtil.getString(context, R.attr.item_setting);
        String expenseManager = ThemeUtil.getString(context, R.attr.expense_manager);
        String license = ThemeUtil.getString(context, R.attr.license);

        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_company), businessSetting));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_changepasscode), userRole));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_printersetting), settingPrint));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_invoiceprint), printVoucher));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_data_management), settingDataManagement));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_table), tableSetting));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_taxs), settingTax));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_currency), settingCurrency));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_category), categorySetting));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_item), itemSetting));
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_financemanager), expenseManager));
        // Reuses the icon of the item setting tile.
        settingTitleItemList.add(new SettingTitleItem(getResources().getDrawable(R.drawable.ic_item), license));

        return settingTitleItemList;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
