/*
 * Lets the user pick a table to move a held sale to, shown as a three-column grid inside a parent
 * TabbedDialog. It loads all tables locally and drops the first one. It then asks the server for
 * the current sale holds and removes every table holding a sale, plus the source table. The last
 * tapped table is remembered; Save hands the source table id, that table and the sale id to the
 * parent's onActionDoneTab, and Cancel dismisses the parent. The fragment must be a child of a
 * TabbedDialog and receive "tableid" and "saleid" through newInstance.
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

import com.welmevia.waiterrs.Adapters.TabbedDialog;
import com.welmevia.waiterrs.Adapters.TransferTableAdapter;
import com.welmevia.waiterrs.Database.DAO.TableDAO;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.network.AddEditSaleService;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.utils.ServerUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferDialogFragment extends DialogFragment {
    private Button saveTransfer, cancelTransfer;

    private RecyclerView radiobtnrecyclerView;
    private List<Table> tableList, holdTableList, vacantTableList;
    private List<SaleHold> holdtables;
    private TransferTableAdapter transferTableAdapter;

    /**
     * Both are read from the arguments and stay 0 if none were set.
     */
    private int sourceTableID, saleid;
    private String serverUrl;
    private AddEditSaleService addEditSaleService;
    private MasterDataService masterDataService;
    private SaleHold sourceSaleHold;
    /**
     * Starts as an empty Table, so Save before any tap sends that empty table to the parent.
     */
    private Table transferTable;


    public static TransferDialogFragment newInstance(String title, int tableid, int saleid) {
        TransferDialogFragment frag = new TransferDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("tableid", tableid);
        args.putInt("saleid", saleid);

        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.transfer_layout, container, false);

        super.onCreateDialog(savedInstanceState);
        // The cast requires the parent fragment to be a TabbedDialog, or view creation ends with a
        // ClassCastException.
        final TabbedDialog tabbedDialog = (TabbedDialog) getParentFragment();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        tableList = new ArrayList<>();
        holdTableList = new ArrayList<>();
        vacantTableList = new ArrayList<>();
        holdtables = new ArrayList<>();

        sourceSaleHold = new SaleHold();
        transferTable = new Table();
        radiobtnrecyclerView = v.findViewById(R.id.transfer_table_rv);

        saveTransfer = v.findViewById(R.id.save_transfer);
        cancelTransfer = v.findViewById(R.id.cancel_transfer);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Zawgyi-One.ttf");
        saveTransfer.setTypeface(typeface);
        cancelTransfer.setTypeface(typeface);

        TableDAO tableDAO = new TableDAO(getContext());
        tableList = tableDAO.getAllTable();
        // The first table from the DAO is always left out of the choices, and an empty table list
        // makes get(0) throw.
        tableList.remove(tableList.get(0));

        serverUrl = ServerUtil.getServerUrl(getContext());
        addEditSaleService = AddEditSaleService.getInstance(serverUrl);
        masterDataService = MasterDataService.getInstance(serverUrl, getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceTableID = bundle.getInt("tableid");
            saleid = bundle.getInt("saleid");
        }
        // Without a server URL only a toast appears. The grid then stays empty, but Save still
        // sends the empty transferTable.
        if (serverUrl == null) {
            Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
        } else {
            // The lists are filled asynchronously, so the grid has no adapter until onSuccess
            // runs.
            addEditSaleService.getSaleHoldInfo(new ServiceCallbackWrapper(getActivity()) {
                @Override
                public <T> void onSuccess(T t) {

                    List<SaleHold> saleHolds = (List<SaleHold>) t;
                    for (int i = 0; i < saleHolds.size(); i++) {
                        // Each hold contributes its table, so the same table can appear more than
                        // once.
                        holdTableList.add(saleHolds.get(i).getTable());

                    }
                    // vacantTableList is a copy of tableList. The loops below iterate the copy
                    // while removing from tableList, which avoids modifying a list during its own
                    // iteration.
                    vacantTableList.addAll(tableList);


                    // drop tables that already hold a sale
                    if (holdTableList != null && vacantTableList != null) {
                        for (Table holdTable : holdTableList) {
                            for (Table table: vacantTableList) {
                                // Tables are matched by id, because the held tables come from the
                                // server response rather than from the local list.
                                if (table != null && holdTable != null && table.getTableID() == holdTable.getTableID()) {
                                    tableList.remove(table);
                                }
                            }
                        }
                    }

                    for (Table table: vacantTableList) {
                        // The source table is removed as well, so it is never offered as a
                        // destination.
                        if (table.getTableID() == sourceTableID) {
                            tableList.remove(table);
                        }
                    }

                    // When no table remains, no adapter or layout manager is attached and the grid
                    // stays empty.
                    if (tableList.size() > 0) {
                        transferTableAdapter = new TransferTableAdapter(tableList, getContext());
                        radiobtnrecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        radiobtnrecyclerView.setAdapter(transferTableAdapter);
                        transferTableAdapter.setmItemClickListener(new TransferTableAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                Table t = new Table();
                                // Positions 0 and 1 both pick the first table, and any higher
                                // position p picks index p - 1; for example, position 3 picks
                                // tableList.get(2).
                                if (position > 0) {
                                    t = tableList.get(position - 1);
                                } else {
                                    t = tableList.get(position);
                                }
                                transferTable = t;
                            }
                        });
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onStart() {

                }
            });
        }
        saveTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whichever table was tapped last, or the initial empty Table.
                tabbedDialog.onActionDoneTab(sourceTableID, transferTable, saleid);
            }
        });

        cancelTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses the whole parent dialog, not only this tab.
                tabbedDialog.dismiss();
            }
        });

        return v;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
