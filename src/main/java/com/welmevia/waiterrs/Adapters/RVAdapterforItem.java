/*
 * Shows stock items as tiles with the item name and a photo that Picasso loads from local storage,
 * falling back to a default drawable. A tap on a tile passes its view and position to the optional
 * item click listener. UpdateData replaces one item and redraws only its tile.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class RVAdapterforItem extends RecyclerView.Adapter<RVAdapterforItem.MyViewHolder> {


    private List<VStock> itemList;
    private Context context;

    private OnItemClickListener mItemClickListener;
    private int rowIndex = 0;

    /**
     * Keeps the given list itself, along with the context that Picasso and the external files
     * directory lookup need.
     */
    public RVAdapterforItem(List<VStock> itemList,  Context context) {
        this.itemList = itemList;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String name = itemList.get(position).getStockName();
        holder.itemNameTextView.setText(name);
        for (int i=0;i<itemList.size();i++) {
            // An empty photo name goes straight to the default drawable without touching storage.
            if (itemList.get(position).getPhotoName().isEmpty()) {
                Picasso.with(context).load(R.drawable.default_item).resize(600, 500)
                        .into(holder.img);
            } else {
                File f;
                // From Android 10 on, photos are read from the item_image folder under the app's
                // own external files directory. Earlier versions read the item_image folder at the
                // root of the shared storage path.
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q){
                   f = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/item_image/" + itemList.get(position).getPhotoName());
                }else{
                    f = new File("/storage/emulated/0/item_image/" + itemList.get(position).getPhotoName());
                }

                // If no file exists, the default drawable is shown, so a recycled holder does not
                // keep the previous item's image.
                if (f.exists()) {
                    // Every image is resized to 600 by 500 pixels before it is placed in the tile.
                    Picasso.with(context).load(f).resize(600, 500).into(holder.img);
                } else {
                    Picasso.with(context).load(R.drawable.default_item).resize(600, 500).into(holder.img);
                }
            }
        }

            // The position reported is the one captured at this bind, and taps are ignored while
            // no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_item_name)
        TextView itemNameTextView;
        @BindView(R.id.item_card_view)
        CardView cardView;

        @BindView(R.id.item_layout)
        ImageView img;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Stores newData at position and redraws only that tile; the position must be within the list.
     */
    public void UpdateData(int position, VStock newData) {
        itemList.set(position, newData);
        notifyItemChanged(position);
    }



    /**
     * Callback for tile taps, receiving the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }


    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
