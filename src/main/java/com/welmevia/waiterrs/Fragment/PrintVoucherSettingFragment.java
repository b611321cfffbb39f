/*
 * Edits voucher print settings: header and footer text, printer type (80mm, 58mm or internal),
 * single or double line display, local or server printing, a paid-watermark flag, and a logo image
 * kept at a fixed path in external storage. onCreate copies stored values from POSUtil into
 * boolean fields. onCreateView binds views, restores text and radio states and installs listeners
 * that keep those booleans in step with the user's choices. Nothing is stored until a save button
 * is pressed, either in the phone preview dialog built by buildPreviewDialog or on the inline
 * tablet layout. The logo is chosen through an image picker, decoded in onActivityResult and
 * written by saveImage, and both preview paths read it back from the same file.
 */
package com.welmevia.waiterrs.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.utils.AppConstant;
import com.welmevia.waiterrs.utils.GrantPermission;
import com.welmevia.waiterrs.utils.POSUtil;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;

public class PrintVoucherSettingFragment extends Fragment {
	/**
	 * Request code for the image picker; onActivityResult acts only on results carrying this code.
	 */
	private static final int FILE_TAG = 7777;
	private static final int REQUEST_SELECT_PICTURE = 1;
	@BindView(R.id.header_txt_voucher)
	EditText headerTxt;
	@BindView(R.id.header_text)
	TextView customHeaderTxt;

	@BindView(R.id.use_paid_watermark)
	CheckBox usePaidWaterMarkChk;

	@BindView(R.id.single_line)
	RadioButton rdSingleLine;
	@BindView(R.id.double_line)
	RadioButton rdDoubleLine;
	@BindView(R.id.server_print)
	RadioButton rdServerPrint;
	@BindView(R.id.local_print)
	RadioButton rdLocalPrint;
	@BindView(R.id.mm_80)
	RadioButton mm80;
	@BindView(R.id.mm_58)
	RadioButton mm58;
	@BindView(R.id.internal)
	RadioButton innerPrinter;

