/*
 * Lists AddressItem entries for picking an address, using the item_choose_address_list layout.
 * Each row shows the receiver, the phone, a default-or-label badge and a space-joined address.
 * Taps go to one OnItemClick callback with type 1 for the row or 2 for tv_update, together with
 * the position captured at bind time.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.AddressItem;

import java.util.List;

public class ChooseAddressListAdapter extends RecyclerView.Adapter<ChooseAddressListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<AddressItem> mData;
    /**
     * Nullable callback read at click time. A null value makes both taps do nothing.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ChooseAddressListAdapter(Context mContext, List<AddressItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_address_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, final int position) {
        AddressItem addressItem = mData.get(position);
        // Hides the separator only on the first row and restores it on the others, since a
        // recycled holder keeps its previous visibility.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        // A missing receiver falls back to the placeholder name, and a missing phone becomes empty
        // text.
        holder.tv_name.setText(addressItem.receiver == null ? "匿名" : addressItem.receiver);
        holder.tv_tel.setText(addressItem.phone == null ? "" : addressItem.phone);
        // The default flag wins over a label. is_default "1" shows the red default badge even when
        // label is set. An empty or null label with no default hides the whole rc_type container.
        if ("1".equals(addressItem.is_default)) {
            holder.tv_type.setText("默认");
            holder.rc_type.setVisibility(View.VISIBLE);
            holder.tv_type.setTextColor(Color.parseColor("#FF0000"));
        } else if (TextUtils.isEmpty(addressItem.label)) {
            holder.rc_type.setVisibility(View.GONE);
        } else {
            holder.rc_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText(addressItem.label);
            holder.tv_type.setTextColor(Color.parseColor("#808080"));
        }
        // Concatenation turns a null field into the text "null". With all fields set, for example
        // "P", "C", "A" and "No. 1", the result is "P C A No. 1".
        String address = "";
        address = address + addressItem.province + " ";
        address = address + addressItem.city + " ";
        address = address + addressItem.area + " ";
        address = address + addressItem.address;
        holder.tv_address.setText(address);
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Type 1 means a tap on the row.
                    onItemClick.onItemClick(1, position);
                }
            }
        });
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Type 2 means a tap on tv_update.
                    onItemClick.onItemClick(2, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. The count follows the list passed to the constructor, which is
        // kept by reference.
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main, rc_type;
        TextView tv_name,tv_tel,tv_type,tv_address,tv_update;
        ImageView iv_choosed;
        View view_line;
        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_update = itemView.findViewById(R.id.tv_update);
            rc_type = itemView.findViewById(R.id.rc_type);
            iv_choosed = itemView.findViewById(R.id.iv_choosed);
        }
    }

    public interface OnItemClick {
        void onItemClick(int type, int position);
    }

}
