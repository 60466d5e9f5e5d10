/*
 * Renders AddressItem entries as address rows with the receiver, the phone, a tag badge and a
 * one-line address built from the province, city, area and street fields. Each bind resets every
 * view it touches, because holders are recycled. Taps go to a single OnItemClick callback with a
 * type code, 1 for the whole row and 2 for the tv_update view, and both carry the bound position.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.AddressItem;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<AddressItem> mData;
    /**
     * Nullable. Both click handlers check it at the moment of the click.
     */
    private OnItemClick onItemClick;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public AddressListAdapter(Context mContext, List<AddressItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, final int position) {
        AddressItem addressItem = mData.get(position);
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        // A null receiver shows the fixed placeholder text, and a null phone clears the view so
        // that text from a recycled row does not remain.
        holder.tv_name.setText(addressItem.receiver == null ? "匿名" : addressItem.receiver);
        holder.tv_tel.setText(addressItem.phone == null ? "" : addressItem.phone);
        // The badge is chosen in order. If is_default equals "1", the default text is shown in
        // red. Otherwise a non-empty label is shown in grey. With neither, the badge container is
        // hidden. For example, is_default "0" with label "Home" gives a grey "Home" badge.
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
        // Parts are joined with single spaces. String concatenation appends a null part as the
        // text "null", so province "A" with a null city gives "A null ...".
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
                    // Type 1 means the row itself was tapped.
                    onItemClick.onItemClick(1, position);
                }
            }
        });
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Type 2 means the tv_update view was tapped. The listener tells the two apart
                    // by this first argument.
                    onItemClick.onItemClick(2, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main, rc_type;
        TextView tv_name,tv_tel,tv_type,tv_address,tv_update;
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
        }
    }

    public interface OnItemClick {
        void onItemClick(int type, int position);
    }

}