	@BindView(R.id.footer_text)
	TextView customFooterTxt;
	@BindView(R.id.footer_txt_voucher)
	EditText footerTxt;
	@BindView(R.id.preview)
	Button preview;
	@BindView(R.id.img)
	ImageButton imageButton;
	@BindView(R.id.printimage)
	ImageView printImageView;
	@BindView(R.id.rd_group)
	RadioGroup radioGroup;
	@BindView(R.id.rd_display_group)
	RadioGroup rdDisplayGroup;
	@BindView(R.id.rd_print_group)
	RadioGroup rdPrintGroup;
	@BindView(R.id.display_setting_layout)
	LinearLayout displaySettingLayout;
	@BindView(R.id.item_name_textView1)
	TextView itemNameTextView1;
	@BindView(R.id.item_name_textView2)
	TextView itemNameTextView2;
	@BindView(R.id.save)
	Button saveButton;
	@BindView(R.id.unit_title_textview)
	TextView unitTitleTextView;
	@BindView(R.id.unitperprice_textview)
	TextView unitPerPriceTxt1;
	@BindView(R.id.unitperprice_textview2)
	TextView unitPerPriceTxt2;
	@BindView(R.id.addimg)
	ImageButton addimageButton;
	@BindView(R.id.removeimg)
	ImageButton removeimageButton;
	Context context;
	/**
	 * Pending printer type. The radioGroup listener sets exactly one of the three to true, and the
	 * save handlers store whichever is true.
	 */
	boolean isMM80;
	boolean isMM58;
	boolean isInternal;
	/**
	 * Pending display mode, set by the rdDisplayGroup listener. It only affects the preview when
	 * the printer is 80mm.
	 */
	boolean isSingleDisplay;
	boolean isDoubleDisplay;
	/**
	 * Pending print target, set by the rdPrintGroup listener and written by setPrintSetting on
	 * save.
	 */
	boolean isLocalPrint;
	boolean isServerPrint;
	private Unbinder unbinder;
	/**
	 * Labels in the phone preview dialog. They are looked up again on every preview click and are
	 * used only to apply the font.
	 */
	private TextView print_voucher_label, print_table_label, print_subtotal_label, print_tax_label, print_discount_label,
			print_total_label, print_paid_label, print_change_label, print_no_label, print_category_label, print_amount_label;
	@BindView(R.id.print_footer_text)
	TextView printfooterlabel;
	@BindView(R.id.print_header_text)
	TextView printheaderlabel;
	/**
	 * Rebuilt on every phone preview click, so each preview reflects the current field values. Its
	 * save handler dismisses it.
	 */
	MaterialDialog previewDialog;
	/**
	 * Not read in onCreate. It gets the stored value through the checkbox listener when setChecked
	 * runs during onCreateView.
	 */
	private boolean isPaidWaterMark;
	private GrantPermission grantPermission;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		// Seeding the pending values from stored settings means a save with no radio changes
		// writes the current settings back unchanged.
		isMM80 = POSUtil.is80MMPrinter(context);
		isMM58 = POSUtil.is58MMPrinter(context);
		isInternal = POSUtil.isInternalPrinter(context);
		isSingleDisplay = POSUtil.isSingleLineDisplay(getContext());
		isDoubleDisplay = POSUtil.isDoubleLineDisplay(getContext());
		isLocalPrint = POSUtil.isLocalPrint(getContext());
		isServerPrint = POSUtil.isServerPrint(getContext());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.print_setting, null);
		// The returned unbinder is kept so onDestroyView can clear the bound fields.
		unbinder = ButterKnife.bind(this, view);
		setHasOptionsMenu(true);
		// This font is also captured by the preview click lambda, which applies it to the dialog's
		// labels.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
		printheaderlabel.setTypeface(font);
		printfooterlabel.setTypeface(font);
		preview.setTypeface(font);

		// Must run after bind, because it writes into the bound header and footer EditTexts.
		loadOldValue();
		// The same fixed logo path is used by the remove button, buildPreviewDialog and saveImage,
		// so all four places must change together.
		String fileLocation = Environment.getExternalStorageDirectory().toString() + "/folder/subfolder/printimage.jpg";
		File file = new File(fileLocation);
		if (file.exists()) {
			Bitmap picBitMap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageButton.setImageBitmap(picBitMap);
			printImageView.setImageBitmap(picBitMap);
		}
		// Choosing 58mm or internal hides the display settings. Any other id (80mm) shows them,
		// because single-line layout only matters when both isSingleDisplay and isMM80 are true.
		radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
			if (mm58.getId() == id) {

				isMM80 = false;
				isInternal = false;
				isMM58 = true;
				displaySettingLayout.setVisibility(View.GONE);
			} else if (innerPrinter.getId() == id) {
				isInternal = true;
				isMM80 = false;
				isMM58 = false;
				displaySettingLayout.setVisibility(View.GONE);

			} else {
				isInternal = false;
				isMM80 = true;
				isMM58 = false;
				displaySettingLayout.setVisibility(View.VISIBLE);
			}
		});
		rdDisplayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				// Any id other than the single-line button counts as double display.
				if (rdSingleLine.getId() == id) {
					isSingleDisplay = true;
					isDoubleDisplay = false;
				} else {
					isDoubleDisplay = true;
					isSingleDisplay = false;
				}
			}
		});
		rdPrintGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				// Any id other than the local button counts as server printing.
				if (rdLocalPrint.getId() == id) {
					isLocalPrint = true;
					isServerPrint = false;
				} else {
					isServerPrint = true;
					isLocalPrint = false;
				}
			}
		});
		// These run after the group listeners are installed. Checking a button in a group
		// therefore fires that group's listener, which sets the booleans again from the stored
		// settings.
		if (POSUtil.isSingleLineDisplay(context)) rdSingleLine.setChecked(true);
		else rdSingleLine.setChecked(false);
		if (POSUtil.isDoubleLineDisplay(context)) rdDoubleLine.setChecked(true);
		else rdDoubleLine.setChecked(false);
		if (POSUtil.is80MMPrinter(context)) mm80.setChecked(true);
		else mm80.setChecked(false);
		if (POSUtil.is58MMPrinter(context)) mm58.setChecked(true);
		else mm58.setChecked(false);
		if (POSUtil.isInternalPrinter(context)) innerPrinter.setChecked(true);
		else innerPrinter.setChecked(false);
		if (POSUtil.isLocalPrint(context)) rdLocalPrint.setChecked(true);
		else rdLocalPrint.setChecked(false);
		if (POSUtil.isServerPrint(context)) rdServerPrint.setChecked(true);
		else rdServerPrint.setChecked(false);
			// The listener is registered before setChecked below, so a stored true value flips the
			// box and copies true into isPaidWaterMark. If the box already matches the stored
			// value, no callback runs and the field keeps its matching default.
			usePaidWaterMarkChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isPaidWaterMark = isChecked;
				}
			});
			usePaidWaterMarkChk.setChecked(POSUtil.isPaidWaterMark(context));


		addimageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker result arrives later in onActivityResult. The preview image is made
				// visible now, before any image has been chosen.
				showFileBrowser();

				printImageView.setVisibility(View.VISIBLE);
			}
		});
		removeimageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the logo deletes the stored file and puts the placeholder back in both
				// image views. Later previews therefore fall back to the layout's own image.
				String fileLocation = Environment.getExternalStorageDirectory().toString() + "/folder/subfolder/printimage.jpg";
				File file = new File(fileLocation);
				if (file.exists()) {
					file.delete();
				}
				imageButton.setImageResource(R.drawable.add_image);
				printImageView.setImageResource(R.drawable.add_image);
				printImageView.setVisibility(View.GONE);
			}
		});


		preview.setOnClickListener(clickedView -> {
			// Phones get a dialog preview. Tablets fill in the inline preview on this screen and
			// wire its save button.
			if (!AppConstant.isTablet) {
				// Must come first, because the lookups below read from the dialog this call
				// creates.
				buildPreviewDialog();


				// Reassigns the fragment's saveButton field to the dialog's button. It is used
				// here only to set its font.
				saveButton = (Button) previewDialog.findViewById(R.id.save);


				print_voucher_label = (TextView) previewDialog.findViewById(R.id.print_voucher_label);
				print_table_label = (TextView) previewDialog.findViewById(R.id.print_table_label);
				print_subtotal_label = (TextView) previewDialog.findViewById(R.id.print_subtotal_label);
				print_tax_label = (TextView) previewDialog.findViewById(R.id.print_tax_label);
				print_discount_label = (TextView) previewDialog.findViewById(R.id.print_discount_label);
				print_total_label = (TextView) previewDialog.findViewById(R.id.print_total_label);
				print_paid_label = (TextView) previewDialog.findViewById(R.id.print_paid_label);
				print_change_label = (TextView) previewDialog.findViewById(R.id.print_change_label);
				print_no_label = (TextView) previewDialog.findViewById(R.id.print_no_label);
				print_category_label = (TextView) previewDialog.findViewById(R.id.print_category_label);
				print_amount_label = (TextView) previewDialog.findViewById(R.id.print_amount_label);



				saveButton.setTypeface(font);

				print_voucher_label.setTypeface(font);
				print_table_label.setTypeface(font);
				print_subtotal_label.setTypeface(font);
				print_tax_label.setTypeface(font);
				print_discount_label.setTypeface(font);
				print_total_label.setTypeface(font);
				print_paid_label.setTypeface(font);
				print_change_label.setTypeface(font);
				print_no_label.setTypeface(font);
				print_category_label.setTypeface(font);
				print_amount_label.setTypeface(font);

				previewDialog.show();
			} else {
				// The tablet preview uses the same item layout rule as buildPreviewDialog but does
				// not hide an empty header or footer.
				customHeaderTxt.setText(headerTxt.getText());
				customFooterTxt.setText(footerTxt.getText());
				// Example: single display with 80mm shows the unit column and bare names such as
				// "Apple". Any other combination hides the column and folds the quantity into the
				// name, as in "Apple\n1 x 300".
				if (isSingleDisplay && isMM80) {
					unitTitleTextView.setVisibility(View.VISIBLE);
					itemNameTextView1.setText("Apple");
					itemNameTextView2.setText("Acer Laptop");
					unitPerPriceTxt1.setVisibility(View.VISIBLE);
					unitPerPriceTxt2.setVisibility(View.VISIBLE);
				} else {
					unitTitleTextView.setVisibility(View.GONE);
					itemNameTextView1.setText("Apple\n1 x 300");
					itemNameTextView2.setText("Acer Laptop\n1x100");
					unitPerPriceTxt1.setVisibility(View.GONE);
					unitPerPriceTxt2.setVisibility(View.GONE);

				}
				// A fresh listener replaces the old one on each preview click, so saving on a
				// tablet is only possible after pressing preview.
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Saves the header and footer, then the printer type as one string through
						// setMM80Printer. The string depends on which printer flag is true.
						POSUtil.editPreferencesVoucher(headerTxt.getText().toString(), context, footerTxt.getText().toString());
						if (isMM80) POSUtil.setMM80Printer(getContext(), "80MM");
						if (isMM58) POSUtil.setMM80Printer(getContext(), "58MM");
						if (isInternal) POSUtil.setMM80Printer(getContext(), "Internal");
						if (isSingleDisplay)
							POSUtil.setSingleLineDisplay(getContext(), "singleDisplay");
						if (isDoubleDisplay)
							POSUtil.setSingleLineDisplay(getContext(), "doubleDisplay");
						if (isLocalPrint) POSUtil.setPrintSetting(getContext(), "localPrint");
						if (isServerPrint) POSUtil.setPrintSetting(getContext(), "serverPrint");
						// The watermark flag is written on every save, whether or not it changed.
						POSUtil.setPaidWaterMark(getContext(), isPaidWaterMark);
						FusionToast.toast(getContext(), FusionToast.TOAST_TYPE.SUCCESS);
					}
				});
			}
		});
		grantPermission = new GrantPermission(PrintVoucherSettingFragment.this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unbinding clears the view fields before the fragment's view is destroyed.
		unbinder.unbind();
		super.onDestroyView();
	}

	/**
	 * Copies the stored header and footer text into the edit fields. It is called once per created
	 * view.
	 */
	private void loadOldValue() {
		String headerVoucher = POSUtil.getHeaderTxt(context);
		String footerVoucher = POSUtil.getFooterTxt(context);
		headerTxt.setText(headerVoucher);
		footerTxt.setText(footerVoucher);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void buildPreviewDialog() {
		// The dialog shows the print_voucher_preview layout as a custom view, and the holder binds
		// its fields from that view.
		previewDialog = new MaterialDialog.Builder(context)
				.customView(R.layout.print_voucher_preview, true)
				.title("နမူနာပုံစံ").build();
		PreviewViewHolder holder = new PreviewViewHolder(previewDialog.getCustomView());

		// A header made only of whitespace, for example "  ", trims to length 0 and hides the
		// header line instead of printing blanks.
		if (headerTxt.getText().toString().trim().length() > 0) {
			holder.headerText.setVisibility(View.VISIBLE);
			holder.headerText.setText(headerTxt.getText());

		} else {
			holder.headerText.setVisibility(View.GONE);
		}

		if (footerTxt.getText().toString().trim().length() > 0) {
			holder.footerText.setVisibility(View.VISIBLE);
			holder.footerText.setText(footerTxt.getText());
		} else {
			holder.footerText.setVisibility(View.GONE);
		}
		if (isSingleDisplay && isMM80) {
			holder.unitTitleTextView.setVisibility(View.VISIBLE);
			holder.itemNameTextView1.setText("Apple");
			holder.itemNameTextView2.setText("Acer Laptop");
			holder.unitPerPriceTxt1.setVisibility(View.VISIBLE);
			holder.unitPerPriceTxt2.setVisibility(View.VISIBLE);
		} else {
			holder.unitTitleTextView.setVisibility(View.GONE);
			holder.itemNameTextView1.setText("Apple\n1 x 300");
			holder.itemNameTextView2.setText("Acer Laptop\n1x100");
			holder.unitPerPriceTxt1.setVisibility(View.GONE);
			holder.unitPerPriceTxt2.setVisibility(View.GONE);
		}
		// If no logo file exists, the preview keeps whatever image its layout declares.
		String fileLocation = Environment.getExternalStorageDirectory().toString() + "/folder/subfolder/printimage.jpg";
		File file = new File(fileLocation);

		if (file.exists()) {
			Bitmap picBitMap = BitmapFactory.decodeFile(file.getAbsolutePath());
			holder.printImageView.setImageBitmap(picBitMap);
		}

		// Stores the same settings as the tablet save handler, then closes the dialog.
		holder.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				POSUtil.editPreferencesVoucher(headerTxt.getText().toString(), context, footerTxt.getText().toString());
				if (isMM80) POSUtil.setMM80Printer(getContext(), "80MM");
				if (isMM58) POSUtil.setMM80Printer(getContext(), "58MM");
				if (isInternal) POSUtil.setMM80Printer(getContext(), "Internal");
				if (isSingleDisplay)
					POSUtil.setSingleLineDisplay(getContext(), "singleDisplay");
				if (isDoubleDisplay)
					POSUtil.setSingleLineDisplay(getContext(), "doubleDisplay");
				if (isLocalPrint) POSUtil.setPrintSetting(getContext(), "localPrint");
				if (isServerPrint) POSUtil.setPrintSetting(getContext(), "serverPrint");
				POSUtil.setPaidWaterMark(getContext(), isPaidWaterMark);

				FusionToast.toast(getContext(), FusionToast.TOAST_TYPE.SUCCESS);
				previewDialog.dismiss();
			}
		});
	}

	/**
	 * Bound through PrintVoucherSettingFragment$PreviewViewHolder_ViewBinding when constructed, so
	 * every listed id must exist in the preview layout.
	 */
	class PreviewViewHolder {
		@BindView(R.id.header_text)
		TextView headerText;
		@BindView(R.id.footer_text)
		TextView footerText;
		@BindView(R.id.save)
		Button saveButton;
		@BindView(R.id.item_name_textView1)
		TextView itemNameTextView1;
		@BindView(R.id.item_name_textView2)
		TextView itemNameTextView2;
		@BindView(R.id.unitperprice_textview)
		TextView unitPerPriceTxt1;
		@BindView(R.id.unitperprice_textview2)
		TextView unitPerPriceTxt2;
		@BindView(R.id.unit_title_textview)
		TextView unitTitleTextView;
		@BindView(R.id.printimage)
		ImageView printImageView;

		PreviewViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private void showFileBrowser() {


		// Asks for any image type. The chosen item's Uri comes back in onActivityResult under
		// FILE_TAG.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, FILE_TAG);


	}

	public byte[] imageData;

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and other request codes are ignored.
		if (requestCode == FILE_TAG && resultCode == Activity.RESULT_OK) {
			try {
				Bitmap selectedImage = null;
				// A null data intent makes this throw, and the catch below only logs it.
				Uri uri = data.getData();
				// On API 28 and above the image is decoded with ImageDecoder. Older versions use
				// MediaStore.Images.Media.getBitmap.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					selectedImage = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContext().getContentResolver(), uri));
					imageButton.setImageBitmap(selectedImage);
					// Keeps the chosen image as bytes from POSUtil.getBytes in the public
					// imageData field.
					imageData = POSUtil.getBytes(selectedImage);
				} else {
					selectedImage = MediaStore.Images.Media.getBitmap(
							getContext().getContentResolver(), uri);
					imageButton.setImageBitmap(selectedImage);
					imageData = POSUtil.getBytes(selectedImage);
					Toast.makeText(getContext(), selectedImage + "OnActivityResult", Toast.LENGTH_SHORT).show();
				}
				// A logo that could not be written is not shown as the logo.
				if (saveImage(selectedImage)) printImageView.setImageBitmap(selectedImage);
				else imageButton.setImageResource(R.drawable.add_image);


			} catch (Exception e) {
				Log.e("File Browser", e.getMessage());
			}
		}
	}

	@SuppressLint("WrongConstant")
	private boolean saveImage(Bitmap finalBitmap) {


		try {
			// Writes the logo to the fixed path and returns true only if every step succeeds. Any
			// exception shows a failure toast and returns false, which makes onActivityResult
			// restore the placeholder.
			String fileLocation = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(fileLocation + "/folder/subfolder");
			// Creates the missing parent folders. mkdirs does nothing harmful when they already
			// exist.
			myDir.mkdirs();
			File file = new File(fileLocation + "/folder/subfolder/printimage.jpg");
			FileOutputStream out = new FileOutputStream(file);
			// Scaling ignores the aspect ratio. For example, an 1200x800 pick becomes 300x300
			// without filtering, then JPEG quality 90 is applied.
			Bitmap logo = Bitmap.createScaledBitmap(finalBitmap, 300, 300, false);
			logo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			// Also adds a copy to the media store. If this throws, the method returns false even
			// though the file at the fixed path was already written.
			MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
			// The 1000 duration literal passed to Toast is why the WrongConstant lint warning is
			// suppressed on this method.
			Toast.makeText(FacebookSdk.getApplicationContext(), "File is Saved in  " + file, 1000).show();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(FacebookSdk.getApplicationContext(), "File is not Saved", 1000).show();
			return false;
		}
	}

}
