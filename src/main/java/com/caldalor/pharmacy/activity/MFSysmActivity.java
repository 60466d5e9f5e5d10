/*
 * Shows a fixed help list of seven entries in a RecyclerView, each with a title, a subtitle and an
 * article URL, and opens the chosen article in H5WebViewActivity. initView builds the list and
 * attaches the adapter; initData and initEvent do nothing. The inner adapter reads the activity's
 * list field directly, so list order decides both what each row shows and which of seven icons it
 * gets.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.MFsysmItem;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class MFSysmActivity extends NewBaseActivity {
    private RecyclerView rvSm;
    private SMListAdapter listAdapter;

    /**
     * Shared with SMListAdapter, which indexes into it on every bind. The shown code fills it once
     * in initView and never changes it afterwards.
     */
    private List<MFsysmItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysm);
        ButterKnife.bind(this);
        this.initView();
        this.initData();
        this.initEvent();
    }

    @Override
    public void initView() {


        // Entries are added in display order. An entry's position also selects its icon in
        // onBindViewHolder, so inserting or reordering entries here shifts the icons.
        MFsysmItem item1 = new MFsysmItem();
        item1.title = "下载专属码";
        item1.content = "快速获取，一键下载专属码";
        item1.url = "https://mp.weixin.qq.com/s/2AYCJcjJoYhsiid05yOgFQ";
        list.add(item1);
        MFsysmItem item2 = new MFsysmItem();
        item2.title = "开方操作";
        item2.content = "掌握技巧，轻松完成开方 ";
        item2.url = "https://mp.weixin.qq.com/s/MgT8qfsv8oF6PrskiTY-Nw";
        list.add(item2);
        MFsysmItem item3 = new MFsysmItem();
        item3.title = "审核操作";
        item3.content = "规范流程，做好审方操作";
        item3.url = "https://mp.weixin.qq.com/s/CrlD_6LkJEr_qx6E_TD5vw";
        list.add(item3);
        MFsysmItem item4 = new MFsysmItem();
        item4.title = "下载保存处方";
        item4.content = "便捷操作，下载保存处方";
        item4.url = "https://mp.weixin.qq.com/s/9wNDOc5dohjZGBVQeIZdxA";
        list.add(item4);
        MFsysmItem item5 = new MFsysmItem();
        item5.title = "如何门店认证";
        item5.content = "详细指南，快速门店认证";
        item5.url = "https://mp.weixin.qq.com/s/TgDWMTOIXAX0dT_zCAPKjQ";
        list.add(item5);
        MFsysmItem item6 = new MFsysmItem();
        item6.title = "如何添加账号";
        item6.content = "简单几步，学会添加账号";
        item6.url = "https://mp.weixin.qq.com/s/JU7G03yxI5FM7rhzm_flYQ";
        list.add(item6);
        MFsysmItem item7 = new MFsysmItem();
        item7.title = "如何升级版本";
        item7.content = "更多功能，解锁版本升级";
        item7.url = "https://mp.weixin.qq.com/s/BzxBS1rKDvSUF6A1oALfPg";
        list.add(item7);
        // The adapter is attached only after all seven items are added, so its first item count is
        // already 7 and no change notification is needed.
        rvSm = findViewById(R.id.rv_sm);
        listAdapter = new SMListAdapter();
        rvSm.setAdapter(listAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * Declared as an inner class so it can use the activity's list, mContext and startActivity
     * without holding its own copies.
     */
    public class SMListAdapter extends RecyclerView.Adapter<SMListAdapter.RVViewHolder> {


        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sysm_list, parent, false);
            return new RVViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RVViewHolder holder, final int position) {
            // Marking the holder non-recyclable stops it from being reused for another position,
            // at the cost of inflating a fresh row whenever one is needed.
            holder.setIsRecyclable(false);
            final MFsysmItem item = list.get(position);
            // Each position maps to the drawable numbered one higher: position 0 gets
            // ic_sysm_img_1 and position 6 gets ic_sysm_img_7. A position of 7 or more matches no
            // branch and keeps the image set by the row layout.
            if (position == 0) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_1);
            }
            if (position == 1) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_2);
            }
            if (position == 2) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_3);
            }
            if (position == 3) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_4);
            }
            if (position == 4) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_5);
            }
            if (position == 5) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_6);
            }
            if (position == 6) {
                holder.img_left.setImageResource(R.drawable.ic_sysm_img_7);
            }
            holder.tv_title.setText(item.title);
            holder.tv_title2.setText(item.content);

            // item is captured on each bind, so a tap on a row opens that row's own title and URL.
            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(MFSysmActivity.this, H5WebViewActivity.class);
                    // The title and URL are passed as string extras under the keys TITLE and URL.
                    intent.putExtra("TITLE", item.title);
                    intent.putExtra("URL", item.url);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // list is assigned at its declaration, so this returns 0 only if that field were later
            // set to null.
            if (list != null)
                return list.size();
            else
                return 0;
        }

        class RVViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout lay_item;
            TextView tv_title, tv_title2;
            ImageView img_left;

            /**
             * Each holder looks up its four child views once, when it is created, so each bind
             * only has to set their content.
             */
            public RVViewHolder(View itemView) {
                super(itemView);
                lay_item = (RelativeLayout) itemView.findViewById(R.id.lay_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_title2 = itemView.findViewById(R.id.tv_title2);
                img_left = (ImageView) itemView.findViewById(R.id.img_left);
            }
        }

    }
}
