/*
 * Lists users for a passcode login, one row per User showing the user name and a fixed role label.
 * The position of a tapped row goes to a LoginVRadapterEventHandler. The description view is
 * hidden on every row, and the divider is hidden only on the last row. Both constructors keep the
 * given list reference, and the second also stores a Context.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterForUserListPasscode extends RecyclerView.Adapter<RVAdapterForUserListPasscode.LoginViewHolder> {
    private Context context;
    List<User> userList;
    //Interface
    private LoginVRadapterEventHandler loginItemClickHandler;

    public RVAdapterForUserListPasscode(List<User> list) {
        userList = list;
    }

    public RVAdapterForUserListPasscode(List<User> list, Context context) {
        userList = list;
        this.context = context;
    }


    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_login, parent, false);
        return new LoginViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, final int position) {
        final User user = userList.get(position);

        holder.username.setText(user.getUserName());
        // Every row shows this same role text, whatever the User.
        holder.role.setText("Waiter");
        holder.description.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is read at tap time without a null check, so
                // setLoginItemClickHandler must be called before any row is tapped.
                loginItemClickHandler.onItemClick(position);
            }
        });


        // With 3 users, position 2 hides the divider while positions 0 and 1 show it; the else
        // branch restores it on recycled holders that last showed the final row.
        if (position == userList.size() - 1)
            holder.separator.setVisibility(View.GONE);
        else
            holder.separator.setVisibility(View.VISIBLE);



    }


    /**
     * Finds each row view once when the row is inflated, so binding only sets text and visibility.
     */
    class LoginViewHolder extends RecyclerView.ViewHolder {
        TextView username, role, description;
        ImageView userPicture;
        View separator;

        LoginViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.user_name);
            role = itemView.findViewById(R.id.device_no);
            description = itemView.findViewById(R.id.user_description);
            userPicture = itemView.findViewById(R.id.userPicture);
            separator = itemView.findViewById(R.id.separator);
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public interface LoginVRadapterEventHandler {
        public void onItemClick(int position);
    }

    public void setLoginItemClickHandler(LoginVRadapterEventHandler loginItemClickHandler) {
        this.loginItemClickHandler = loginItemClickHandler;
    }

}
