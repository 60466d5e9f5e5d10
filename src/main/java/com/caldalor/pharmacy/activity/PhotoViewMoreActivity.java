/*
 * Pages through a list of attachments passed as JSON in the "fujianlist" extra, starting at the
 * "position" extra. The current index is held in position. The left and right arrows in onClick
 * move it by one, after which loadCurrent shows that entry's image and showJianTou updates the
 * title and arrow visibility. Entries of type "new_drug_review" hold a numeric drawable resource
 * id, and all others hold a source that Glide loads.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewMoreActivity extends NewBaseActivity {


    @BindView(R.id.photoview)
    PhotoView mImageView;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.text_name)
    TextView textName;

    /**
     * Replaced in initView by the list parsed from the intent; later code checks it for null
     * before indexing.
     */
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();
    /**
     * Index of the entry on screen; onClick keeps it between 0 and size - 1.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_more);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        fujianList = JsonUtils.json2List(getIntent().getStringExtra("fujianlist"), FuJianInitBean.FujianBean.class);

        position = getIntent().getIntExtra("position", 0);

        // Skips loading when the list is empty or the index from the intent is past its end, which
        // leaves the view blank.
        if (fujianList != null && fujianList.size() > 0 && fujianList.size() > position) {
            if ("new_drug_review".equals(fujianList.get(position).type)) {
                // The content string must parse as an int resource id; anything else throws
                // NumberFormatException.
                mImageView.setImageResource(Integer.parseInt(fujianList.get(position).content));
            } else {
                Glide.with(mImageView).load(fujianList.get(position).content).into(mImageView);
            }
        }
        showJianTou();

    }

    /**
     * Sets the title from the entry type; a type matching none of the six strings keeps the
     * previous text. For the arrows, with three entries index 0 hides left and shows right, index
     * 1 shows both, and index 2 hides right.
     */
    void showJianTou() {
        if (fujianList != null && fujianList.size() > 0 && fujianList.size() > position) {
            if ("face".equals(fujianList.get(position).type)) {
                textName.setText("面诊");
            }
            if ("tongue".equals(fujianList.get(position).type)) {
                textName.setText("舌诊");
            }
            if ("visiting".equals(fujianList.get(position).type)) {
                textName.setText("就诊");
            }

            if ("cf_img".equals(fujianList.get(position).type)) {
                textName.setText("历史病历");
            }
            if ("check_report".equals(fujianList.get(position).type)) {
                textName.setText("检查检验报告");
            }
            if ("sicken".equals(fujianList.get(position).type)) {
                textName.setText("患部");
            }
        }


        if (position > 0) {
            imgLeft.setVisibility(View.VISIBLE);
        } else {
            imgLeft.setVisibility(View.GONE);
        }

        if (position < fujianList.size() - 1) {
            imgRight.setVisibility(View.VISIBLE);
        } else {
            imgRight.setVisibility(View.GONE);
        }
    }

    private void loadCurrent() {
        if ("new_drug_review".equals(fujianList.get(position).type)) {
            // Cancels any Glide load still aimed at this view so it cannot overwrite the resource
            // image set next.
            Glide.with(mImageView).clear(mImageView);
            mImageView.setImageResource(Integer.parseInt(fujianList.get(position).content));
        } else {
            Glide.with(mImageView).load(fujianList.get(position).content).into(mImageView);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * Both arrows recheck the bounds before moving, so a tap on an arrow at the first or last
     * entry leaves position unchanged.
     */
    @OnClick({R.id.img_close, R.id.img_right, R.id.img_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();

                break;
            case R.id.img_left:
                if (position > 0) {
                    position--;
                    loadCurrent();
                    showJianTou();
                }
                break;
            case R.id.img_right:

                if (position < fujianList.size() - 1) {
                    position++;
                    loadCurrent();
                    showJianTou();
                }

                break;

            default:
                break;

        }

    }
}
