package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's MessageListAdapter. Position 0 is the (empty) header, so message i is at position i + 1.
 * Text and tips rows are drawn here; custom messages go to the MessageLayout's IOnCustomMessageDrawListener.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private final MessageLayout messageLayout;

    public MessageListAdapter(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public MessageInfo getItem(int position) {
        return position < 1 || position > dataSource.size() ? null : dataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return dataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new View(parent.getContext()) : new Row(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInfo info = getItem(position);
        if (info == null) {
            return;
        }
        Row row = (Row) holder.itemView;
        row.removeAllViews();
        boolean tips = info.getMsgType() == MessageInfo.MSG_TYPE_TIPS;
        row.gravity = tips ? Gravity.CENTER_HORIZONTAL : info.isSelf() ? Gravity.END : Gravity.START;
        IOnCustomMessageDrawListener drawer = messageLayout.getOnCustomMessageDrawListener();
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && drawer != null) {
            drawer.onDraw(row, info);
            return;
        }
        // A row here holds only the text bubble, with no avatar, nickname, time or send status of
        // the kind the real kit draws.
        TextView text = new TextView(row.getContext());
        text.setText(String.valueOf(info.getExtra()));
        if (tips) {
            text.setTextColor(Color.GRAY);
        } else {
            text.setPadding(24, 16, 24, 16);
            text.setBackgroundColor(info.isSelf() ? 0xFF9EEA6A : Color.WHITE);
        }
        row.addMessageContentView(text);
    }

    static class Row extends FrameLayout implements ICustomMessageViewGroup {
        int gravity;

        Row(Context context) {
            super(context);
            setPadding(16, 12, 16, 12);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
    }
}
