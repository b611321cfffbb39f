/*
 * Shows setting titles as a grid and opens the print voucher settings screen on a tap.
 * onViewCreated creates an empty title list, then configRecycleView fills it with two entries and
 * attaches a grid adapter. The click listener is set only after that call, because it is set on
 * the adapter configRecycleView creates. Every position opens the same PrintVoucherSettingFragment
 * in frame_layout, so the position itself is ignored.
 */
package com.welmevia.waiterrs.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmevia.waiterrs.Adapters.RVAdapterforSettingList;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class SettingListFragment extends Fragment {

    @BindView(R.id.titlelistRV)
    RecyclerView titleListRV;
    private Unbinder unbinder;
    private RVAdapterforSettingList rvAdapterforSettingList;
    private List<String> titlelist;
    /**
     * Captured in onCreateView and passed to the adapter and the grid layout manager.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list each time the view is created, so the two titles are not appended again
        // onto an older list.
        titlelist = new ArrayList<>();
        configRecycleView();
        rvAdapterforSettingList.setmItemClickListener(new RVAdapterforSettingList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PrintVoucherSettingFragment printVoucherSettingFragment = new PrintVoucherSettingFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in frame_layout. With no addToBackStack
                // call, Back does not return to this list.
                fragmentTransaction.replace(R.id.frame_layout, printVoucherSettingFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void configRecycleView() {
        titlelist.add("\u1015\u103c\u1031\u1005\u102c\u1015\u102f\u1036\u1005\u1036\u101e\u1010\u103a\u1019\u103e\u1010\u103a\u1001\u103c\u1004\u103a\u1038");
        titlelist.add("\u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1005\u102c\u101b\u1004\u103a\u1038");
        // Only the column count differs: 3 when AppConstant.isTablet is false, 5 when it is true.
        // With two titles, the rest of the first row stays empty.
        if (!AppConstant.isTablet) {
            //mobile
            rvAdapterforSettingList = new RVAdapterforSettingList(titlelist, context);
            GridLayoutManager glm = new GridLayoutManager(context, 3);
            titleListRV.setLayoutManager(glm);
            titleListRV.setAdapter(rvAdapterforSettingList);

        } else {
            rvAdapterforSettingList = new RVAdapterforSettingList(titlelist, context);
            GridLayoutManager glm = new GridLayoutManager(context, 5);
            titleListRV.setLayoutManager(glm);
            titleListRV.setAdapter(rvAdapterforSettingList);
        }
    }
}
