/*
 * Shows the tables in a grid (3 columns on phones, 5 on tablets) and opens OrderFragment for the
 * table tapped. The grid is first filled from the local table store and then refreshed from the
 * server; whichever adapter is current decides what a tap does. A tap on the local grid passes
 * only the table, while a tap after the server refresh first loads that table's held sale and
 * passes it along too. Each tap also restarts a self-reposting runnable that formats elapsed time
 * into the time field, and the next tap writes that value into the table's description.
 */
package com.welmevia.waiterrs.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.Adapters.RVAdapterforTable;
import com.welmevia.waiterrs.Database.DAO.TableDAO;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.ServerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableFragment extends Fragment {
    private Button reset, lap, pause, start;
    private TextView textView;
    ListView listView;
    String[] ListElements = new String[]{};
    List<String> ListElementsArrayList;
    Handler handler;

    /**
     * Only UpdateTime is given an explicit value; the others start at Java's default of 0, and
     * TimeBuff is never changed, so UpdateTime always equals MillisecondTime.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L;

    int Seconds, Minutes, MilliSeconds, Hours;

    ArrayAdapter<String> adapter;
    private LinearLayout backarrowlayout, backarrowlayout1;
    private LinearLayout cartitemlayout;
    private Context context;
    /**
     * Replaced when the server list arrives; each adapter gets its own click listener, and the
     * current one decides how a tap navigates.
     */
    private RVAdapterforTable rvAdapterforTable;

    /**
     * Holds at most one entry: it is cleared before each held sale is added.
     */
    private List<SaleHold> saleHoldList;
    private SaleHold saleHold, saleHoldtoOrder;
    private String serverUrl;
    private MasterDataService masterDataService;
    private String tableName, time;
    private Table table;
    private int tableID;
    private List<Table> tableList;
    private RecyclerView tableListRV;
    private LinearLayout sync_layout;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.table_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        serverUrl = ServerUtil.getServerUrl(context);
        handler = new Handler();
        listView = new ListView(context);
        saleHoldList = new ArrayList<>();

        tableListRV = view.findViewById(R.id.table_list_recyclerview);
        ListElementsArrayList = new ArrayList<>(Arrays.asList(ListElements));
        adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1,
                ListElementsArrayList
        );

        // On phones, the activity's cart, sync and back controls are hidden while tables are
        // shown; findViewById returns null if the activity layout lacks one of them, and
        // setVisibility then throws.
        if (!AppConstant.isTablet) {
            cartitemlayout = getActivity().findViewById(R.id.cart_layout);
            backarrowlayout = getActivity().findViewById(R.id.back_layout);
            backarrowlayout1 = getActivity().findViewById(R.id.back_layout1);
            sync_layout = getActivity().findViewById(R.id.sync_layout);

            cartitemlayout.setVisibility(View.GONE);
            sync_layout.setVisibility(View.GONE);
            backarrowlayout.setVisibility(View.GONE);
            backarrowlayout1.setVisibility(View.GONE);
        }

        listView.setAdapter(adapter);

        // configRecycleView overwrites this with the list read from TableDAO, so the later clear
        // and addAll act on that list, which the local adapter also holds.
        tableList = new ArrayList<>();
        context = getContext();
        configRecycleView();
        masterDataService = MasterDataService.getInstance(serverUrl, context);

        // The response arrives later, so the listener set after this call is installed on the
        // local adapter first.
        masterDataService.getTableList(new ServiceCallbackWrapper(getActivity()) {
            @Override
            public <T> void onSuccess(T response) {
                // Unchecked cast; an empty list only shows an error toast, and the grid keeps the
                // local tables.
                List<Table> tableList = (List<Table>) response;
                if (tableList.size() <= 0) {
                    FusionToast.toast(getActivity(), FusionToast.TOAST_TYPE.ERROR, "Failed to get table list");
                } else {
                    // Refilled in place rather than reassigned, so the list object stays shared
                    // with the previous adapter.
                    TableFragment.this.tableList.clear();
                    TableFragment.this.tableList.addAll(tableList);
                    if (!AppConstant.isTablet) {
                        rvAdapterforTable = new RVAdapterforTable(TableFragment.this.tableList, getContext());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                        tableListRV.setLayoutManager(gridLayoutManager);
                        tableListRV.setAdapter(rvAdapterforTable);

                    } else {
                        rvAdapterforTable = new RVAdapterforTable(TableFragment.this.tableList, getContext());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                        tableListRV.setLayoutManager(gridLayoutManager);
                        tableListRV.setAdapter(rvAdapterforTable);
                    }

                    // Replaces tap handling for the server-backed grid: the held sale is fetched
                    // before navigating.
                    rvAdapterforTable.setmItemClickListener(new RVAdapterforTable.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Each tap restarts the stopwatch from zero and posts another runnable
                            // chain.
                            StartTime = SystemClock.uptimeMillis();
                            handler.postDelayed(runnable, 0);
                            table = TableFragment.this.tableList.get(position);
                            // The runnable posted above has not run yet, so this stores the value
                            // from the previous tap's timer, or null on the first tap.
                            TableFragment.this.tableList.get(position).setDescription(time);
                            tableName = TableFragment.this.tableList.get(position).getTableName();
                            // Navigation happens only if this request succeeds; on error the table
                            // grid stays on screen.
                            masterDataService.getByTableID(table.getTableID(), new ServiceCallbackWrapper(getActivity()) {
                                @Override
                                public <T> void onSuccess(T response) {
                                    SaleHold tablesalehold = (SaleHold) response;
                                    saleHoldList.clear();
                                    saleHoldList.add(tablesalehold);
                                    Bundle bundleforsalehold = new Bundle();
                                    bundleforsalehold.putString("tableno", tableName);
                                    bundleforsalehold.putParcelable("table", table);
                                    bundleforsalehold.putParcelable("saleHold", tablesalehold);
                                    OrderFragment orderFragment = new OrderFragment();
                                    orderFragment.setArguments(bundleforsalehold);
                                    // The response can arrive after the fragment is detached, in
                                    // which case getActivity() returns null and no transaction is
                                    // made.
                                    if (getActivity() != null) {
                                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.frame_layout, orderFragment);
                                        // addToBackStack is not called, so Back does not return to
                                        // this grid.
                                        fragmentTransaction.commit();
                                    } else {
                                        Log.e("NullTrace", "Activity is Null");
                                    }
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });

                        }
                    });

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

        // Active from the start, on the adapter that configRecycleView created; it stays in effect
        // until a non-empty server list replaces the adapter.
        rvAdapterforTable.setmItemClickListener(new RVAdapterforTable.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StartTime = SystemClock.uptimeMillis();
                handler.postDelayed(runnable, 0);
                Table table = tableList.get(position);
                tableList.get(position).setDescription(time);
                tableName = tableList.get(position).getTableName();
                Bundle bundleforsalehold = new Bundle();
                bundleforsalehold.putString("tableno", tableName);
                bundleforsalehold.putParcelable("table", table);
                OrderFragment orderFragment = new OrderFragment();
                orderFragment.setArguments(bundleforsalehold);
                if (getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_layout, orderFragment);
                    fragmentTransaction.commit();
                } else {
                    Log.e("nullTrace", "Activity is null");
                }
            }
        });


    }

    /**
     * Reads every stored table synchronously, on the calling thread, before any server data
     * arrives.
     */
    private void configRecycleView() {
        tableList = new TableDAO(context).getAllTable();
        if (!AppConstant.isTablet) {
            rvAdapterforTable = new RVAdapterforTable(tableList, context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            tableListRV.setLayoutManager(gridLayoutManager);
            tableListRV.setAdapter(rvAdapterforTable);
        } else {
            rvAdapterforTable = new RVAdapterforTable(tableList, context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            tableListRV.setLayoutManager(gridLayoutManager);
            tableListRV.setAdapter(rvAdapterforTable);
        }


    }

    /**
     * Converts elapsed uptime into H:MM:SS; for example, 3,725,400 ms gives Seconds 3725, Minutes
     * 62, Hours 1, then Minutes 2 and Seconds 5, so time becomes "1:02:05".
     */
    public Runnable runnable = new Runnable() {
        public void run() {

            MillisecondTime = SystemClock.uptimeMillis() - StartTime;

            UpdateTime = TimeBuff + MillisecondTime;

            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;
            Hours = Minutes / 60;

            Minutes = Minutes % 60;
            Seconds = Seconds % 60;

            MilliSeconds = (int) (UpdateTime % 1000);
            // Hours are not padded and are not wrapped at 24; minutes and seconds are always two
            // digits.
            time = (Hours + ":" + String.format("%02d", Minutes) + ":" + String.format("%02d", Seconds));


            // Reposts itself with no delay, so it runs on every pass of the main looper until
            // onDestroyView removes it. Each click posts another chain alongside any already running.
            handler.postDelayed(this, 0);
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeCallbacks drops every pending post of this runnable, which ends all chains started
        // by taps at once.
        handler.removeCallbacks(runnable);
        unbinder.unbind();
    }

    /**
     * Uses the same bundle keys as the tap handlers ("tableno", "table", "saleHold"), filled from
     * the current fields, so OrderFragment reads them the same way.
     */
    private void goToOrderFragment() {
        Bundle bundleTable = new Bundle();
        bundleTable.putString("tableno", tableName);
        bundleTable.putParcelable("table", table);
        bundleTable.putParcelable("saleHold", saleHold);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundleTable);
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, orderFragment);
            fragmentTransaction.commit();
        } else {
            Log.e("NullTrace", "Activity is Null");
        }
    }
}
