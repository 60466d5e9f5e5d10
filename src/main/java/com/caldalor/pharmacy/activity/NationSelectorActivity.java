/*
 * Shows a fixed list of labels in a RecyclerView and hands the one the user taps back to the
 * calling activity as its result. A caller starts it with the intent from createIntent and reads
 * the "nation" extra in its onActivityResult. onCreate binds the view, builds the adapter over the
 * list and wires the click, and the click ends the screen.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.NationListAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NationSelectorActivity extends NewBaseActivity {

    /**
     * Builds the launch intent. The id travels as "INTENT_ID", and because the click handler
     * returns this same intent, the id comes back to the caller with the chosen label.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, NationSelectorActivity.class).putExtra("INTENT_ID", id);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nation_selector_activity);
        // Binding must follow setContentView so that recyclerView can be found, and it must come
        // before initView, which uses recyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        List<String> list = getNations();
        NationListAdapter adapter = new NationListAdapter(mContext, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NationListAdapter.OnItemClick() {
            @Override
            public void onItemClick(String nation) {
                // Reuses the launching intent rather than a new one, so the result holds every
                // extra the caller sent, such as INTENT_ID, plus the picked label under "nation".
                Intent intent = getIntent();
                intent.putExtra("nation", nation);
                // The result code and data are set before finish so that the caller receives them.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns a new list of 56 fixed labels on each call. Their order here is the order shown on
     * screen.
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
