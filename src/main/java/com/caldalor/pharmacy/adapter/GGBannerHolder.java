/*
 * Builds and binds one banner page, showing an image URL with Glide and reporting ad events
 * through the ADManager singleton. Each bind records a display event with code "3" for the page
 * position. A tap records code "4" and then passes the matching material to gg_click. midList and
 * materials must be indexed in step with the banner pages.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.ADManager;
import com.caldalor.pharmacy.model.GGInfoBean;
import com.caldalor.pharmacy.view.banner.holder.MZViewHolder;

import java.util.List;

public class GGBannerHolder implements MZViewHolder<String> {
    /**
     * Set in createView and used by onBind, so createView must run first for this holder.
     */
    private ImageView mImageView;
    String get_p;
    String get_ai;
    List<String> get_midList;
    List<GGInfoBean.AdvInfoBean.MaterialsBean> get_materials;

    public GGBannerHolder(List<String> imgList, String p, String ai, List<String> midList, List<GGInfoBean.AdvInfoBean.MaterialsBean> materials) {
        get_p = p;
        get_ai = ai;
        get_midList = midList;
        get_materials = materials;
    }

    @Override
    public View createView(Context context) {
        View one_open = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
        // 返回页面布局
        mImageView = (ImageView) one_open.findViewById(R.id.banner_image);
        return one_open;
    }

    @Override
    public void onBind(Context context, int position, String data) {

        Glide.with(mImageView)
                .load(data)
                .into(mImageView);

        //上报展示
        ADManager.getInstance().add_md_list("3", get_p, get_ai, get_midList.get(position));

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ADManager.getInstance().add_md_list("4", get_p, get_ai, get_midList.get(position));
                //点击事件
                ADManager.getInstance().gg_click(get_materials.get(position));

            }
        });

    }


}
