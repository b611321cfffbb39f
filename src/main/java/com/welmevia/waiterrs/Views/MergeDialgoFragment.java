/*
 * Lets the user choose other held sales to merge into the source sale whose ID arrives as the
 * "saleID" argument. onCreateView inflates the layout and fetches the held sales through
 * AddEditSaleService.getSaleHoldInfo. It moves the source sale into sourceSaleHoldList and shows
 * the remaining sales as checkboxes in a three-column grid through CheckBoxAdapter. Save collects
 * the selected sale IDs and hands them, with the source ID, to the parent TabbedDialog through
 * onActionDoneTabMerge. Cancel dismisses that parent. This fragment must be hosted as a child of a
 * TabbedDialog.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.CheckBoxAdapter;
import com.welmevia.waiterrs.Adapters.TabbedDialog;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.network.AddEditSaleService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.utils.ServerUtil;

import java.util.ArrayList;
import java.util.List;

public class MergeDialgoFragment extends DialogFragment {

    private int sourceTableSaleID;
    private CheckBoxAdapter checkboxItemAdapter;
    private Button saveMerge, cancelMerge;
    private RecyclerView checkboxrecyclerView;
    private int oldposition = -1;
    private List<SaleHold> holdTableList;
    private List<SaleHold> sourceSaleHoldList;
    /**
     * Created empty in onCreateView and appended to on each save press, then passed to the parent.
     */
    public List<Integer> mergeTableList;
    private List<SaleHold> mergeTempTableList;
    private SaleHold sourceSaleHold;
    private String serverUrl;
    private AddEditSaleService addEditSaleService;

    public static MergeDialgoFragment newInstance(String title, int saleID) {
        MergeDialgoFragment mergeDialgoFragment = new MergeDialgoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("saleID", saleID);
        mergeDialgoFragment.setArguments(args);
        return mergeDialgoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merge_layout, container, false);

        // The parent fragment is cast without a check, so hosting this fragment anywhere other
        // than inside a TabbedDialog throws a ClassCastException.
        final TabbedDialog tabbedDialog = (TabbedDialog) this.getParentFragment();

        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        holdTableList = new ArrayList<>();
        sourceSaleHoldList = new ArrayList<>();
        mergeTableList = new ArrayList<>();
        mergeTempTableList = new ArrayList<>();
        sourceSaleHold = new SaleHold();

        checkboxrecyclerView = view.findViewById(R.id.merge_table_rv);
        saveMerge = view.findViewById(R.id.save_merge);
        cancelMerge = view.findViewById(R.id.cancel_merge);

        Typeface zawgyiFont = Typeface.createFromAsset(getContext().getAssets(), "Zawgyi-One.ttf");
        saveMerge.setTypeface(zawgyiFont);
        cancelMerge.setTypeface(zawgyiFont);

        serverUrl = ServerUtil.getServerUrl(getContext());
        addEditSaleService = AddEditSaleService.getInstance(serverUrl);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            sourceTableSaleID = bundle.getInt("saleID");
        }


        // With no server URL only a toast is shown. The adapter then stays null, and save passes
        // an empty list.
        if (serverUrl == null) {
            Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
        } else {
            //load held sales from server, keeping the source sale out of the selectable list
            addEditSaleService.getSaleHoldInfo(new ServiceCallbackWrapper(getContext()) {
                @Override
                public <T> void onSuccess(T data) {
                    // Unchecked cast: the callback's data is assumed to be a list of SaleHold.
                    List<SaleHold> saleHoldList = (List<SaleHold>) data;

                    for (int i = 0; i < saleHoldList.size(); i++) {
                        if (saleHoldList.get(i).getSaleID() == sourceTableSaleID) {
                            sourceSaleHoldList.add(saleHoldList.get(i));
                            saleHoldList.remove(i);
                        }
                    }

                    holdTableList.addAll(saleHoldList);

                    // With no other held sale, no adapter is attached and the grid stays empty.
                    if (holdTableList.size() > 0) {
                        // The adapter receives the selectable list, the SaleHold created at the
                        // top of this method and mergeTempTableList. Span count 3 lays the items
                        // out in three columns.
                        checkboxItemAdapter = new CheckBoxAdapter(holdTableList, sourceSaleHold, mergeTempTableList, getContext());
                        checkboxrecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        checkboxrecyclerView.setAdapter(checkboxItemAdapter);

                        checkboxItemAdapter.setmItemClickListener(new CheckBoxAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(int i) {
                                // The selection is refreshed from the adapter on each tap.
                                mergeTempTableList = checkboxItemAdapter.getHoldTableList();
                            }
                        });
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {
                }
            });
        }

        saveMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's list is read again at save time, so the current selection is used
                // even if no item was tapped. With no adapter (no other held sale, or the list not
                // loaded yet) the selection stays empty and nothing is merged.
                if (checkboxItemAdapter != null) {
                    mergeTempTableList = checkboxItemAdapter.getHoldTableList();
                }
                int tableSaleID;
                // For example, if the sales with IDs 12 and 15 are checked, 12 and 15 are appended
                // to mergeTableList and passed along with sourceTableSaleID.
                for (int i = 0; i < mergeTempTableList.size(); i++) {
                    tableSaleID = mergeTempTableList.get(i).getSaleID();
                    mergeTableList.add(tableSaleID);
                }
                tabbedDialog.onActionDoneTabMerge(mergeTableList, sourceTableSaleID);
            }
        });

        cancelMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismisses the parent TabbedDialog, which closes this child fragment with it.
               tabbedDialog.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
