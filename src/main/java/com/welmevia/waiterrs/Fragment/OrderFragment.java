/*
 * Runs an order screen for one table: it builds a cart of stock items from locally stored
 * categories and stock, keeps the subtotal, discount, default tax and total in fields, and sends
 * the order to a server either as a held order or as a finished sale. Arguments can carry a table
 * and a held sale, whose details become cart rows that can be edited and held again with their
 * detail IDs, deleted IDs and row statuses. Dialog fragments for item edits, discounts, taxes,
 * merges, transfers, pre-bills and kitchen bills report back through the ActionDoneListener
 * callbacks, which change the cart and recompute totals through updateViewData and
 * calculateValues. The pay panel takes the paid amount from a keypad and shows the change. It can
 * print a bitmap receipt over Bluetooth or an internal printer, or ask the server to print while
 * it posts the sale. After a hold, sale, transfer or bill, the fragment replaces itself with
 * TableFragment.
 */
package com.welmevia.waiterrs.Fragment;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welmevia.printapi.PrintCanvas;
import com.welmevia.printapi.PrintImage;
import com.welmevia.waiterrs.Adapters.RVAdapterForFilter;
import com.welmevia.waiterrs.Adapters.RVAdapterForTaxMD;
import com.welmevia.waiterrs.Adapters.RVAdapterforCategory;
import com.welmevia.waiterrs.Adapters.RVAdapterforInsertItemView;
import com.welmevia.waiterrs.Adapters.RVAdapterforItem;
import com.welmevia.waiterrs.Adapters.SaleItemVoucherViewAdapter;
import com.welmevia.waiterrs.Adapters.StockNameOrCodeAutoCompleteAdapter;
import com.welmevia.waiterrs.Adapters.TabbedDialog;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Database.DAO.CategoryDAO;
import com.welmevia.waiterrs.Database.DAO.DiscountDAO;
import com.welmevia.waiterrs.Database.DAO.StockDAO;
import com.welmevia.waiterrs.Database.DAO.TaxDAO;
import com.welmevia.waiterrs.Database.DAO.UnitDAO;
import com.welmevia.waiterrs.Database.DAO.UserDAO;
import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Sale;
import com.welmevia.waiterrs.Model.SaleDetail;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.SaleHoldDetail;
import com.welmevia.waiterrs.Model.SaleHoldTax;
import com.welmevia.waiterrs.Model.SaleTax;
import com.welmevia.waiterrs.Model.Stock;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.PasscodeActivity;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.DiscountDialogFragment;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.Views.ItemDialogFragment;
import com.welmevia.waiterrs.Views.KeyboardView;
import com.welmevia.waiterrs.Views.KitchenBillDialogFragment;
import com.welmevia.waiterrs.Views.MergeDialgoFragment;
import com.welmevia.waiterrs.Views.PrebillDialogFragment;
import com.welmevia.waiterrs.Views.SearchItemDialogFragment;
import com.welmevia.waiterrs.Views.TaxDialogFragment;
import com.welmevia.waiterrs.Views.TransferDialogFragment;
import com.welmevia.waiterrs.network.AddEditSaleService;
import com.welmevia.waiterrs.network.MasterDataService;
import com.welmevia.waiterrs.network.ServiceCallbackWrapper;
import com.welmevia.waiterrs.utils.AidlUtil;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.BluetoothUtil;
import com.welmevia.waiterrs.utils.DateUtility;
import com.welmevia.waiterrs.utils.POSUtil;
import com.welmevia.waiterrs.utils.ServerUtil;
import com.welmevia.waiterrs.utils.ThemeUtil;
import com.facebook.FacebookSdk;
import com.innovattic.font.FontButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All order state lives in mutable fields shared by the click listeners and the dialog callbacks.
 * insertitemList is the cart, subtotal is the item amounts less the item discounts, and taxAmount
 * and totalamount come from calculateValues. The flags isHold, isHoldEdit, isPrint and
 * isBillClick, together with printname, choose which server call is made, whether the server
 * prints, and whether the screen goes back to TableFragment on its own.
 */
public class OrderFragment extends Fragment implements ActionDoneListener {
    /**
     * 0x1D is the GS control byte. It is the first byte of the cut sequence below, which is
     * written after each receipt image sent over Bluetooth.
     */
    private static final char GS = 0x1D;
    // GS 'V' 0: ESC/POS paper cut command
    private static final byte[] CUT_PAPER = new byte[]{GS, 'V', 0};
    /**
     * Scratch row used by the pay button. Each pass of its loop assigns a fresh SaleDetail here
     * before adding it to saleDetailList, so afterwards the field holds the last row built.
     */
    SaleDetail saleDetail;
    /**
     * allTaxList is reloaded from TaxDAO on every calculateTax run. defaultTaxList is cleared
     * there and refilled with the taxes flagged as default, and the hold and sale builders turn
     * its entries into tax rows.
     */
    private List<Tax> allTaxList, defaultTaxList;

