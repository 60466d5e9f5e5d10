/*
 * Displays a chat record as one time header row followed by one row per ChatBean message. Position
 * 0 always maps to the time layout showing mTime, and position n maps to mData element n-1, so
 * getItemCount adds one to the list size. Message rows show the avatar and name, then either a
 * text bubble styled by sender or a Glide-loaded image whose tap goes to addListener.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.ChatBean;

import java.util.List;

public class ChatRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ChatBean> mData;
    /**
     * Text for the header row. setmTime changes it, but the header shows the new value only after
     * that row is rebound.
     */
    private String mTime = "";
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. Any type
     * other than TIME_ITEM_TYPE inflates the message layout.
     */
    private static final int OTHER_ITEM_TYPE= 0;//其他人布局
    private static final int TIME_ITEM_TYPE= 1;//时间布局

    public ChatRecordAdapter(Context mContext, List<ChatBean> mData,String time) {
        this.mContext = mContext;
        this.mData = mData;
        this.mTime = time;
    }

    public void setmTime(String time){
        this.mTime = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TIME_ITEM_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record_time, parent, false);
            return new TimeViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record_other_layout, parent, false);
            return new OtherViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof OtherViewHolder) {
            // With a null or empty list, getItemCount is 1, so only the header at position 0 is
            // bound.
            if (CollectionUtils.isEmpty(mData)) return;
            // The index is shifted by one because position 0 is the header. For example, position
            // 3 binds mData index 2.
            ChatBean chatBean=mData.get(i-1);
            Glide.with(mContext).load(chatBean.sender_avatar).into(((OtherViewHolder) viewHolder).iv_head);
            ((OtherViewHolder) viewHolder).tv_name.setText(chatBean.name);
            if ("text".equals(chatBean.message_type)){
                ((OtherViewHolder) viewHolder).tv_msg.setText(chatBean.message_content);
                // A sender other than doctor or customer leaves the bubble background as the
                // holder last had it.
                if ("doctor".equals(mData.get(i-1).sender)){
                    ((OtherViewHolder) viewHolder).tv_msg.setBackgroundResource(R.drawable.radios_blue_im_bg_doctor);
                }else if ("customer".equals(mData.get(i-1).sender)){
                    ((OtherViewHolder) viewHolder).tv_msg.setBackgroundResource(R.drawable.radios_white_im_bg);
                }
                ((OtherViewHolder) viewHolder).tv_msg.setVisibility(View.VISIBLE);
                ((OtherViewHolder) viewHolder).iv_msg.setVisibility(View.GONE);
            }else if ("image".equals(chatBean.message_type)){
                // Image messages load the picture from real_avatar and hide the text view, so only
                // the image shows.
                Glide.with(mContext).load(chatBean.real_avatar).into(((OtherViewHolder) viewHolder).iv_msg);
                ((OtherViewHolder) viewHolder).iv_msg.setVisibility(View.VISIBLE);
                ((OtherViewHolder) viewHolder).iv_msg.setOnClickListener(view -> {addListener(chatBean);});
                ((OtherViewHolder) viewHolder).tv_msg.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TimeViewHolder) {
            ((TimeViewHolder) viewHolder).tv_time.setText(mTime);
        }
    }

    /**
     * Receives the tapped image message. The body is empty, so taps do nothing unless a subclass
     * overrides this method.
     */
    public void addListener(ChatBean chatBean){
    }

    @Override
    public int getItemCount() {
        // Adds one extra row for the time header. A null list still yields the header alone.
        return mData == null ? 1 : mData.size() + 1;
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head,iv_msg;
        TextView tv_name,tv_msg;
        public OtherViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            iv_msg = itemView.findViewById(R.id.iv_msg);
        }
    }

    class SelfViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head,iv_msg;
        TextView tv_name,tv_msg;
        public SelfViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            iv_msg = itemView.findViewById(R.id.iv_msg);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    //判断item类型
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the time header. Every other position is a message row.
        int itemType = OTHER_ITEM_TYPE;
        if (position == 0) {
            itemType = TIME_ITEM_TYPE;//时间
        }else {
            itemType = OTHER_ITEM_TYPE;//信息
        }
        return itemType;
    }
}
