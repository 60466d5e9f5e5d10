/*
 * Lets the user drill down from a province list to a city list to a district list and hands the
 * three chosen region ids and names back to the caller as an activity result. Each level is
 * fetched from the server and loaded into the one shared `list`, which the adapter shows.
 * `list_type` records which level is on screen, so the same item-click handler knows whether to
 * load the next level or finish. The level, title and rows change only when a load succeeds with
 * data, so a failed or empty reply leaves the previous level on screen.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.AddrListAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.AddrItem;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CitySelectorActivity extends NewBaseActivity {
    /**
     * Chosen province, city and district ids and names, kept across the three loads and filled in
     * as each level is tapped; all six are written into the result only after the district tap.
     */
    String province_id;
    String province_name;
    String city_id;
    String city_name;
    String area_id;
    String area_name;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AddrListAdapter mAdapter;
    /**
     * Backing rows for the adapter; every load clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private List<AddrItem> list = new ArrayList<>();
    /**
     * Level on screen: 1 province, 2 city, anything else district; set only in the matching load's
     * success branch.
     */
    int list_type = 1;

    /**
     * The id travels under INTENT_ID; because the result is written into the launching intent, it
     * comes back to the caller along with the selection.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, CitySelectorActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selector_activity);
        ButterKnife.bind(this);
        // Order matters: `initView` creates `mAdapter`, which `initData` relies on when the first
        // province reply arrives.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mAdapter = new AddrListAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AddrListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Drops taps that come too close together, so one double tap cannot start two
                // loads for the same level.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                // The next level is requested with the tapped item's region id, but `list_type`
                // stays unchanged until that reply succeeds, so tapping again after a failed load
                // retries the same step.
                if (list_type == 1) {
                    province_id = list.get(position).getRegion_id();
                    province_name = list.get(position).getRegion_name();
                    loadCityList(list.get(position).getRegion_id());
                } else if (list_type == 2) {
                    city_id = list.get(position).getRegion_id();
                    city_name = list.get(position).getRegion_name();
                    loadAreaList(list.get(position).getRegion_id());
                } else {
                    area_id = list.get(position).getRegion_id();
                    area_name = list.get(position).getRegion_name();
                    // Reuses the launching intent as the result, so extras the caller sent stay on
                    // it next to the six region values.
                    Intent data = getIntent();
                    data.putExtra("province_id", province_id);
                    data.putExtra("province_name", province_name);
                    data.putExtra("city_id", city_id);
                    data.putExtra("city_name", city_name);
                    data.putExtra("area_id", area_id);
                    data.putExtra("area_name", area_name);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the first level; only called from `initData`, so it never reloads when the user is
     * deeper in the chain.
     */
    private void loadProvinceList() {
        showProgressDialog("加载中...");
        NetTool.getApi().getProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<AddrItem>>>() {
                    @Override
                    public void onData(BaseResp<List<AddrItem>> resp) {
                        dismissProgressDialog();
                        // A reply counts only when status is "success" and encode is "200" and
                        // data is non-null; otherwise only the dialog is dismissed and nothing on
                        // screen changes.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                mTvTitle.setText("常住地区");
                                list_type = 1;
                                list.clear();
                                list.addAll(resp.data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // The base observer handles the error first; the dialog must still be
                        // dismissed here or it would stay up.
                        super.onError(th);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Same flow as the province load, but keyed by the chosen province's region id and moving the
     * screen to level 2.
     */
    private void loadCityList(String regionId) {
        showProgressDialog("加载中...");
        NetTool.getApi().getCitys(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<AddrItem>>>() {
                    @Override
                    public void onData(BaseResp<List<AddrItem>> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                mTvTitle.setText("所在市");
                                list_type = 2;
                                list.clear();
                                list.addAll(resp.data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Loads districts for the chosen city; after it succeeds `list_type` is 3, so the next tap
     * finishes with the result.
     */
    private void loadAreaList(String regionId) {
        showProgressDialog("加载中...");
        NetTool.getApi().getAreas(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<AddrItem>>>() {
                    @Override
                    public void onData(BaseResp<List<AddrItem>> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                mTvTitle.setText("所在区");
                                list_type = 3;
                                list.clear();
                                list.addAll(resp.data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initData() {
        loadProvinceList();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds and returns a fresh local list of 56 fixed strings on each call; the local `list`
     * shadows the field, so the adapter's rows are not touched.
     */
    private List<String> getNations() {
        List<String> list = new ArrayList<>();
        list.add("汉族");
        list.add("壮族");
        list.add("满族");
        list.add("回族");
        list.add("苗族");
        list.add("维吾尔族");
        list.add("土家族");
        list.add("彝族");
        list.add("蒙古族");
        list.add("藏族");
        list.add("布依族");
        list.add("侗族");
        list.add("瑶族");
        list.add("朝鲜族");
        list.add("白族");
        list.add("哈尼族");
        list.add("哈萨克族");
        list.add("黎族");
        list.add("傣族");
        list.add("畲族");
        list.add("傈僳族");
        list.add("仡佬族");
        list.add("东乡族");
        list.add("高山族");
        list.add("拉祜族");
        list.add("水族");
        list.add("佤族");
        list.add("纳西族");
        list.add("羌族");
        list.add("土族");
        list.add("仫佬族");
        list.add("锡伯族");
        list.add("柯尔克孜族");
        list.add("达斡尔族");
        list.add("景颇族");
        list.add("毛南族");
        list.add("撒拉族");
        list.add("布朗族");
        list.add("塔吉克族");
        list.add("阿昌族");
        list.add("普米族");
        list.add("鄂温克族");
        list.add("怒族");
        list.add("京族");
        list.add("基诺族");
        list.add("德昂族");
        list.add("保安族");
        list.add("俄罗斯族");
        list.add("裕固族");
        list.add("乌孜别克族");
        list.add("门巴族");
        list.add("鄂伦春族");
        list.add("独龙族");
        list.add("塔塔尔族");
        list.add("赫哲族");
        list.add("珞巴族");
        return list;
    }

}
