/*
 * Shows all taxes from the database in a dialog with Done and Cancel buttons. When the "taxlist"
 * and "directtaxlist" arguments are given, the held tax ids preselect the matching taxes. Done
 * sums the rates of the selected taxes and passes the sum, the tax list and the adapter's
 * deleted-id list to the target fragment, which must implement ActionDoneListener. setTaxList
 * needs taxidlist and isHold filled before it runs, and onCreateDialog fills them from the
 * arguments first.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.RVAdapterForTaxMD;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Database.DAO.TaxDAO;
import com.welmevia.waiterrs.Model.SaleHoldTax;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;

public class TaxDialogFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private Context context;
    private RVAdapterForTaxMD rvAdapterForTaxMD;
    private TextView titleTextView;
    private Button donebtn, cancelbtn;
    private CheckBox checkbox;
    /**
     * Done adds to this field, which starts at 0.0.
     */
    private double totaltax;
    private List<Tax> taxList, oldtaxList;
    /**
     * idlist receives the adapter's deleted ids on Done. taxidlist holds the held tax ids and is
     * later padded to the tax count by setTaxList.
     */
    public List<Integer> idlist, taxidlist;
    private List<SaleHoldTax> saleHoldTaxList;
    /**
     * Turns true once any held tax arrives in the arguments, which enables preselection in
     * setTaxList.
     */
    private boolean isHold = false;


    public static TaxDialogFragment newInstance(String title) {
        TaxDialogFragment frag = new TaxDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);

        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        //create the tax list dialog using alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //set the custom layout
        View v = getActivity().getLayoutInflater().inflate(R.layout.tax_list_dialog_fragment, null);
        recyclerView = v.findViewById(R.id.taxlist_rv);
        context = getContext();
        titleTextView = v.findViewById(R.id.title_text_view);
        donebtn = v.findViewById(R.id.done_btn);
        cancelbtn = v.findViewById(R.id.cancel_btn);
        checkbox = v.findViewById(R.id.rb);

        taxList = new ArrayList<>();
        idlist = new ArrayList<>();
        taxidlist = new ArrayList<>();
        oldtaxList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must supply "taxlist" whenever arguments exist, because its size is read
            // without a null check.
            saleHoldTaxList = (List<SaleHoldTax>) bundle.getSerializable("taxlist");
            oldtaxList = (List<Tax>) bundle.getSerializable("directtaxlist");
            for (int i = 0; i < saleHoldTaxList.size(); i++) {
                // Only the entry's tax id and the isHold flag carry forward from each held entry.
                Tax tax = new Tax();
                tax.setTaxId(saleHoldTaxList.get(i).getTaxID());
                tax.setId(saleHoldTaxList.get(i).getSaleTaxID());
                tax.setTaxRate(saleHoldTaxList.get(i).getTaxPercent());
                tax.setAmount(saleHoldTaxList.get(i).getTaxAmount());
                tax.setInclusive(saleHoldTaxList.get(i).getInclusive());
                tax.setDeleted(saleHoldTaxList.get(i).getDeleted());
                isHold = true;
                taxidlist.add(saleHoldTaxList.get(i).getTaxID());
            }
        }

        setTaxList();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // setListeners calls setTaxList again, which reloads taxList and replaces the
        // adapter. Done therefore works on the second copy.
        setListeners();
        clickListeners();
        builder.setView(v);
        return builder.create();
    }

    /**
     * Replaces the taxList field as a side effect, besides returning it.
     */
    private List<Tax> getAllTax() {
        TaxDAO dao = new TaxDAO(context);
        taxList = dao.getAllTax();
        return taxList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void setListeners() {
        setTaxList();
        donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deleted ids come from the adapter built by the latest setTaxList call.
                idlist = rvAdapterForTaxMD.getdeletedidlist();
                for (int i = 0; i < taxList.size(); i++) {
                    if (taxList.get(i).getSelected()) {
                        // Only rates are summed, as floats, so selected rates of 5 and 10 give
                        // 15.0.
                        totaltax = totaltax + taxList.get(i).getTaxRate().floatValue();
                    }
                }
                // The dialog is dismissed before the callback runs, so the target receives the
                // result while the dialog is closing.
                dismiss();
                ((ActionDoneListener) getTargetFragment()).onActionDoneTax(totaltax, taxList, idlist);
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Reloads every tax and, for a held sale, selects the taxes whose ids appear in taxidlist. It
     * then builds a new adapter over the list and the direct tax list.
     */
    public void setTaxList() {
        taxList = new ArrayList<>();
        taxList = getAllTax();
        if (isHold) {
            if (taxList.size() > 0) {
                // pad the held tax ids with a placeholder id up to the number of taxes
                for (int i = 0; i < taxList.size(); i++) {
                    if (taxidlist.size() < taxList.size()) {
                        // For example, 2 held ids and 5 taxes give taxidlist [a, b, 404, 404,
                        // 404], so the loop below can read taxidlist at every j. A later call
                        // finds the sizes equal and adds nothing.
                        taxidlist.add(404);
                    }
                }
                List<Integer> alltax = new ArrayList<>();
                for (int s = 0; s < taxList.size(); s++) {
                    alltax.add(taxList.get(s).getTaxId());
                }

                // A held id that matches a tax selects that tax at its own index (posi). A
                // non-matching id deselects the tax at position j instead, unless that tax is held.
                for (int j = 0; j < taxList.size(); j++) {
                    // For example, taxidlist [3, 404] and tax ids [1, 3]: at j=0 the tax at index
                    // 1 is selected. At j=1 the id 404 is absent and id 3 is held, so nothing
                    // changes. Tax 1 keeps the state the DAO gave it.
                    if (alltax.contains(taxidlist.get(j))) {
                        int posi = alltax.indexOf(taxidlist.get(j));
                        taxList.get(posi).setSelected(true);
                    } else if (!taxidlist.contains(alltax.get(j))) {
                        taxList.get(j).setSelected(false);
                    }
                }
            } else {
                for (int i = 0; i < taxList.size(); i++) {
                    taxList.get(i).setSelected(false);
                }
            }

        }
        // Each call replaces the adapter, so selections made in the previous adapter are not
        // carried over.
        rvAdapterForTaxMD = new RVAdapterForTaxMD(context, taxList, oldtaxList);
        recyclerView.setAdapter(rvAdapterForTaxMD);


    }

    private void clickListeners() {
    }

}