    public static final String PRINTKEY = "Print";
    @BindView(R.id.order_form_fragment)
    LinearLayout orderformfragment;
    @BindView(R.id.tax_amt_editText)
    TextView taxAmountEdt;
    @BindView(R.id.discount_amt_editText)
    TextView discount_editText;
    @BindView(R.id.total_amt_textview)
    TextView totalAmountEdt;
    /**
     * Keypad input lands in this view. Its text watcher copies the text into paidAmountEdt and
     * hides this view, so paidAmountEdt is the value that the change, receipt and sale code read.
     */
    @BindView(R.id.paid_amt_editText)
    TextView paidAmountEdttemp;
    @BindView(R.id.paid_amt_editText_second)
    TextView paidAmountEdt;
    @BindView(R.id.change_amount_editText)
    TextView changeAmountEdt;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.toggle_btn)
    Switch toggleSwitch;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.date_text_view)
    TextView dateTextView;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.category_name_list_rv)
    RecyclerView categoryListRV;
    @BindView(R.id.item_rv)
    RecyclerView itemListRV;
    @BindView(R.id.item_list_rv)
    RecyclerView insertitemListRV;
    @BindView(R.id.done_button)
    ImageButton doneBtn;
    @BindView(R.id.print_button)
    ImageButton printBtn;
    @BindView(R.id.hold_btn)
    AppCompatImageButton holdBtn;
    @BindView(R.id.kitchenprint_btn)
    AppCompatImageButton kitchenBtn;
    @BindView(R.id.prebill_btn)
    AppCompatImageButton prebillBtn;
    @BindView(R.id.key_clear)
    FontButton keyclear;
    @BindView(R.id.key_delete)
    ImageButton keydelete;
    @BindView(R.id.allcategorybtn)
    Button allCategoryBtn;
    @BindView(R.id.pay_in_new_sale)
    Button payBtn;
    @BindView(R.id.searchtbn)
    ImageButton searchBtn;
    @BindView(R.id.total_amount_label)
    TextView totalamountlabel;
    @BindView(R.id.tax_amount_label)
    TextView taxamountlabel;
    @BindView(R.id.consumer_no_label)
    TextView consumernolabel;
    @BindView(R.id.pay_amount_label)
    TextView payamountlabel;
    @BindView(R.id.change_amount_label)
    TextView changeamountlabel;
    @BindView(R.id.discount_amount_label)
    TextView discountamountlabel;
    @BindView(R.id.item_amount_label)
    TextView itemamountlabel;
    @BindView(R.id.item_qty_label)
    TextView itemqtylabel;
    @BindView(R.id.item_name_label)
    TextView itemnamelabel;
    @BindView(R.id.print_voucher_button)
    ImageButton printVoucherButton;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.category_view)
    LinearLayout categoryView;
    @BindView(R.id.vouchernotext)
    TextView vouchernotext;
    /**
     * Table the order belongs to. It is replaced by the "table" argument when one is given. Its
     * IDs feed the merge dialog, and its order time is stamped before each hold.
     */
    private Table table;
    @BindView(R.id.item_amount_textview)
    TextView item_amount_textview;
    @BindView(R.id.cashier_text)
    TextView cashiertext;
    @BindView(R.id.table_label)
    TextView tablenotext;
    @BindView(R.id.table_no)
    TextView tableno;
    @BindView(R.id.consumer_label)
    TextView consumertext;
    @BindView(R.id.consumer_no)
    EditText consumerno;
    @BindView(R.id.subtotal_value_textview)
    TextView subtotalTextView;
    private String customer;
    private PrebillDialogFragment prebillMaterialDialog;
    private TransferDialogFragment transferDialogFragment;
    private MergeDialgoFragment mergeMaterialDialog;
    private TabbedDialog tabbedDialog;
    private SearchItemDialogFragment searchItemDialogFragment;
    private KitchenBillDialogFragment kitchenBillDialogFragment;
    private DiscountDialogFragment discountDialogFragment;
    @BindView(R.id.merge_btn)
    AppCompatImageButton mergeBtn;
    @BindView(R.id.tableno)
    TextView preview_tableno;
    @BindView(R.id.cover)
    TextView preview_consumerno;
    @BindView(R.id.voucher_tax_type_tv)
    TextView voucher_tax_type_tv;
    @BindView(R.id.no_textview)
    TextView no_textview;
    @BindView(R.id.category_textview)
    TextView category_textview;
    @BindView(R.id.amount_text_view_in_header)
    TextView amount_text_view_in_header;
    @BindView(R.id.tax_label_textview)
    TextView tax_textview;
    @BindView(R.id.voucher_txt_discount)
    TextView voucherdistxt;
    @BindView(R.id.dis_txt)
    TextView voucherdis;
    @BindView(R.id.total_textview)
    TextView total_textview;
    @BindView(R.id.pay_amount_textview)
    TextView pay_amount_textview;
    @BindView(R.id.change_amount_textview)
    TextView change_amount_textview;


    /**
     * The framework recreates fragments through this public no-argument constructor, so input
     * arrives through getArguments and is read in onViewCreated.
     */
    public OrderFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    private StockNameOrCodeAutoCompleteAdapter stockNameOrCodeAutoCompleteAdapter;
    private SaleItemVoucherViewAdapter saleItemVoucherViewAdapter;
    @BindView(R.id.voucher_discount_tv)
    TextView voucherdiscount;
    @BindView(R.id.voucher_paid_amt_tv)
    TextView voucherpaid;
    @BindView(R.id.voucher_paid_change_amt_tv)
    TextView voucherchange;
    @BindView(R.id.voucher_sale_date_tv)
    TextView voucher_sale_date;
    @BindView(R.id.voucher_preview)
    LinearLayout voucherpreviewlayout;
    @BindView(R.id.voucher_sale_voucher_tv)
    TextView voucherNoTextView;
    @BindView(R.id.device_name)
    TextView printDeviceNameTextView;
    @BindView(R.id.bt_status)
    TextView statusTextView;
    @BindView(R.id.voucher_cashier_name_tv)
    TextView voucherCashierNameTextView;
    @BindView(R.id.voucher_tax_amt_tv)
    TextView vouchertax;
    @BindView(R.id.voucher_subtotal_tv)
    TextView vouchersubtotal;
    @BindView(R.id.voucher_total_tv)
    TextView vouchertotal;

    @BindView(R.id.voucher_sale_item_list_rv)
    RecyclerView vouchersaleitemlist_rv;

    @BindView(R.id.blue_toothLL)
    LinearLayout blue_tooth;

    @BindView(R.id.voucher_layout)
    LinearLayout voucherlayout;

    @BindView(R.id.calculator_layout)
    LinearLayout calculatorLayout;

    @BindView(R.id.cardview)
    CardView hicardview;

    @BindView(R.id.back_button)
    ImageButton backBtn;

    @BindView(R.id.print_cancel_voucher_button)
    ImageButton printCancelVoucherButton;

    @BindView(R.id.newlife)
    LinearLayout payvoucherlayout;

    /**
     * Phone-only controls that are looked up in the activity layout in onViewCreated. They stay
     * null on tablets, so the code that touches them runs only when AppConstant.isTablet is false.
     */
    private LinearLayout cartitemlayout, backarrowlayout, backarrowlayout1, sync_layout;

    private TaxDialogFragment taxListMaterialDialog;
    private MaterialDialog consumernoMaterialDialog, cashierMaterialDialog;
    private ItemDialogFragment itemMaterialDialog;
    private Discount discount, itemdiscount;
    private Tax tax;
    /**
     * widthText4 is the width given to the amount column of the item, tax, total, paid and change
     * rows on the printed receipt.
     */
    private Integer widthText1, widthText2, widthText3, widthText4;

    private TextView cart;

    private String saledate;
    private Context context;

    private List<Category> categoryList;
    private List<VStock> itemList;
    private List<VStock> insertitemList;

    private List<VStock> oldinsertitemList;
    private List<VStock> ordercancelitemList;
    private List<VStock> orderadditemList;
    private RVAdapterforInsertItemView rvAdapterforInsertItemView;
    private RVAdapterforItem rvAdapterforItem;
    /**
     * SaleTax rows for the server. onActionDoneTax adds the taxes ticked in the tax dialog,
     * updateSaleHold sends them with a hold update, and saleDatatoSend appends one row per default
     * tax before posting a sale.
     */
    private List<SaleTax> taxList;
    /**
     * Guest-count choices "1" to "12", filled in configRecycleView.
     */
    private List<String> consumernoList;
    private List<User> cashierList;
    private List<Integer> itemsizelist;
    /**
     * Detail rows of the sale to post. The pay button rebuilds them from the cart, and
     * saleDatatoSend renumbers them and attaches them to the Sale.
     */
    private List<SaleDetail> saleDetailList;
    private SaleHold saleHold;
    private List<SaleHoldDetail> saleHoldDetailList;
    private SaleHoldTax saleHoldTax;
    private List<SaleHoldTax> saleHoldTaxList;
    /**
     * deleteddetailidlist collects the detail IDs of held rows deleted from the cart and is sent
     * with every hold. deleteddetailtaxlist is replaced by the list the tax dialog returns.
     */
    private List<Integer> deleteddetailidlist;
    private List<Integer> deleteddetailtaxlist;
    private RVAdapterForTaxMD rvAdapterForTaxMD;
    private RVAdapterForFilter rvAdapterForFilter;
    private RVAdapterforCategory rvAdapterforCategory;
    /**
     * Receives the Sale the server returns after a successful post.
     */
    private Sale salesheader;
    private MasterDataService masterDataService;
    private AddEditSaleService addEditSaleService;
    /**
     * Sum of price × quantity over the cart less each row's discount amount. The order discount is
     * kept apart in discountAmount and pay_discount and is not taken off here.
     */
    private double subtotal;
    private List<Unit> unitList;
    /**
     * Combined rate of the default exclusive taxes as a fraction rounded to two decimals, set by
     * calculateTax; a 5% tax gives 0.05.
     */
    private double totaltax = 0.0;
    private double totalamount;
    private double taxAmount = 0.0;
    private double discountAmount;
    private double itemdiscountAmount;
    /**
     * Scratch values that saleDatatoSend fills from the pay panel text before it builds the Sale.
     */
    private Float totalQty;
    private Float qty;
    private String remark;
    private Float balance;
    private Float changeAmount;
    private Float netAmount;
    private String date;
    /**
     * Guest count read from the consumer field on each hold and sale; empty text counts as 0.
     */
    private int cover;
    private Float paidAmount;
    private Float totalTaxAmount;
    private Float total;

    /**
     * Whether discount.getAmount() holds a percentage (true) or a flat amount. calculateDiscount
     * and both hold builders branch on it.
     */
    private boolean isPercent = false;
    /**
     * Set by the pay-screen switch. When true, the discount text is read as a percent of subtotal,
     * both in the discount watcher and in saleDatatoSend.
     */
    private boolean isdiscountPercent = false;
    /**
     * Pay-screen discount already turned into an amount; an entry of 10 in percent mode on a
     * subtotal of 2000 stores 200. pay_discount_percent keeps the entered text.
     */
    private double pay_discount;
    private String pay_discount_percent;
    private float dispercent;
    private float total_discount;
    private int flag = 0;
    private String cashierName = "";
    /**
     * Invoice number of a held sale that has a sale ID. It goes to the pre-bill dialog and into
     * the posted Sale.
     */
    private String saleInvNo;
    /**
     * isPrint is set in several places: the print button sets it from the local-print setting, the
     * bill callbacks set it from the dialog, and saleDatatoSend sets it from the server-print
     * setting. isPrintToServer is set when the print button falls back to server printing, and it
     * is copied into isPrint just before addNewSale.
     */
    private boolean isPrint = false;
    private boolean isPrintToServer = false;

    private BluetoothUtil bluetoothUtil;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Extra request values sent with every new hold, hold update and sale. It carries the device
     * serial number under "serialno".
     */
    private HashMap<String, String> option = new HashMap<>();

    private MaterialDialog updateitemMaterialDialog;
    private PublishSubject<String> publishSubject = PublishSubject.create();
    private CompositeDisposable disposable = new CompositeDisposable();
    private Unbinder unbinder;
    private String serverUrl;
    private PasscodeActivity passcodeActivity;
    /**
     * isHoldEdit is true when the incoming held sale already has a sale ID. It routes the hold
     * button to updateSaleHold and gives new cart rows the row status "save". isHold also makes
     * the pay button keep each row's stored discount ID and makes done remove the table's hold
     * first.
     */
    private boolean isHoldEdit = false;
    private boolean isHold = false;
    private boolean isSave = false;
    private Integer clickcount = 0;
    /**
     * Print target sent with hold calls: "kitchenbill" or "prebill" after the bill dialogs, empty
     * before.
     */
    private String printname = "";
    /**
     * Cart count shown in the phone's item_count view.
     */
    private int itemsize = 0;
    /**
     * Set when the merge, pre-bill or kitchen dialog is opened, then replaced by the value the
     * bill callbacks pass. While it is true, a hold does not navigate by itself, because the bill
     * callbacks navigate after triggering the hold.
     */
    private boolean isBillClick = false;
    private String header;
    private String headerText;
    private String footerText;
    /**
     * IDs of the holds picked for merging, kept from the last merge callback.
     */
    private List<Integer> mergeTableSaleHoldIDList;
    private boolean directPrint;
    private ImageButton imagebuttontest;
    private ImageButton printbtn;
    private String voucherNo;
    private View kitchenview;

    /**
     * Setup runs in a fixed order: empty lists and defaults, then the arguments, phone-only views
     * and the held sale if there is one. Printer listeners come next, then the recycler views, the
     * order date and the remaining listeners. A click on the all-category button comes last and
     * fills the item grid.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDefaultTypeface();
        categoryList = new ArrayList<>();
        itemList = new ArrayList<>();
        insertitemList = new ArrayList<>();
        oldinsertitemList = new ArrayList<>();
        ordercancelitemList = new ArrayList<>();
        orderadditemList = new ArrayList<>();
        taxList = new ArrayList<>();
        allTaxList = new ArrayList<>();
        consumernoList = new ArrayList<>();
        cashierList = new ArrayList<>();
        itemsizelist = new ArrayList<>();
        saleDetailList = new ArrayList<>();
        saleHoldDetailList = new ArrayList<>();
        unitList = new ArrayList<>();
        saleHoldTaxList = new ArrayList<>();
        deleteddetailidlist = new ArrayList<>();
        deleteddetailtaxlist = new ArrayList<>();
        defaultTaxList = new ArrayList<>();
        mergeTableSaleHoldIDList = new ArrayList<>();

        totalamount = 0;
        tax = new Tax();
        table = new Table();
        saleHold = new SaleHold();
        saleDetail=new SaleDetail();
        discount = new Discount();
        // No order discount until a held sale brings one.
        discount.setAmount(0f);
        salesheader = new Sale();
        itemdiscount = new Discount();
        // Receipt header and footer text. Each is split on newlines and printed as centred lines,
        // and both are also handed to the kitchen bill dialog.
        headerText = POSUtil.getHeaderTxt(context);
        footerText = POSUtil.getFooterTxt(context);
        passcodeActivity = new PasscodeActivity();

        searchBtn.setVisibility(View.GONE);

        // The serial number travels in option with every server call that takes it.
        option.put("serialno", POSUtil.getSerialNo(context));

        serverUrl = ServerUtil.getServerUrl(context);
        // A null server URL only shows a toast. Setup goes on, and the sale service below is still
        // created with that URL.
        if (serverUrl == null) {
            Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
        }
        // Callers pass the table, its display number and, optionally, a held sale. With no
        // arguments the order starts empty.
        Bundle data = getArguments();
        if (data != null) {
            table = data.getParcelable("table");
            String tableno = data.getString("tableno");
            this.tableno.setText(tableno);
            saleHold = data.getParcelable("saleHold");

        }
        // On phones the cart, back and sync controls live in the activity layout, not the
        // fragment, so they are looked up through getActivity(), with or without a held sale.
        if(!AppConstant.isTablet){
            cartitemlayout = getActivity().findViewById(R.id.cart_layout);
            backarrowlayout=getActivity().findViewById(R.id.back_layout);
            backarrowlayout1=getActivity().findViewById(R.id.back_layout1);
            sync_layout=getActivity().findViewById(R.id.sync_layout);
            cartitemlayout.setVisibility(View.VISIBLE);
            sync_layout.setVisibility(View.VISIBLE);
            cart = getActivity().findViewById(R.id.item_count);
            cart.setText(String.valueOf(itemsize));
        }
        // A held sale loads its items into the cart and its totals, discount and taxes into the
        // fields. Without one, subtotal and the cart stay empty.
        if (saleHold != null) {
            // A sale ID of 0 means the hold has no saved sale yet, so the screen stays in
            // new-order mode and holding posts a new hold.
            if (saleHold.getSaleID() != 0) {
                isHoldEdit = true;
                isHold = true;
                saleInvNo = saleHold.getSaleInvNo();
            }

            // insertSaleHoldData appends to insertitemList and returns that same list, so this
            // assignment keeps the list the adapter below receives.
            insertitemList = insertSaleHoldData(saleHold);

            // On phones isHold is forced on here, which makes the done button ask the server to
            // remove the table's hold before posting the sale.
            if(!AppConstant.isTablet){
                isHold = true;
                if (saleHold.getLstSaleHoldDetail() != null) {
                    itemsize = saleHold.getLstSaleHoldDetail().size();
                }
                cart.setText(String.valueOf(itemsize));
            }
            // Held figures are taken as they are: subtotal is the hold's total and total is its
            // net amount.
            discountAmount = saleHold.getDiscountAmount();
            taxAmount = saleHold.getTotalTaxAmount();
            subtotal = saleHold.getTotal();
            total = saleHold.getNetAmount();

            discount.setId(saleHold.getDiscountID());
            discount.setAmount(saleHold.getDiscountAmount());
            // The hold marks a flat discount with the percent text "0.0%"; any other non-null text
            // is treated as a percent discount. A null percent leaves the Discount's flag null,
            // and the check below then skips the percent conversion.
            if (saleHold.getDiscountPercent() != null) {
                if (saleHold.getDiscountPercent().equals("0.0%")) {
                    isPercent = false;
                    discount.setPercent(false);
                } else {
                    isPercent = true;
                    discount.setPercent(true);
                }
            }
            if (saleHold.getLstSaleHoldTax() != null) {
                for (int i = 0; i < saleHold.getLstSaleHoldTax().size(); i++) {
                    saleHoldTaxList.add(saleHold.getLstSaleHoldTax().get(i));
                }

            }

            subtotalTextView.setText("" + POSUtil.NumberFormat(subtotal));
            if (discount.getPercent() != null) {
                if (discount.getPercent()) {
                    // For a percent discount, the rate is looked up by discount ID and applied to
                    // the subtotal: 10% of 5000 gives a discountAmount of 500.
                    DiscountDAO discountDAO = new DiscountDAO(context);
                    float discountPercent = discountDAO.getDiscountPercentbyID(discount.getId());
                    discountAmount = (discountPercent * subtotal) / 100;
                    // The percent, not the held amount, is what calculateDiscount applies later.
                    discount.setAmount(discountPercent);
                }
            }

            if (insertitemList.size() >= 0) {
                // The adapter receives the hold's detail list as well as the cart. setListeners
                // then wires delete and edit on it and rebuilds the item grid.
                rvAdapterforInsertItemView = new RVAdapterforInsertItemView(insertitemList, saleHold.getLstSaleHoldDetail());
                LinearLayoutManager inserlayoutManager = new LinearLayoutManager(context);
                insertitemListRV.setLayoutManager(inserlayoutManager);
                insertitemListRV.setAdapter(rvAdapterforInsertItemView);
                setListeners();
            } else {
                FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "NO Data");
            }
            // A stored cover of 0 is shown as 1. The hold and done paths take an empty field as 0.
            if (saleHold.getCover()==0){
                consumerno.setText(String.valueOf(1));
            }else {
                consumerno.setText(String.valueOf(saleHold.getCover()));
            }
        }
        // On phones the order starts on the product grid. The voucher, keypad and pay panels stay
        // hidden until the cart or pay controls show them.
        if(!AppConstant.isTablet){voucherlayout.setVisibility(View.GONE);keyboardView.setVisibility(View.GONE);payvoucherlayout.setVisibility(View.GONE);}
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The Bluetooth helper is tied to this fragment, and onActivityResult passes results on to
        // it.
        bluetoothUtil = BluetoothUtil.getInstance(this);
        // A tap on the printer strip starts a connection attempt and then reports the state that
        // isConnected returns at once. The status text comes from theme attributes.
        blue_tooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createBluetoothConnection();
                if (bluetoothUtil.isConnected()) {
                    printDeviceNameTextView.setText(bluetoothUtil.getDevice().getName());
                    statusTextView.setTextColor(Color.parseColor("#2E7D32"));
                    int[] attrs = {R.attr.connected};
                    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
                    String connected = ta.getString(0);
                    statusTextView.setText(connected);

                } else {
                    statusTextView.setTextColor(Color.parseColor("#DD2C00"));
                    int[] attrs = {R.attr.not_connected};
                    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
                    String connected = ta.getString(0);
                    statusTextView.setText(connected);
                }

            }
        });

        addEditSaleService = AddEditSaleService.getInstance(serverUrl);

        // Prints only when a printer type or print mode is configured. In local-print mode with no
        // Bluetooth link and no internal printer, it starts a connection instead of printing, so a
        // second press is needed. Otherwise it draws and sends the receipt. Without local print,
        // it sets isPrintToServer and clicks done, so the sale is posted with a request for the
        // server to print.
        printVoucherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (POSUtil.is80MMPrinter(context) || POSUtil.is58MMPrinter(context) || POSUtil.isInternalPrinter(context)||POSUtil.isServerPrint(context)||POSUtil.isLocalPrint(context)) {
                    widthText1 = 25;
                    widthText2 = 35;
                    widthText3 = 40;
                    widthText4 = 25;
                    isPrint = POSUtil.isLocalPrint(context);
                    if (isPrint) {
                        if (!bluetoothUtil.isConnected() && !POSUtil.isInternalPrinter(context)) {
                            createBluetoothConnection();
                        } else {
                            // Labels come from theme attributes, so the receipt follows the
                            // theme's language. These locals hide the fields of the same names,
                            // which is why the amounts below are read through OrderFragment.this.
                            String saleInvoice = ThemeUtil.getString(context, R.attr.sale_invoice);
                            String cashier = ThemeUtil.getString(context, R.attr.cashier);
                            String table = ThemeUtil.getString(context, R.attr.table_no);
                            String customer = ThemeUtil.getString(context, R.attr.customer);
                            String no = ThemeUtil.getString(context, R.attr.number);
                            String itemname = ThemeUtil.getString(context, R.attr.itemname);
                            String amt = ThemeUtil.getString(context, R.attr.amount);
                            String subtotal = ThemeUtil.getString(context, R.attr.subtotal);
                            String tax = ThemeUtil.getString(context, R.attr.tax);
                            String total = ThemeUtil.getString(context, R.attr.total);
                            String paidAmount = ThemeUtil.getString(context, R.attr.paid_amount);
                            String change = ThemeUtil.getString(context, R.attr.change);

                            // A font asset is loaded for the receipt. The 80 mm layout uses text
                            // size 23, and every other configured printer falls back to the 58 mm
                            // layout at size 20.
                            Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("font/%s", "Pyidaungsu-2.5.3_Regular.ttf"));
                            PrintCanvas printCanvas;
                            if (POSUtil.is80MMPrinter(context)) {
                                printCanvas = new PrintCanvas(PrintCanvas.PAPERSIZE._80MM, typeface, 23);
                            } else {
                                printCanvas = new PrintCanvas(PrintCanvas.PAPERSIZE._58MM, typeface, 20);
                            }
                            // An optional logo from external storage is drawn first, followed by
                            // six blank lines, but only if the file exists.
                            String photoPath = Environment.getExternalStorageDirectory().toString() + "/folder/subfolder/printimage.jpg";
                            File file = new File(photoPath);
                            if (file.exists()) {
                                printCanvas.drawBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                printCanvas.nextLine();
                                printCanvas.nextLine();
                                printCanvas.nextLine();
                                printCanvas.nextLine();
                                printCanvas.nextLine();
                                printCanvas.nextLine();
                            }
                            for (String header : headerText.split("\n")) {
                                printCanvas.writeText(PrintCanvas.ALIGN.CENTER, header, PrintCanvas.ALIGN.CENTER, 90);
                            }
                            printCanvas.nextLine();
                            // Header Block
                            PrintCanvas.Row headerrow1 = printCanvas.new Row();
                            headerrow1.addColumn(printCanvas.new Column(40, saleInvoice, PrintCanvas.ALIGN.LEFT));
                            headerrow1.addColumn(printCanvas.new Column(7, ":", PrintCanvas.ALIGN.LEFT));
                            headerrow1.addColumn(printCanvas.new Column(20, voucherNoTextView.getText().toString(), PrintCanvas.ALIGN.LEFT));
                            // The date column prints the order date set in loadDateForOrder, not a
                            // date picked into dateTextView.
                            headerrow1.addColumn(printCanvas.new Column(32, DateUtility.makeDateFormatWithSlash(date), PrintCanvas.ALIGN.RIGHT));
                            printCanvas.writeRow(headerrow1);
                            PrintCanvas.Row headerrow2 = printCanvas.new Row();
                            headerrow2.addColumn(printCanvas.new Column(39, cashier, PrintCanvas.ALIGN.LEFT));
                            headerrow2.addColumn(printCanvas.new Column(9, " : ", PrintCanvas.ALIGN.LEFT));
                            headerrow2.addColumn(printCanvas.new Column(70, cashierName, PrintCanvas.ALIGN.LEFT));
                            printCanvas.writeRow(headerrow2);
                            PrintCanvas.Row headerrow3 = printCanvas.new Row();
                            headerrow3.addColumn(printCanvas.new Column(39, table, PrintCanvas.ALIGN.LEFT));
                            headerrow3.addColumn(printCanvas.new Column(9, " : ", PrintCanvas.ALIGN.LEFT));
                            headerrow3.addColumn(printCanvas.new Column(70, tableno.getText().toString(), PrintCanvas.ALIGN.LEFT));
                            printCanvas.writeRow(headerrow3);
                            PrintCanvas.Row headerrow4 = printCanvas.new Row();
                            headerrow4.addColumn(printCanvas.new Column(39, customer, PrintCanvas.ALIGN.LEFT));
                            headerrow4.addColumn(printCanvas.new Column(9, " : ", PrintCanvas.ALIGN.LEFT));
                            headerrow4.addColumn(printCanvas.new Column(70, consumerno.getText().toString(), PrintCanvas.ALIGN.LEFT));
                            printCanvas.writeRow(headerrow4);
                            printCanvas.writeLine();
                            // Header Block End
                            // Voucher Block
                            PrintCanvas.Row voucherrow1;
                            // The 80 mm heading adds empty spacer columns around the item name.
                            // The 58 mm heading has only the number, name and amount columns.
                            if (POSUtil.is80MMPrinter(context)) {
                                voucherrow1 = printCanvas.new Row();
                                voucherrow1.addColumn(printCanvas.new Column(12, no, PrintCanvas.ALIGN.CENTER));
                                voucherrow1.addColumn(printCanvas.new Column(6, "", PrintCanvas.ALIGN.CENTER));
                                voucherrow1.addColumn(printCanvas.new Column(45, itemname, PrintCanvas.ALIGN.LEFT));
                                voucherrow1.addColumn(printCanvas.new Column(16, "", PrintCanvas.ALIGN.CENTER));
                                voucherrow1.addColumn(printCanvas.new Column(25, amt, PrintCanvas.ALIGN.RIGHT));
                            } else {
                                voucherrow1 = printCanvas.new Row();
                                voucherrow1.addColumn(printCanvas.new Column(15, no, PrintCanvas.ALIGN.CENTER));
                                voucherrow1.addColumn(printCanvas.new Column(53, itemname, PrintCanvas.ALIGN.LEFT));
                                voucherrow1.addColumn(printCanvas.new Column(27, amt, PrintCanvas.ALIGN.RIGHT));
                            }
                            printCanvas.writeRow(voucherrow1);
                            printCanvas.writeLine();
                            // Each cart row prints its 1-based position, name and line amount qty
                            // × price, e.g. 2 × 1500 = 3000; the row's discount is not taken off
                            // here. With single-line display on 80 mm paper, quantity and price
                            // share the row; otherwise they go on a second row under the name.
                            for (VStock stock : insertitemList) {
                                if (POSUtil.isSingleLineDisplay(context) && POSUtil.is80MMPrinter(context)) {
                                    PrintCanvas.Row voucherrow2 = printCanvas.new Row();
                                    voucherrow2.addColumn(printCanvas.new Column(10, Integer.toString(insertitemList.indexOf(stock) + 1), PrintCanvas.ALIGN.CENTER));
                                    voucherrow2.addColumn(printCanvas.new Column(8, "", PrintCanvas.ALIGN.CENTER));
                                    voucherrow2.addColumn(printCanvas.new Column(40, stock.getStockName(), PrintCanvas.ALIGN.LEFT));
                                    voucherrow2.addColumn(printCanvas.new Column(20, stock.getInventoryQty() + " x " + POSUtil.NumberFormat((double) stock.getSalePrice()), PrintCanvas.ALIGN.LEFT));
                                    voucherrow2.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat((double) (stock.getInventoryQty() * stock.getSalePrice())), PrintCanvas.ALIGN.RIGHT));
                                    printCanvas.writeRow(voucherrow2);
                                } else {
                                    PrintCanvas.Row voucherrow3 = printCanvas.new Row();

                                    voucherrow3.addColumn(printCanvas.new Column(15, Integer.toString(insertitemList.indexOf(stock) + 1), PrintCanvas.ALIGN.CENTER));
                                    voucherrow3.addColumn(printCanvas.new Column(57, stock.getStockName(), PrintCanvas.ALIGN.LEFT));
                                    voucherrow3.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat((double) (stock.getInventoryQty() * stock.getSalePrice())), PrintCanvas.ALIGN.RIGHT));
                                    printCanvas.writeRow(voucherrow3);
                                    PrintCanvas.Row voucherrow6 = printCanvas.new Row();
                                    voucherrow6.addColumn(printCanvas.new Column(15, "", PrintCanvas.ALIGN.CENTER));
                                    voucherrow6.addColumn(printCanvas.new Column(55, stock.getInventoryQty() + " x " + POSUtil.NumberFormat((double) stock.getSalePrice()), PrintCanvas.ALIGN.LEFT));
                                    voucherrow6.addColumn(printCanvas.new Column(widthText4, "", PrintCanvas.ALIGN.RIGHT));
                                    printCanvas.writeRow(voucherrow6);
                                }
                            }
                            printCanvas.nextLine();
                            printCanvas.writeLine();
                            PrintCanvas.Row voucherrow4 = printCanvas.new Row();

                            voucherrow4.addColumn(printCanvas.new Column(20, "", PrintCanvas.ALIGN.LEFT));
                            voucherrow4.addColumn(printCanvas.new Column(40, subtotal, PrintCanvas.ALIGN.LEFT));
                            voucherrow4.addColumn(printCanvas.new Column(15, ":", PrintCanvas.ALIGN.CENTER));
                            // The printed subtotal is the field value, which already has the item
                            // discounts taken off.
                            voucherrow4.addColumn(printCanvas.new Column(25, POSUtil.NumberFormat(OrderFragment.this.subtotal), PrintCanvas.ALIGN.RIGHT));
                            printCanvas.writeRow(voucherrow4);
                            // The tax row appears only when the default exclusive taxes gave a
                            // non-zero taxAmount.
                            if (taxAmount != 0.0) {

                                PrintCanvas.Row voucherrow5tax = printCanvas.new Row();
                                voucherrow5tax.addColumn(printCanvas.new Column(20, "", PrintCanvas.ALIGN.LEFT));
                                voucherrow5tax.addColumn(printCanvas.new Column(40, tax, PrintCanvas.ALIGN.LEFT));
                                voucherrow5tax.addColumn(printCanvas.new Column(15, ":", PrintCanvas.ALIGN.CENTER));
                                voucherrow5tax.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat(OrderFragment.this.taxAmount), PrintCanvas.ALIGN.RIGHT));
                                printCanvas.writeRow(voucherrow5tax);
                            }

                            PrintCanvas.Row voucherrow5 = printCanvas.new Row();
                            voucherrow5.addColumn(printCanvas.new Column(20, "", PrintCanvas.ALIGN.LEFT));
                            printCanvas.writeLine();

                            PrintCanvas.Row totalrow1 = printCanvas.new Row();
                            totalrow1.addColumn(printCanvas.new Column(10, "", PrintCanvas.ALIGN.LEFT));
                            totalrow1.addColumn(printCanvas.new Column(50, total + "(" + AppConstant.CURRENCY + ")", PrintCanvas.ALIGN.LEFT));
                            totalrow1.addColumn(printCanvas.new Column(15, ":", PrintCanvas.ALIGN.CENTER));
                            // The total prints totalamount as last computed: subtotal plus tax, or
                            // subtotal less pay_discount plus tax once the discount watcher has
                            // run.
                            totalrow1.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat(OrderFragment.this.totalamount), PrintCanvas.ALIGN.RIGHT));
                            printCanvas.writeRow(totalrow1);

                            PrintCanvas.Row paidrow = printCanvas.new Row();
                            paidrow.addColumn(printCanvas.new Column(10, "", PrintCanvas.ALIGN.LEFT));
                            paidrow.addColumn(printCanvas.new Column(50, paidAmount + "(" + AppConstant.CURRENCY + ")", PrintCanvas.ALIGN.LEFT));
                            paidrow.addColumn(printCanvas.new Column(15, ":", PrintCanvas.ALIGN.CENTER));
                            // The paid amount comes from the pay panel text, and empty text prints
                            // as 0. Any other text must parse as a number.
                            paidrow.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat(paidAmountEdt.getText().length() == 0 ? 0d : Double.valueOf(paidAmountEdt.getText().toString())), PrintCanvas.ALIGN.RIGHT));
                            printCanvas.writeRow(paidrow);

                            if (!changeAmountEdt.getText().equals("0")) {
                                PrintCanvas.Row changerow = printCanvas.new Row();
                                changerow.addColumn(printCanvas.new Column(10, "", PrintCanvas.ALIGN.LEFT));
                                changerow.addColumn(printCanvas.new Column(50, change + "(" + AppConstant.CURRENCY + ")", PrintCanvas.ALIGN.LEFT));
                                changerow.addColumn(printCanvas.new Column(15, ":", PrintCanvas.ALIGN.CENTER));
                                changerow.addColumn(printCanvas.new Column(widthText4, POSUtil.NumberFormat(Double.valueOf(changeAmountEdt.getText().toString())), PrintCanvas.ALIGN.RIGHT));
                                printCanvas.writeRow(changerow);
                            }

                            printCanvas.writeLine();

                            for (String footer : footerText.split("\n")) {
                                printCanvas.writeText(PrintCanvas.ALIGN.CENTER, footer, PrintCanvas.ALIGN.CENTER, 90);
                            }

                            // The canvas bitmap is copied onto a white ARGB_8888 bitmap, so
                            // transparent pixels become white before the image is turned into
                            // printer data.
                            Bitmap bmpfinal = Bitmap.createBitmap(printCanvas.getBitmap().getWidth(),
                                    printCanvas.getBitmap().getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas finalcanvas = new Canvas(bmpfinal);
                            Paint paint = new Paint();
                            finalcanvas.drawColor(Color.WHITE);
                            finalcanvas.drawBitmap(printCanvas.getBitmap(), 0, 0, paint);

                            PrintImage printImage = new PrintImage(bmpfinal);

                            try {
                                // The internal printer gets the canvas bitmap directly. A
                                // Bluetooth printer gets the converted image bytes and then the
                                // cut command. Any exception is only logged.
                                if (POSUtil.isInternalPrinter(getContext())) {
                                    AidlUtil.getInstance().initPrinter();
                                    AidlUtil.getInstance().printBitmap(printCanvas.getBitmap());
                                } else {
                                    bluetoothUtil.getOutputStream().write(printImage.getPrintImageData());
                                    bluetoothUtil.getOutputStream().write(CUT_PAPER);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {

                        // Server printing: the done handler reads this flag, posts the sale with
                        // printing requested, then leaves for TableFragment.
                        isPrintToServer = true;
                        doneBtn.performClick();


                    }

                }
            }
        });

        // Closes the voucher preview and returns to the pay panel. On phones it also hides the
        // header controls and shows the pay layout.
        printCancelVoucherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppConstant.isTablet){backarrowlayout.setVisibility(View.GONE);backarrowlayout1.setVisibility(View.GONE);cartitemlayout.setVisibility(View.GONE);sync_layout.setVisibility(View.GONE);payvoucherlayout.setVisibility(View.VISIBLE);}
                hicardview.setVisibility(View.VISIBLE);
                voucherpreviewlayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);

            }
        });

        dateTextView.setText(DateUtility.makeDateFormatWithSlash(DateUtility.getTodayDate()));
        context = getContext();
        // configRecycleView must run before clickListeners, because clickListeners attaches to the
        // category adapter that configRecycleView creates.
        configRecycleView();
        BuildConsumerNoMaterialDialog();
        loadDateForOrder();
        clickListeners();
        // callOnClick runs the listener set in clickListeners, so the item grid starts out showing
        // every stock item.
        allCategoryBtn.callOnClick();

    }

    /**
     * Wires the cart adapter's delete and edit callbacks and rebuilds the item grid from the
     * current itemList. It is called again whenever itemList or the cart adapter is replaced,
     * since a new adapter comes without listeners.
     */
    private void setListeners() {
        if (rvAdapterforInsertItemView != null) {
            // Deleting a row takes its amount (price × qty less its discount) off subtotal before
            // the row is removed, then recomputes tax and total. A row that came from the hold has
            // its detail ID recorded in deleteddetailidlist, so the next hold update can remove it
            // on the server.
            rvAdapterforInsertItemView.setDeleteClickListener(pos -> {
                if (isHoldEdit) {
                    // The detail is recorded only when the hold list is no longer than the cart,
                    // the position exists in it, and the stock IDs at that position match. Rows
                    // appended after the hold fall outside the hold list and are skipped.
                    if (saleHold.getLstSaleHoldDetail().size() <= insertitemList.size()) {
                        if (saleHold.getLstSaleHoldDetail().size() - 1 >= pos) {
                            if (saleHold.getLstSaleHoldDetail().get(pos).getStock().getStockID() == insertitemList.get(pos).getStockID()) {
                                int detailID = saleHold.getLstSaleHoldDetail().get(pos).getSaleDetailID();
                                deleteddetailidlist.add(detailID);
                                saleHold.getLstSaleHoldDetail().remove(pos);
                            }
                        }
                    }
                }
                if (!AppConstant.isTablet) {
                    cart.setText(String.valueOf(insertitemList.size() - 1));
                }
                subtotal = subtotal -
                        (insertitemList.get(pos).getSalePrice() * insertitemList.get(pos).getInventoryQty()
                                - insertitemList.get(pos).getDiscountamount());

                insertitemList.remove(pos);
                rvAdapterforInsertItemView.notifyDataSetChanged();
                updateViewData();
            });

            // Editing a row marks any row that has a saved detail ID as "update", so
            // updateSaleHold sends it as changed. A null quantity is treated as 1.
            rvAdapterforInsertItemView.setViewDetailClickListener(pos -> {

                if (insertitemList.get(pos).getSaledetailid() > 0) {
                    insertitemList.get(pos).setRowStatus("update");
                }
                if (insertitemList.get(pos).getInventoryQty() == null) {
                    qty = 1f;
                } else {
                    qty = Float.valueOf(insertitemList.get(pos).getInventoryQty().toString());
                }
                totalQty = qty;
                Bundle dataBundle = new Bundle();
                // The whole cart goes to the dialog together with the row position. The edited
                // list comes back through onActionDoneItem.
                dataBundle.putSerializable("insertitemlist", (Serializable) insertitemList);
                dataBundle.putFloat("totalQty", totalQty);
                dataBundle.putInt("pos", pos);
                dataBundle.putBoolean("isPercent", isPercent);
                if (insertitemList.get(pos).getStockDescription() == null && insertitemList.get(pos).getStockDescription() == "") {
                    dataBundle.putString("remark", "No Remark");
                } else {
                    dataBundle.putString("remark", insertitemList.get(pos).getStockDescription());
                }

                // Target fragment with request code 1 lets the dialog call back into this
                // fragment's ActionDoneListener methods.
                itemMaterialDialog = ItemDialogFragment.newInstance("Item");
                itemMaterialDialog.setArguments(dataBundle);
                itemMaterialDialog.setTargetFragment(this, 1);
                itemMaterialDialog.show(getFragmentManager().beginTransaction(), "dialog");

            });


        }

        // Both layouts use a three-column grid. A new adapter is built each time because itemList
        // may have been replaced by a category or all-stock query.
        if(!AppConstant.isTablet){
            rvAdapterforItem = new RVAdapterforItem(itemList, context);
            GridLayoutManager itemgridLayoutManager = new GridLayoutManager(context, 3);
            itemListRV.setLayoutManager(itemgridLayoutManager);
            itemListRV.setAdapter(rvAdapterforItem);


        }else{
            rvAdapterforItem = new RVAdapterforItem(itemList, context);
            GridLayoutManager itemgridLayoutManager = new GridLayoutManager(context, 3);
            itemListRV.setLayoutManager(itemgridLayoutManager);
            itemListRV.setAdapter(rvAdapterforItem);
        }

        // A tap on a product adds a new cart row of quantity 1 with no discount, copying the
        // stock's fields. Equal products are not merged, so two taps give two rows.
        rvAdapterforItem.setmItemClickListener(new RVAdapterforItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                VStock stock = new VStock();
                stock.setStockID(itemList.get(pos).getStockID());
                stock.setStockName(itemList.get(pos).getStockName());
                stock.setInventoryQty(1f);
                stock.setReorderQty(itemList.get(pos).getReorderQty());
                stock.setSalePrice(itemList.get(pos).getSalePrice());
                stock.setPurchasePrice(itemList.get(pos).getPurchasePrice());
                stock.setPhotoName(itemList.get(pos).getPhotoName());
                stock.setUnitID(itemList.get(pos).getUnitID());
                stock.setCategoryID(itemList.get(pos).getCategoryID());
                stock.setCategoryName(itemList.get(pos).getCategoryName());
                stock.setStockCode(itemList.get(pos).getStockCode());
                stock.setStockDescription(itemList.get(pos).getStockDescription());
                stock.setCategoryName(itemList.get(pos).getCategoryName());
                stock.setBarcode(itemList.get(pos).getBarcode());
                stock.setActive(itemList.get(pos).getActive());
                stock.setStatus(itemList.get(pos).getStatus());
                stock.setDiscountpercent("0.0%");
                stock.setDiscountamount(0f);

                // Rows added to an existing hold are marked "save" so the hold update inserts
                // them. On phones the counter goes up by one from its displayed value.
                if (isHoldEdit) {
                    stock.setRowStatus("save");
                    if (!AppConstant.isTablet) {
                        itemsize = Integer.parseInt(cart.getText().toString());
                        itemsize = itemsize + 1;
                        ((TextView) getActivity().findViewById(R.id.item_count)).setText(String.valueOf(itemsize));
                    }
                } else {
                    stock.setRowStatus("");
                    if (!AppConstant.isTablet) {
                        itemsize = insertitemList.size() + 1;
                        ((TextView) getActivity().findViewById(R.id.item_count)).setText(String.valueOf(itemsize));

                    }
                }
                // The cart adapter is rebuilt with saleHoldDetailList, and subtotal grows by the
                // unit price: 4000 + 1500 = 5500.
                insertitemList.add(stock);
                rvAdapterforInsertItemView = new RVAdapterforInsertItemView(insertitemList, saleHoldDetailList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                insertitemListRV.setLayoutManager(layoutManager);
                insertitemListRV.setAdapter(rvAdapterforInsertItemView);
                subtotal = subtotal + stock.getSalePrice();

                // calculateDiscount refreshes discountAmount for the new subtotal before totals
                // are recomputed. setListeners must follow, because the new cart adapter has no
                // delete or edit listeners yet.
                calculateDiscount();
                updateViewData();
                setListeners();

            }
        });

    }

    /**
     * Sets the order date to today and takes the cashier name from the logged-in user, or
     * "Default" when none is stored.
     */
    private void loadDateForOrder() {
        date = DateUtility.getTodayDate();
        User user =  POSUtil.getCurrentLoggedInUser(context);
        if (user != null) {
            cashierName = user.getUserName();
        }else {
            cashierName = "Default";
        }
        dateTextView.setText(DateUtility.makeDateFormatWithSlash(date));
    }

    /**
     * Sends a bundled drawable to the system print service, scaled to fit the page.
     */
    private void doPhotoPrint() {
        PrintHelper photoPrinter = new PrintHelper(getActivity());
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.calendar);
        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }

    /**
     * Loads all categories for the category list, fills the guest-count choices 1 to 12 and loads
     * all users. Phones hide the all-category and search buttons and show the categories in a
     * two-row horizontal grid; tablets use a vertical list.
     */
    private void configRecycleView() {
        CategoryDAO categoryDAO = new CategoryDAO(context);
        categoryList = categoryDAO.getAllCategory();
        if(!AppConstant.isTablet){
            allCategoryBtn.setVisibility(View.GONE);
            searchBtn.setVisibility(View.GONE);
            rvAdapterforCategory = new RVAdapterforCategory(categoryList,context);
            GridLayoutManager itemgridLayoutManager = new GridLayoutManager(getActivity(),2,RecyclerView.HORIZONTAL,false);
            categoryListRV.setLayoutManager(itemgridLayoutManager);
            categoryListRV.setAdapter(rvAdapterforCategory);
        }else{
            rvAdapterforCategory = new RVAdapterforCategory(categoryList, context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            categoryListRV.setLayoutManager(layoutManager);
            categoryListRV.setAdapter(rvAdapterforCategory);
        }


        consumernoList.add(String.valueOf(1));
        consumernoList.add(String.valueOf(2));
        consumernoList.add(String.valueOf(3));
        consumernoList.add(String.valueOf(4));
        consumernoList.add(String.valueOf(5));
        consumernoList.add(String.valueOf(6));
        consumernoList.add(String.valueOf(7));
        consumernoList.add(String.valueOf(8));
        consumernoList.add(String.valueOf(9));
        consumernoList.add(String.valueOf(10));
        consumernoList.add(String.valueOf(11));
        consumernoList.add(String.valueOf(12));


        UserDAO userDAO = new UserDAO(FacebookSdk.getApplicationContext());
        cashierList = userDAO.getAllUser();
    }

    private void clickListeners() {
        // Recomputes the pay-screen total whenever the discount text changes: total = (subtotal −
        // pay_discount) + taxAmount. In percent mode the text is a rate, so 10 on a subtotal of
        // 5000 with tax 250 gives 500 off and a total of 4750. Empty text keeps the previous
        // pay_discount, and text that is not a number throws.
        discount_editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!discount_editText.getText().toString().isEmpty()) {
                    pay_discount = Double.parseDouble(discount_editText.getText().toString());
                    if (isdiscountPercent) {
                        pay_discount_percent = discount_editText.getText().toString();
                        pay_discount = ((subtotal * pay_discount) / 100);
                    }
                }
                totalamount =  (subtotal - pay_discount) + taxAmount;
                totalAmountEdt.setText("" + POSUtil.doubleToString(totalamount));
            }
        });

        // Choosing a category replaces itemList with that category's stock and shows the
        // all-category button as unselected. setListeners then builds a new grid adapter over the
        // new list.
        rvAdapterforCategory.setClickListener(position -> {
            allCategoryBtn.setBackgroundResource(R.drawable.border);
            itemList.clear();
            int categoryID = categoryList.get(position).getCategoryID();
            StockDAO stockDAO = new StockDAO(context);
            itemList = stockDAO.getStockbyCategoryID(categoryID);
            setListeners();
        });

        // Opens a date picker on today's date. The picked date replaces the date text that the
        // hold, sale and voucher code read. Calendar months start at 0, hence the + 1.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {

                        dateTextView.setText(DateUtility.makeDateFormatWithSlash(String.valueOf(selectedyear), String.valueOf(selectedmonth + 1), String.valueOf(selectedday)));
                        saledate = dateTextView.getText().toString();

                    }
                }, mYear, mMonth, mDay);
                // The dialog gets fixed pixel sizes, one for the phone layout and one for the
                // tablet layout.
                if (!AppConstant.isTablet) {
                    mDatePicker.getWindow().setLayout(900, 1350);
                } else {
                    mDatePicker.getWindow().setLayout(750, 400);
                }
                mDatePicker.show();
            }
        });

        // The search dialog returns the chosen item through onActionDoneSearchDialog.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchItemDialogFragment = SearchItemDialogFragment.newInstance("Search Item");
                searchItemDialogFragment.setTargetFragment(OrderFragment.this, 1);
                searchItemDialogFragment.show(getFragmentManager().beginTransaction(), "dialog");
            }
        });

        // Loads every stock item, shows the button as selected and rebuilds the grid.
        allCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCategoryBtn.setBackgroundResource(R.drawable.border_fill);
                StockDAO stockDAO = new StockDAO(context);
                itemList = stockDAO.getAllStock();

                setListeners();
            }
        });

        // Opens the tabbed dialog with the table's sale and table IDs. Its result comes back in
        // onActionDoneMergeTable or onActionDoneTransferTable, and both close this dialog.
        mergeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBillClick = true;
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("saleID", table.getSaleID());
                dataBundle.putInt("tableid", table.getTableID());
                tabbedDialog = TabbedDialog.newInstance();
                tabbedDialog.setArguments(dataBundle);
                tabbedDialog.setTargetFragment(OrderFragment.this, 1);
                tabbedDialog.show(getFragmentManager().beginTransaction(), "tab_dialog");

            }
        });

        // Passes the cart and totals to the pre-bill dialog; subtotal is sent both as the voucher
        // subtotal and as the voucher total. On confirmation, onActionDonePreBill holds the order
        // with the print name "prebill".
        prebillBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBillClick = true;
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("insertitemlist", (Serializable) insertitemList);
                dataBundle.putDouble("vouchersubtotal", subtotal);
                dataBundle.putDouble("taxAmount", taxAmount);
                dataBundle.putDouble("discountAmount", discountAmount);
                dataBundle.putDouble("vouchertotal", subtotal);
                dataBundle.putString("cashiername", cashierName);
                dataBundle.putString("InvNo", saleInvNo);
                prebillMaterialDialog = PrebillDialogFragment.newInstance("Tax");
                prebillMaterialDialog.setArguments(dataBundle);
                prebillMaterialDialog.setTargetFragment(OrderFragment.this, 1);
                prebillMaterialDialog.show(getFragmentManager().beginTransaction(), "dialog");
            }
        });
        // Passes the cart, table number, cashier, receipt texts and shown date to the kitchen bill
        // dialog. Its callback holds the order with the print name "kitchenbill".
        kitchenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBillClick = true;
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("insertitemlist", (Serializable) insertitemList);
                dataBundle.putString("cashiername", cashierName);
                dataBundle.putString("tableno", tableno.getText().toString());
                dataBundle.putString("headerText", headerText);
                dataBundle.putString("footerText", footerText);
                dataBundle.putString("date_text_view", dateTextView.getText().toString());
                kitchenBillDialogFragment = KitchenBillDialogFragment.newInstance("Tax");
                kitchenBillDialogFragment.setArguments(dataBundle);
                kitchenBillDialogFragment.setTargetFragment(OrderFragment.this, 1);
                kitchenBillDialogFragment.show(getFragmentManager().beginTransaction(), "dialog");
            }
        });
        // The switch only sets the flag. The total is not recomputed until the discount text
        // changes again.
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled
                    isdiscountPercent = true;
                } else {
                    // The toggle is disabled
                    isdiscountPercent = false;
                }
            }
        });
        // Turns the cart into saleDetailList, which saleDatatoSend later posts, then shows the pay
        // panel with the total prefilled as the paid amount, so the change starts at 0. The list
        // is cleared first, so repeated presses do not duplicate rows.
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppConstant.isTablet){backarrowlayout.setVisibility(View.GONE);backarrowlayout1.setVisibility(View.VISIBLE);hicardview.setVisibility(View.GONE);}
                saleDetailList.clear();
                for (int j = 0; j < insertitemList.size(); j++) {
                    Stock stock = new Stock();
                 saleDetail = new SaleDetail();
                    stock.setStockID(insertitemList.get(j).getStockID());
                    stock.setStockName(insertitemList.get(j).getStockName());
                    stock.setInventoryQty(insertitemList.get(j).getInventoryQty());
                    stock.setReorderQty(insertitemList.get(j).getReorderQty());
                    stock.setSalePrice(insertitemList.get(j).getSalePrice());
                    stock.setPurchasePrice(insertitemList.get(j).getPurchasePrice());
                    stock.setStockCode(insertitemList.get(j).getStockCode());
                    stock.setStockDescription(insertitemList.get(j).getStockDescription());
                    stock.setBarcode(insertitemList.get(j).getBarcode());
                    stock.setActive(insertitemList.get(j).getActive());
                    stock.setStatus(insertitemList.get(j).getStatus());
                    stock.setStockDescription(insertitemList.get(j).getStockDescription());
                    saleDetail.setStock(stock);
                    saleDetail.setSrNo(j+1);
                    // Held orders keep each row's stored discount ID. New orders derive it from
                    // the percent text: "0" gives 1, "0.0%" gives 0 and anything else gives 2, the
                    // same mapping the hold builders use.
                    if (isHold){
                        saleDetail.setDiscountID(insertitemList.get(j).getDiscountid());
                    }else {
                        if(insertitemList.get(j).getDiscountpercent().equals("0")) {
                            saleDetail.setDiscountID(1);
                        }else if (insertitemList.get(j).getDiscountpercent().equals("0.0%")) {
                            saleDetail.setDiscountID(0);
                        }else{
                            saleDetail.setDiscountID(2);
                        }
                    }
                    saleDetail.setDiscountAmount(insertitemList.get(j).getDiscountamount());
                    // Percent text without a "%" gets ".0%" appended, so "10" is sent as "10.0%".
                    if(insertitemList.get(j).getDiscountpercent().contains("%")){
                        saleDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent());
                    }else{
                        if (insertitemList.get(j).getDiscountpercent()!="0.0%") {
                            saleDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent()+".0%");
                        }else{
                            saleDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent());
                        }
                    }
                    saleDetail.setPrice(insertitemList.get(j).getSalePrice());
                    // A null FOC flag is written back to the cart row as false before it is
                    // copied.
                    if (insertitemList.get(j).getFoc()==null){
                        insertitemList.get(j).setFoc(false);
                        saleDetail.setFOC(insertitemList.get(j).getFoc());
                    }else{
                        saleDetail.setFOC(insertitemList.get(j).getFoc());
                    }

                    saleDetail.setQty(insertitemList.get(j).getInventoryQty());
                    saleDetail.setRemark("");
                    saleDetail.setUnitID(1);
                    saleDetailList.add(saleDetail);

                }
                // calculateValues resets totalamount to subtotal + tax, which drops any earlier
                // pay discount until the discount text changes again.
                calculateValues();
                totalAmountEdt.setText("" + POSUtil.doubleToString(totalamount));
                taxAmountEdt.setText("" + POSUtil.doubleToString(taxAmount));
                paidAmountEdt.setText("" + POSUtil.doubleToString(totalamount));
                payvoucherlayout.setVisibility(View.VISIBLE);
                keyboardView.setVisibility(View.VISIBLE);
                categoryListRV.setVisibility(View.GONE);
                itemListRV.setVisibility(View.GONE);
                insertitemListRV.setVisibility(View.GONE);
                itemLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                voucherlayout.setVisibility(View.GONE);
                searchBtn.setVisibility(View.GONE);
                allCategoryBtn.setVisibility(View.GONE);

            }
        });
        // Clear sets the paid and change amounts to 0. Delete below empties the paid text and
        // resets the change.
        keyclear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paidAmountEdttemp.setText("0");
                paidAmountEdt.setText("0");
                changeAmountEdt.setText("0");
            }
        });

        keydelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paidAmountEdttemp.setText("");
                paidAmountEdt.setText("");
                changeAmountEdt.setText("0");

            }
        });
        // Leaves the pay panel and shows the ordering views again.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryListRV.setVisibility(View.VISIBLE);
                itemListRV.setVisibility(View.VISIBLE);
                insertitemListRV.setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                voucherlayout.setVisibility(View.VISIBLE);
                payvoucherlayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.GONE);
                categoryView.setVisibility(View.VISIBLE);
                searchBtn.setVisibility(View.GONE);
                allCategoryBtn.setVisibility(View.VISIBLE);
            }
        });
        // Posts the sale. With isHold set, it first asks the server to drop the table's hold,
        // without waiting for that call. The sale is then built by saleDatatoSend and posted, and
        // when the post completes the screen returns to TableFragment.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHold) {
                    // The hold's own table, not the fragment's table field, identifies which hold
                    // is removed, so saleHold and its table must be set.
                    addEditSaleService.removeSaleHoldByTableID(saleHold.getTable().getTableID(), new ServiceCallbackWrapper(context) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public <T> void onSuccess(T data) {
                            SaleHold getHold = (SaleHold) data;
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }

                // The Sale is built from saleDetailList, which only the pay button fills, so the
                // pay button must have run for this cart.
                Sale salemodel = saleDatatoSend();
                salemodel.setSaleType("client");
                // saleDatatoSend has just set isPrint from the server-print setting; this line
                // replaces it with isPrintToServer, so only the print-button path asks the server
                // to print.
                isPrint = isPrintToServer;
                addEditSaleService.addNewSale(salemodel, isPrint, option, new ServiceCallbackWrapper(context) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public <T> void onSuccess(T data) {
                        salesheader = (Sale) data;
                    }

                    @Override
                    public void onCompleted() {
                        TableFragment tableFragment = new TableFragment();
                        // The callback can arrive after the fragment has left its activity, so
                        // getActivity() is checked before navigating.
                        if(getActivity()!=null) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.frame_layout, tableFragment);
                            transaction.commit();
                        }
                    }
                }, context);


            }
        });

        // Reuses the receipt button's handler.
        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printVoucherButton.callOnClick();
            }
        });
        // Holds the current cart on the server, and an empty cart only shows an error. With
        // isHoldEdit, updateSaleHold sends a modified hold. Otherwise a new SaleHold is built from
        // the cart, the default taxes and the discount, and posted with addHold.
        holdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guest count is read from the text field on every hold press; empty is 0.
                String guests = consumerno.getText().toString().trim();
                cover = guests.length() == 0 ? 0 : Integer.parseInt(guests);
                if (insertitemList.size() > 0) {
                    if (isHoldEdit) {
                        updateSaleHold();
                    } else {
                        // The order time is stamped on the table and the units are loaded. Each
                        // detail gets the first stored unit, so at least one unit must exist.
                        table.setOrderTime(DateUtility.getCurrentDateTime());
                        UnitDAO uDao = new UnitDAO(context);
                        unitList = uDao.getAllUnit();
                        for (int j = 0; j < insertitemList.size(); j++) {
                            SaleHoldDetail saleHoldDetail = new SaleHoldDetail();
                            Stock stock = new Stock();
                            Category category = new Category();
                            category.setCategoryID(insertitemList.get(j).getCategoryID());
                            category.setCategoryName(insertitemList.get(j).getCategoryName());
                            stock.setCategory(category);
                            stock.setStockID(insertitemList.get(j).getStockID());
                            stock.setStockName(insertitemList.get(j).getStockName());
                            stock.setInventoryQty(insertitemList.get(j).getInventoryQty());
                            stock.setReorderQty(insertitemList.get(j).getReorderQty());
                            stock.setSalePrice(insertitemList.get(j).getSalePrice());
                            stock.setPurchasePrice(insertitemList.get(j).getPurchasePrice());
                            stock.setStockCode(insertitemList.get(j).getStockCode());
                            stock.setStockDescription(insertitemList.get(j).getStockDescription());
                            stock.setBarcode(insertitemList.get(j).getBarcode());
                            stock.setActive(insertitemList.get(j).getActive());
                            stock.setStatus(insertitemList.get(j).getStatus());
                            saleHoldDetail.setStock(stock);
                            saleHoldDetail.setUnit(unitList.get(0));
                            saleHoldDetail.setUnitID(unitList.get(0).getUnitID());
                            saleHoldDetail.setQty(insertitemList.get(j).getInventoryQty());
                            saleHoldDetail.setPrice(insertitemList.get(j).getSalePrice());
                            saleHoldDetail.setRowStatus("save");
                            saleHoldDetail.setSrNo(j+1);
                            if (insertitemList.get(j).getDiscountpercent().equals("0")) {
                                saleHoldDetail.setDiscountID(1);
                            } else if (insertitemList.get(j).getDiscountpercent().equals("0.0%")) {
                                saleHoldDetail.setDiscountID(0);
                            } else {
                                saleHoldDetail.setDiscountID(2);
                            }
                            saleHoldDetail.setDiscountAmount(insertitemList.get(j).getDiscountamount());
                            if (insertitemList.get(j).getDiscountpercent().contains("%")) {
                                saleHoldDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent());
                            } else {
                                saleHoldDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent() + ".0%");
                            }

                            saleHoldDetail.setFOC(insertitemList.get(j).getFoc());
                            saleHoldDetail.setSrNo(j);
                            saleHoldDetail.setRemark(insertitemList.get(j).getStockDescription());
                            saleHoldDetailList.add(saleHoldDetail);
                        }
                        // calculateValues fills defaultTaxList with the default taxes, so it must run
                        // before the loop below. Each tax row carries the whole taxAmount together
                        // with that tax's own rate.
                        calculateValues();
                        for (int i = 0; i < defaultTaxList.size(); i++) {
                            SaleHoldTax saleHoldTax = new SaleHoldTax();
                            saleHoldTax.setTaxID(defaultTaxList.get(i).getTaxId());
                            saleHoldTax.setTaxAmount((float) taxAmount);
                            saleHoldTax.setTaxPercent(defaultTaxList.get(i).getTaxRate());
                            saleHoldTaxList.add(saleHoldTax);
                        }
                        SaleHold sh = new SaleHold();
                        // The sale date is the shown date text joined with the current HH:mm:ss
                        // time.
                        saledate = dateTextView.getText().toString();
                        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                        sh.setSaleDate(saledate + " " + time);
                        sh.setTable(table);
                        sh.setCover(cover);
                        sh.setNetAmount((float) totalamount);
                        // The logged-in user ID is read from the "currentUser" preferences, with 0
                        // as default, and turned into a User through UserDAO.
                        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE);
                        int loginId = sharedPreferences.getInt("loginid", 0);
                        UserDAO userDAO = new UserDAO(context);
                        sh.setUser(userDAO.getUserByUserId(loginId));
                        // A percent discount is sent as its rate with "%" and an amount of 0; a
                        // Float rate of 10 becomes "10.0%". A flat discount is sent as its amount
                        // with the percent text "0.0%".
                        if (discount != null) {
                            sh.setDiscount(discount);
                            sh.setDiscountID(discount.getId());
                            if (isPercent){
                                sh.setDiscountPercent(discount.getAmount().toString()+"%");
                                sh.setDiscountAmount(0f);
                            }else {
                                sh.setDiscountAmount((float) discountAmount);
                                sh.setDiscountPercent("0.0%");
                            }
                        } else {
                            sh.setDiscountID(0);
                            sh.setDiscountPercent("0.0%");
                            sh.setDiscountAmount(0f);
                        }
                        sh.setTotalTaxAmount((float) taxAmount);
                        sh.setTotal((float) subtotal);
                        sh.setLstSaleHoldDetail(saleHoldDetailList);
                        sh.setLstSaleHoldTax(saleHoldTaxList);
                        sh.setLstDeletedDetailID(deleteddetailidlist);
                        sh.setLstDeletedSaleTaxID(deleteddetailtaxlist);
                        sh.setSaleType("client");

                        // isPrint and printname decide whether the server prints the hold and
                        // which bill it prints. On success, the screen returns to TableFragment
                        // unless a bill dialog started this hold.
                        addEditSaleService.addHold(sh, isPrint,printname, option, new ServiceCallbackWrapper(context) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public <T> void onSuccess(T data) {
                                SaleHold saleHold = (SaleHold) data;

                                FusionToast.toast(context, FusionToast.TOAST_TYPE.SUCCESS);
                                if (!isBillClick) {
                                    FragmentManager fragmentManager = getFragmentManager();
                                    if (fragmentManager != null) {
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        transaction.replace(R.id.frame_layout, new TableFragment());
                                        transaction.commit();
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
                    }
                } else {
                    FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Please insert item");
                }

            }
        });

         // Phone navigation: the cart and sync strips open the cart view, and the back arrow
         // returns to the product grid and refreshes the counter. The second back arrow leaves the
         // pay panel for the cart.
         if(!AppConstant.isTablet){
             if (cartitemlayout!=null) {cartitemlayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     cartitemlayout.setVisibility(View.GONE);
                     sync_layout.setVisibility(View.GONE);
                     hicardview.setVisibility(View.VISIBLE);
                     backarrowlayout.setVisibility(View.VISIBLE);
                     voucherlayout.setVisibility(View.VISIBLE);
                     voucherpreviewlayout.setVisibility(View.GONE);
                     itemLayout.setVisibility(View.GONE);
                     categoryListRV.setVisibility(View.GONE);
                 }
             });
             }
             sync_layout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     cartitemlayout.setVisibility(View.GONE);
                     sync_layout.setVisibility(View.GONE);
                     hicardview.setVisibility(View.VISIBLE);
                     backarrowlayout.setVisibility(View.VISIBLE);
                     voucherlayout.setVisibility(View.VISIBLE);
                     voucherpreviewlayout.setVisibility(View.GONE);
                     itemLayout.setVisibility(View.GONE);
                     categoryListRV.setVisibility(View.GONE);
                 }
             });

             backarrowlayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     cartitemlayout.setVisibility(View.VISIBLE);
                     sync_layout.setVisibility(View.VISIBLE);
                     backarrowlayout.setVisibility(View.GONE);
                     hicardview.setVisibility(View.GONE);
                     itemLayout.setVisibility(View.VISIBLE);
                     itemListRV.setVisibility(View.VISIBLE);
                     categoryListRV.setVisibility(View.VISIBLE);
                     cart.setText(String.valueOf(insertitemList.size()));
                 }
             });

             backarrowlayout1.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     keyboardView.setVisibility(View.GONE);
                     payvoucherlayout.setVisibility(View.GONE);
                     backarrowlayout1.setVisibility(View.GONE);
                     backarrowlayout.setVisibility(View.VISIBLE);
                     hicardview.setVisibility(View.VISIBLE);
                     dateLayout.setVisibility(View.VISIBLE);
                     voucherlayout.setVisibility(View.VISIBLE);
                     insertitemListRV.setVisibility(View.VISIBLE);
                 }
             });
         }

        // Copies keypad input from the hidden field into paidAmountEdt and recomputes the change
        // as paid − total, shown only when positive. Paid 6000 on a total of 5250 shows 750, and
        // paid 5000 shows 0. Empty paid text leaves the change field as it was.
        paidAmountEdttemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                paidAmountEdttemp.setVisibility(View.GONE);
                paidAmountEdt.setText(paidAmountEdttemp.getText());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paidAmountEdttemp.setVisibility(View.GONE);
                paidAmountEdt.setText(paidAmountEdttemp.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {
                paidAmountEdttemp.setVisibility(View.GONE);
                if (paidAmountEdt.getText().toString().trim().length() > 0) {
                    Double paidAmount = Double.parseDouble(paidAmountEdt.getText().toString());
                    Double balance = paidAmount - totalamount;
                    if (balance > 0) {
                        changeAmountEdt.setText(POSUtil.doubleToString(balance));
                    } else {
                        changeAmountEdt.setText("0");
                    }
                }
            }
        });
    }

    /**
     * Fills the voucher preview from the cart and the pay panel. calculateValues runs first, so
     * the total shown is subtotal + tax − pay_discount, e.g. 5000 + 250 − 500 = 4750. With no tax,
     * the tax row is hidden.
     */
    private void loadVoucherPreviewData() {
        saleItemVoucherViewAdapter = new SaleItemVoucherViewAdapter(insertitemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vouchersaleitemlist_rv.setLayoutManager(layoutManager);
        vouchersaleitemlist_rv.setAdapter(saleItemVoucherViewAdapter);
        calculateValues();
        totalamount = totalamount-pay_discount;
        vouchersubtotal.setText(subtotalTextView.getText());

        if (taxAmount != 0.0) {
            vouchertax.setText(POSUtil.NumberFormat(taxAmount));
        } else {
            vouchertax.setVisibility(View.GONE);
        }
        voucherdiscount.setText(POSUtil.NumberFormat(pay_discount));
        voucher_sale_date.setText(dateTextView.getText());
        vouchertotal.setText("" + POSUtil.NumberFormat(totalamount));
        voucherpaid.setText(paidAmountEdt.getText());
        voucherchange.setText(changeAmountEdt.getText());
        voucherCashierNameTextView.setText(cashierName);
        preview_tableno.setText(tableno.getText().toString());
        preview_consumerno.setText(consumerno.getText().toString());

    }

    /**
     * Releases the view bindings, so bound views must not be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Adds the searched item as a new row and recomputes subtotal from scratch over all rows, each
     * price × qty less its discount.
     */
    @Override
    public void onActionDoneSearchDialog(VStock item) {
        searchItemDialogFragment.dismiss();
        insertitemList.add(item);
        subtotal = 0;
        for (int i = 0; i < insertitemList.size(); i++) {
            subtotal = subtotal + (insertitemList.get(i).getSalePrice() * insertitemList.get(i).getInventoryQty()
                    - insertitemList.get(i).getDiscountamount());
        }
        updateViewData();
        if (rvAdapterforInsertItemView != null) {
            rvAdapterforInsertItemView.notifyDataSetChanged();
        }

    }

    /**
     * Sends the selected holds to be merged into the current one. When that call completes, it
     * reloads this table's hold from the server and rebuilds the cart from its details. An empty
     * selection only closes the dialog.
     */
    @Override
    public void onActionDoneMergeTable(List<Integer> saleHoldIDList, int currentSaleHoldID) {
        tabbedDialog.dismiss();
        mergeTableSaleHoldIDList = saleHoldIDList;
        if (mergeTableSaleHoldIDList.size() > 0) {
            addEditSaleService = AddEditSaleService.getInstance(serverUrl);
            addEditSaleService.sendMergeTableInfo(currentSaleHoldID, saleHoldIDList, new ServiceCallbackWrapper(getContext()) {
                @Override
                public void onStart() {

                }

                @Override
                public <T> void onSuccess(T data) {
                    FusionToast.toast(FacebookSdk.getApplicationContext(), FusionToast.TOAST_TYPE.SUCCESS);
                }

                @Override
                public void onCompleted() {

                    masterDataService = MasterDataService.getInstance(serverUrl, context);
                    masterDataService.getByTableID(table.getTableID(), new ServiceCallbackWrapper(getActivity()) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public <T> void onSuccess(T data) {
                            SaleHold saleHold = (SaleHold) data;
                            if (saleHold != null) {
                                // Reloaded rows get an empty row status, and the merged hold's
                                // total becomes subtotal before tax is recomputed.
                                insertitemList.clear();
                                if (saleHold.getLstSaleHoldDetail() != null && saleHold.getLstSaleHoldDetail().size() > 0) {
                                    for (int i = 0; i < saleHold.getLstSaleHoldDetail().size(); i++) {
                                        Stock stock = new Stock();
                                        VStock vStock = new VStock();
                                        saleHoldTax = new SaleHoldTax();
                                        Category category = new Category();
                                        category = stock.getCategory();
                                        Stock tempStock = saleHold.getLstSaleHoldDetail().get(i).getStock();
                                        vStock.setStockID(tempStock.getStockID());
                                        vStock.setStockCode(tempStock.getStockCode());
                                        vStock.setStockName(tempStock.getStockName());
                                        vStock.setStockDescription(tempStock.getStockDescription());
                                        vStock.setBarcode(tempStock.getBarcode());
                                        vStock.setCategoryID(tempStock.getCategory().getCategoryID());
                                        vStock.setCategoryName(tempStock.getCategory().getCategoryName());
                                        vStock.setUnitID(tempStock.getUnit().getUnitID());
                                        vStock.setUnitName(tempStock.getUnit().getUnitName());
                                        vStock.setPurchasePrice(tempStock.getPurchasePrice());
                                        vStock.setSalePrice(saleHold.getLstSaleHoldDetail().get(i).getPrice());
                                        vStock.setReorderQty(tempStock.getReorderQty());
                                        vStock.setInventoryQty(saleHold.getLstSaleHoldDetail().get(i).getQty());
                                        vStock.setSaledetailid(saleHold.getLstSaleHoldDetail().get(i).getSaleDetailID());
                                        vStock.setDiscountid(saleHold.getLstSaleHoldDetail().get(i).getDiscountID());
                                        vStock.setStockDescription(saleHold.getLstSaleHoldDetail().get(i).getRemark());
                                        vStock.setDiscountpercent(saleHold.getLstSaleHoldDetail().get(i).getDiscountPercent());
                                        vStock.setDiscountamount(saleHold.getLstSaleHoldDetail().get(i).getDiscountAmount());
                                        vStock.setActive(tempStock.getActive());
                                        vStock.setRowStatus("");
                                        insertitemList.add(vStock);


                                    }
                                }
                                rvAdapterforInsertItemView.notifyDataSetChanged();

                                subtotal = saleHold.getTotal();
                                calculateValues();
                                subtotalTextView.setText("" + POSUtil.NumberFormat(subtotal));
                            }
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
    public void onActionDoneTabMerge(List<Integer> saleHoldIDList, int currentSaleHoldID) {

    }

    @Override
    public void onActionDoneTab(int sourceTableId, Table transferTable, int saleId) {

    }

    /**
     * Asks the server to move the hold to the chosen table and returns to TableFragment at once,
     * without waiting for the reply.
     */
    @Override
    public void onActionDoneTransferTable(int sourceTableId, Table transferTable, int saleHoldID) {
        tabbedDialog.dismiss();
        addEditSaleService = AddEditSaleService.getInstance(serverUrl);
        addEditSaleService.sendTransferTableInfo(saleHoldID, transferTable.getTableID(), new ServiceCallbackWrapper(context) {
            @Override
            public void onStart() {

            }

            @Override
            public <T> void onSuccess(T data) {
                FusionToast.toast(FacebookSdk.getApplicationContext(), FusionToast.TOAST_TYPE.SUCCESS);
            }

            @Override
            public void onCompleted() {

            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, new TableFragment());
            transaction.commit();
        }
    }

    /**
     * Records the dialog's print choice and the print name "kitchenbill". It then runs the hold
     * button's handler, so the order is saved with that print request, and returns to
     * TableFragment. A true isBillClick keeps the hold path from navigating a second time.
     */
    @Override
    public void onActionDoneKitchenBill(boolean isPrint, boolean isBillClick) {
        kitchenBillDialogFragment.dismiss();
        this.isPrint = isPrint;
        printname="kitchenbill";
        this.isBillClick = isBillClick;
        holdBtn.callOnClick();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, new TableFragment());
        transaction.commit();
    }

    /**
     * Same steps as the kitchen bill, with the print name "prebill".
     */
    @Override
    public void onActionDonePreBill(boolean isPrint, boolean isBillClick) {
        prebillMaterialDialog.dismiss();
        this.isPrint = isPrint;
        this.printname="prebill";
        this.isBillClick = isBillClick;
        holdBtn.callOnClick();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, new TableFragment());
        transaction.commit();
    }

    /**
     * Stores the chosen order discount. A percent discount keeps its rate in amount and is
     * converted against the current subtotal (10 on 5000 gives 500); a flat one is used as it is.
     */
    @Override
    public void onActionDone(Discount discount) {
        discountDialogFragment.dismiss();
        this.discount = discount;
        if (!discount.getPercent()) {
            isPercent = false;
            discountAmount = discount.getAmount();
        } else {
            isPercent = true;
            discountAmount = (discount.getAmount() * subtotal) / 100;
        }

        updateViewData();

    }

    /**
     * Only the ticked taxes become SaleTax rows. The tax dialog's deleted tax IDs replace the
     * stored list and are sent with the next hold.
     */
    @Override
    public void onActionDoneTax(double totalTaxRate, List<Tax> taxList, List<Integer> deleteddetailtaxlist) {

        // Only ticked taxes are added to taxList, which updateSaleHold sends. allTaxList is
        // overwritten by the next calculateTax, so adding to it here does not persist.
        for (int i = 0; i < taxList.size(); i++) {
            if (taxList.get(i).getSelected()) {
                SaleTax saleTax = new SaleTax();
                saleTax.setTaxID(taxList.get(i).getTaxId());
                saleTax.setTaxPercent(taxList.get(i).getAmount());
                saleTax.setInclusive(taxList.get(i).getInclusive());
                this.taxList.add(saleTax);
            }
        }
        allTaxList.addAll(taxList);

        this.deleteddetailtaxlist = deleteddetailtaxlist;
        updateViewData();

    }

    /**
     * Takes the edited cart from the item dialog and recomputes subtotal as the sum of price × qty
     * less the sum of the row discount amounts. Rows 2 × 1500 with 300 off and 1 × 2000 give 3000
     * + 2000 − 300 = 4700. The order discount ID is reset to 0.
     */
    @Override
    public void onActionDoneItem(List<VStock> itemlist, List<VStock> addedItemList, Discount itemDiscount, int pos) {
        insertitemList = itemlist;
        rvAdapterforInsertItemView.notifyDataSetChanged();
        if (isHoldEdit) {
            discountAmount = 0;
        }
        subtotal = 0;
        double dis = 0;
        for (int i = 0; i < insertitemList.size(); i++) {
            // A row counts as percent-discounted unless its text is "0.0%" or "0". The rate is
            // parsed from text such as "10.0%" or "10%", and 10% of 2 × 1500 gives 300.
            if (!insertitemList.get(i).getDiscountpercent().equals("0.0%") && !insertitemList.get(i).getDiscountpercent().equals("0")) {
                isPercent = true;
                String discPercent = insertitemList.get(i).getDiscountpercent();
                if (discPercent.contains("%")) {
                    // strip the ".0%" suffix, or else the "%" alone
                    discPercent = discPercent.substring(0, discPercent.length() - (discPercent.endsWith(".0%") ? 3 : 1));
                }
                double p = Float.parseFloat(discPercent);
                discountAmount = (insertitemList.get(i).getInventoryQty() * insertitemList.get(i).getSalePrice()) * (p / 100);
            } else {
                isPercent = false;
                discountAmount = insertitemList.get(i).getDiscountamount();
            }
            subtotal = subtotal + (insertitemList.get(i).getSalePrice()
                    * insertitemList.get(i).getInventoryQty());
            dis = dis + insertitemList.get(i).getDiscountamount();
        }
        subtotal = subtotal - dis;
        discount.setId(0);
        if (isPercent) {
            discount.setPercent(isPercent);
        } else {
            discount.setAmount((float) discountAmount);
        }

        updateViewData();
    }

    /**
     * Turns the order discount into an amount. A flat discount is used as it is; a percent one is
     * applied to subtotal, so 10% of 5500 is 550.
     */
    private void calculateDiscount() {
        if (isPercent == false) {
            discountAmount = this.discount.getAmount();
        } else {
            discountAmount = (this.discount.getAmount() * subtotal) / 100;
        }
    }

    private void calculateitemDiscount(List<VStock> itemlist) {
        insertitemList = itemlist;
        if (isPercent == false) {
            itemdiscountAmount = insertitemList.get(1).getDiscountamount();
        } else {
            discountAmount = (discount.getAmount() * subtotal) / 100;
        }
    }

    /**
     * Recomputes tax and total through calculateValues and shows the subtotal. The total fields
     * are written by the pay button and the discount watcher.
     */
    private void updateViewData() {
        calculateValues();
        subtotalTextView.setText("" + POSUtil.NumberFormat(subtotal));

    }

    /**
     * Sends the edited hold. Each cart row becomes a detail with its saved detail ID and row
     * status: "save" for new rows, "update" for edited saved rows. The selected taxes, the deleted
     * detail and tax IDs, the discount, and the hold's sale ID and invoice number go with them.
     * Navigation to TableFragment follows as soon as the call is issued, unless a bill dialog
     * started it.
     */
    private void updateSaleHold() {


        table.setOrderTime(DateUtility.getCurrentDateTime());
        UnitDAO uDao = new UnitDAO(context);
        unitList = uDao.getAllUnit();

        for (int j = 0; j < insertitemList.size(); j++) {
            SaleHoldDetail saleHoldDetail = new SaleHoldDetail();
            Stock stock = new Stock();
            Category category = new Category();
            category.setCategoryID(insertitemList.get(j).getCategoryID());
            category.setCategoryName(insertitemList.get(j).getCategoryName());
            stock.setCategory(category);
            stock.setStockID(insertitemList.get(j).getStockID());
            stock.setStockName(insertitemList.get(j).getStockName());
            stock.setInventoryQty(insertitemList.get(j).getInventoryQty());
            stock.setReorderQty(insertitemList.get(j).getReorderQty());
            stock.setSalePrice(insertitemList.get(j).getSalePrice());
            stock.setPurchasePrice(insertitemList.get(j).getPurchasePrice());
            stock.setStockCode(insertitemList.get(j).getStockCode());
            stock.setStockDescription(insertitemList.get(j).getStockDescription());
            stock.setBarcode(insertitemList.get(j).getBarcode());
            stock.setActive(insertitemList.get(j).getActive());
            stock.setStatus(insertitemList.get(j).getStatus());
            saleHoldDetail.setStock(stock);
            saleHoldDetail.setUnit(unitList.get(0));
            saleHoldDetail.setUnitID(unitList.get(0).getUnitID());
            saleHoldDetail.setQty(insertitemList.get(j).getInventoryQty());
            saleHoldDetail.setPrice(insertitemList.get(j).getSalePrice());
            saleHoldDetail.setSaleDetailID(insertitemList.get(j).getSaledetailid());
            saleHoldDetail.setSrNo(j+1);
            if (insertitemList.get(j).getDiscountpercent().equals("0")) {
                saleHoldDetail.setDiscountID(1);
            } else if (insertitemList.get(j).getDiscountpercent().equals("0.0%")) {
                saleHoldDetail.setDiscountID(0);
            } else {
                saleHoldDetail.setDiscountID(2);
            }
            saleHoldDetail.setDiscountAmount(insertitemList.get(j).getDiscountamount());
            if (insertitemList.get(j).getDiscountpercent().contains("%")) {
                saleHoldDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent());
            } else {
                if (insertitemList.get(j).getDiscountpercent() == "0.0%" && insertitemList.get(j).getDiscountpercent().contains("%")) {
                    saleHoldDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent());
                } else {
                    saleHoldDetail.setDiscountPercent(insertitemList.get(j).getDiscountpercent() + ".0%");
                }
            }
            saleHoldDetail.setFOC(insertitemList.get(j).getFoc());
            saleHoldDetail.setSrNo(j);
            saleHoldDetail.setRemark(insertitemList.get(j).getStockDescription());
            if (insertitemList.get(j).getRowStatus() == "save") {
                saleHoldDetail.setRowStatus("save");
            } else if (insertitemList.get(j).getRowStatus() == "update") {
                saleHoldDetail.setRowStatus("update");
            } else {
                saleHoldDetail.setRowStatus("");
            }

            saleHoldDetail.setFOC(insertitemList.get(j).getFoc());
            saleHoldDetailList.add(saleHoldDetail);
        }
        calculateValues();
        // Tax rows here come from taxList, the taxes picked in the tax dialog, not from
        // defaultTaxList. Each row carries the whole taxAmount.
        for (int i = 0; i < taxList.size(); i++) {
            SaleHoldTax saleHoldTax = new SaleHoldTax();
            saleHoldTax.setTaxID(taxList.get(i).getTaxID());
            saleHoldTax.setTaxAmount((float) taxAmount);
            saleHoldTax.setTaxPercent(taxList.get(i).getTaxPercent());
            saleHoldTaxList.add(saleHoldTax);
        }
        SaleHold sh = new SaleHold();
        saledate = dateTextView.getText().toString();
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        sh.setSaleDate(saledate + " " + time);
        sh.setTable(table);
        sh.setNetAmount((float) totalamount);
        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE);
        int loginId = sharedPreferences.getInt("loginid", 0);
        UserDAO userDAO = new UserDAO(context);
        sh.setUser(userDAO.getUserByUserId(loginId));
        sh.setSaleID(saleHold.getSaleID());
        if (discount != null) {
            sh.setDiscount(discount);
            sh.setDiscountID(discount.getId());
            if (isPercent){
                sh.setDiscountPercent(discount.getAmount().toString()+"%");
                sh.setDiscountAmount(0f);
            }else {
                sh.setDiscountAmount((float) discountAmount);
                sh.setDiscountPercent("0.0%");
            }
        } else {
            sh.setDiscountID(0);
            sh.setDiscountPercent("0.0%");
            sh.setDiscountAmount(0f);
        }
        sh.setTotalTaxAmount((float) taxAmount);

        sh.setTotal((float) subtotal);
        sh.setLstSaleHoldDetail(saleHoldDetailList);
        sh.setLstSaleHoldTax(saleHoldTaxList);
        sh.setLstDeletedDetailID(deleteddetailidlist);
        sh.setLstDeletedSaleTaxID(deleteddetailtaxlist);
        sh.setSaleType("client");
        sh.setSaleID(saleHold.getSaleID());
        sh.setCover(cover);
        sh.setSaleInvNo(saleHold.getSaleInvNo());

        addEditSaleService.modifySaleHold(sh,isPrint,printname, option, new ServiceCallbackWrapper(context) {
            @Override
            public void onStart() {

            }

            @Override
            public <T> void onSuccess(T data) {
                SaleHold saveholdsale = (SaleHold) data;
                // A successful update clears the deleted detail IDs, so they are not sent again.
                deleteddetailidlist.clear();
            }
            @Override
            public void onCompleted() {

            }
        });
        // Navigation does not wait for the server reply: the screen changes as soon as the update
        // is issued.
        if (!isBillClick) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, new TableFragment());
            transaction.commit();
        }

    }

    /**
     * Only exclusive default taxes are added on top of the subtotal: 5000 × 0.05 = 250 tax, 5250
     * total. Inclusive taxes are still listed in defaultTaxList but add nothing.
     */
    private void calculateValues() {
        // calculateTax must run first, because it resets totaltax and rebuilds defaultTaxList from
        // the current tax table.
        calculateTax();
        taxAmount = subtotal * totaltax;
        totalamount = subtotal + taxAmount;
    }

    /**
     * Rebuilds defaultTaxList from the taxes flagged as default and sums the rates of the exclusive ones
     * into totaltax afresh.
     */
    private void calculateTax() {
        TaxDAO taxDAO = new TaxDAO(context);
        allTaxList = taxDAO.getAllTax();
        defaultTaxList.clear();
        totaltax = 0;
        for (int i = 0; i < allTaxList.size(); i++) {
            if (allTaxList.get(i).getDefault()) {
                defaultTaxList.add(allTaxList.get(i));
                if (allTaxList.get(i).getInclusive() == false) {
                    totaltax = totaltax + allTaxList.get(i).getAmount();
                }
            }
        }
        // The fraction is formatted to at most two decimals and parsed back, so a combined rate of
        // 12.34 gives 0.1234 and then 0.12.
        DecimalFormat df = new DecimalFormat("#.##");
        totaltax = totaltax / 100;
        totaltax = Double.parseDouble(df.format(totaltax));
    }

    /**
     * Builds, without showing it, a dialog titled with the theme's customer label around
     * rvAdapterForFilter.
     */
    private void BuildConsumerNoMaterialDialog() {
        String customer = ThemeUtil.getString(context, R.attr.customer);
        consumernoMaterialDialog = new MaterialDialog.Builder(context)
                .title(customer)
                .adapter(rvAdapterForFilter,
                        new LinearLayoutManager(context))
                .build();
    }

    /**
     * The connection call is told whether the device is a landscape tablet.
     */
    private void createBluetoothConnection() {
        if (POSUtil.isTabetLand(context)) {
            bluetoothUtil.createConnection(true);
        } else {
            bluetoothUtil.createConnection(false);
        }
    }

    /**
     * Every activity result goes to BluetoothUtil after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bluetoothUtil.onActivityResultBluetooth(requestCode, resultCode, data);
    }

    /**
     * Turns each hold detail into a cart row. Price, quantity, discount and remark come from the
     * detail; code, name, category, unit and purchase price come from its stock. Each stock must
     * have a category and a unit. Rows get an empty row status, so they are not sent as new or
     * changed.
     */
    private List<VStock> insertSaleHoldData(SaleHold saleHold) {
        if (saleHold.getLstSaleHoldDetail() != null && saleHold.getLstSaleHoldDetail().size() > 0) {
            for (int i = 0; i < this.saleHold.getLstSaleHoldDetail().size(); i++) {
                Stock stock = new Stock();
                VStock vStock = new VStock();
                saleHoldTax = new SaleHoldTax();
                Category category = new Category();
                category = stock.getCategory();
                Stock tempStock = saleHold.getLstSaleHoldDetail().get(i).getStock();
                vStock.setStockID(tempStock.getStockID());
                vStock.setStockCode(tempStock.getStockCode());
                vStock.setStockName(tempStock.getStockName());
                vStock.setStockDescription(tempStock.getStockDescription());
                vStock.setBarcode(tempStock.getBarcode());
                vStock.setCategoryID(tempStock.getCategory().getCategoryID());
                vStock.setCategoryName(tempStock.getCategory().getCategoryName());
                vStock.setUnitID(tempStock.getUnit().getUnitID());
                vStock.setUnitName(tempStock.getUnit().getUnitName());
                vStock.setPurchasePrice(tempStock.getPurchasePrice());
                vStock.setSalePrice(saleHold.getLstSaleHoldDetail().get(i).getPrice());
                vStock.setReorderQty(tempStock.getReorderQty());
                vStock.setInventoryQty(saleHold.getLstSaleHoldDetail().get(i).getQty());
                vStock.setSaledetailid(saleHold.getLstSaleHoldDetail().get(i).getSaleDetailID());
                vStock.setDiscountid(saleHold.getLstSaleHoldDetail().get(i).getDiscountID());
                // The detail's remark replaces the stock description set a few lines above.
                vStock.setStockDescription(saleHold.getLstSaleHoldDetail().get(i).getRemark());
                vStock.setDiscountpercent(saleHold.getLstSaleHoldDetail().get(i).getDiscountPercent());
                vStock.setDiscountamount(saleHold.getLstSaleHoldDetail().get(i).getDiscountAmount());
                vStock.setActive(tempStock.getActive());
                vStock.setRowStatus("");
                insertitemList.add(vStock);
            }
        }
        return insertitemList;
    }

    /**
     * Builds the Sale that the done button posts, from the pay panel text, saleDetailList and the
     * totals. Tax rows are appended to taxList, so they add to any taxes ticked earlier in the tax
     * dialog.
     */
    private Sale saleDatatoSend() {
        // The total is read back from the displayed text, not from totalamount. Empty paid or
        // change text, like an empty guest count, is taken as 0.
        total = Float.valueOf(totalAmountEdt.getText().toString());
        String guests = consumerno.getText().toString().trim();
        cover = guests.length() == 0 ? 0 : Integer.parseInt(guests);
        if (changeAmountEdt.getText() == "" || changeAmountEdt.getText().length() == 0) {
            changeAmount = 0f;
        } else {
            changeAmount = Float.valueOf(changeAmountEdt.getText().toString());
        }
        if (paidAmountEdt.getText() == "" || paidAmountEdt.getText().length() == 0) {
            paidAmount = 0f;
        } else {
            paidAmount = Float.valueOf(paidAmountEdt.getText().toString());
        }
        totalTaxAmount = (float) totaltax;
        balance = Float.valueOf(totalAmountEdt.getText().toString());
        if (paidAmountEdt.getText() == "" || paidAmountEdt.getText().length() == 0) {
            netAmount = 0f;
        } else {
            netAmount = Float.valueOf(paidAmountEdt.getText().toString());
        }
        // On phones the back arrows are hidden and the counter is set to the cart size before
        // posting.
        if(!AppConstant.isTablet){
            backarrowlayout.setVisibility(View.GONE);
            backarrowlayout1.setVisibility(View.GONE);
            int count = insertitemList.size();
            ((TextView) getActivity().findViewById(R.id.item_count)).setText(String.valueOf(count));
        }
        Sale sale = new Sale();

        sale.setPaidAmount(paidAmount);
        sale.setChangeAmount(changeAmount);
        sale.setTotal((float) subtotal);
        sale.setTotalTaxAmount((float) taxAmount);
        sale.setRemark("");
        sale.setBalance(balance);
        sale.setNetAmount((float) totalamount);
        sale.setDiscountAmount((float) discountAmount);
        sale.setDiscountID(0);
        // A percent pay discount is sent as the entered text plus ".0%" with an amount of 0, so
        // "10" becomes "10.0%". Otherwise the computed amount is sent with "0.0%". Either branch
        // overrides the discountAmount set just above.
        if (isdiscountPercent) {
            sale.setDiscountPercent(pay_discount_percent + ".0%");
            sale.setDiscountAmount(0f);
        } else {
            sale.setDiscountAmount((float) pay_discount);
            sale.setDiscountPercent("0.0%");
        }
        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE);
        int loginId = sharedPreferences.getInt("loginid", 0);
        UserDAO uDao = new UserDAO(context);
        sale.setUser(uDao.getUserByUserId(loginId));
        sale.setSaleInvNo(saleInvNo);
        sale.setCover(cover);
        saledate = dateTextView.getText().toString();
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        sale.setSaleDate(saledate + " " + time);
        sale.setTable(this.table);
        // Serial numbers are renumbered 1 to n in list order.
        for (int i = 0; i < saleDetailList.size(); i++) {
            SaleDetail saleDetail=saleDetailList.get(i);
            saleDetail.setSrNo(i + 1);
        }
        sale.setLstSaleDetail(saleDetailList);

        // calculateValues refreshes defaultTaxList. Each default tax becomes a SaleTax row carrying the
        // whole taxAmount and that tax's rate.
        calculateValues();
        for (int i = 0; i < defaultTaxList.size(); i++) {
            SaleTax saleTax = new SaleTax();
            saleTax.setTaxID(defaultTaxList.get(i).getTaxId());
            saleTax.setTaxAmount((float) taxAmount);
            saleTax.setTaxPercent(defaultTaxList.get(i).getTaxRate());
            taxList.add(saleTax);
        }
        sale.setLstSaleTax(taxList);
        // Sets isPrint from the server-print setting; the done handler overwrites it right after
        // this returns.
        isPrint = POSUtil.isServerPrint(context);
        return sale;

    }

    /**
     * Applies a font asset to the labels of the order, pay and voucher panels. createFromAsset
     * throws if the asset cannot be loaded.
     */
    private void setDefaultTypeface() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        payamountlabel.setTypeface(tf);
        changeamountlabel.setTypeface(tf);
        discountamountlabel.setTypeface(tf);
        taxamountlabel.setTypeface(tf);
        totalamountlabel.setTypeface(tf);
        itemnamelabel.setTypeface(tf);
        itemqtylabel.setTypeface(tf);
        itemamountlabel.setTypeface(tf);
        consumernolabel.setTypeface(tf);
        payBtn.setTypeface(tf);
        totalAmountTextView.setTypeface(tf);
        vouchernotext.setTypeface(tf);
        cashiertext.setTypeface(tf);
        tablenotext.setTypeface(tf);
        consumertext.setTypeface(tf);
        no_textview.setTypeface(tf);
        category_textview.setTypeface(tf);
        amount_text_view_in_header.setTypeface(tf);


        item_amount_textview.setTypeface(tf);
        tax_textview.setTypeface(tf);
        voucher_tax_type_tv.setTypeface(tf);
        voucherdistxt.setTypeface(tf);
        total_textview.setTypeface(tf);
        pay_amount_textview.setTypeface(tf);
        change_amount_textview.setTypeface(tf);


    }
}
