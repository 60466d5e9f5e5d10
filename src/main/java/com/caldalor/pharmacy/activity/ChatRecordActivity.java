/*
 * Shows the paged message history for one check-in, named by the intent extra "check_in_id".
 * onCreate binds the views, initView wires the adapter and the pull-to-refresh and load-more
 * listeners, and initData starts the first load. Every load goes through loadList, which requests
 * the page held in page with 15 rows per page. On the main thread the reply replaces the list for
 * page 1 and is appended for later pages. Both pull gestures set is_refresh and each request end
 * clears it; while it is set, touches on the list are blocked.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.ChatRecordAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ChatBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息记录页
 */
public class ChatRecordActivity extends NewBaseActivity {
  @BindView(R.id.rv_chat_record)
  RecyclerView rv_chat_record;
  @BindView(R.id.refresh)
  SmartRefreshLayout mRefresh;

  private ChatRecordAdapter chatRecordAdapter;
  private List<ChatBean> chatRecordList = new ArrayList<>();
  private String chatRecordTime = "";
  private int page = 1;
  private int limit = 15;
  private boolean is_refresh = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_record);
    ButterKnife.bind(this);
    initView();
    initData();
    initEvent();
  }

  @Override
  public void initView() {
    super.initView();
    // The adapter is given chatRecordList and the initial empty time. loadList later changes that
    // list, passes the new time through setmTime and calls notifyDataSetChanged. Tapping an item
    // with a non-empty real_avatar opens that image in PhotoViewActivity with deleting turned off.
    chatRecordAdapter = new ChatRecordAdapter(this, chatRecordList, chatRecordTime) {
      @Override
      public void addListener(ChatBean item) {
        if (!StringUtils.isEmpty(item.real_avatar)){
          Intent intent = new Intent(ChatRecordActivity.this, PhotoViewActivity.class);
          intent.putExtra("PATH", item.real_avatar);
          intent.putExtra("can_del", false);
          startActivity(intent);
        }
      }
    };
    rv_chat_record.setAdapter(chatRecordAdapter);
    rv_chat_record.setLayoutManager(new LinearLayoutManager(this));

    // Pull-down resets to page 1 so the reply replaces the list instead of being appended. Passing
    // false skips the progress dialog.
    mRefresh.setOnRefreshListener(refreshLayout -> {
      is_refresh = true;
      page = 1;
      loadList(false);
    });
    mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshLayout) {
        is_refresh = true;
        // page is advanced before the request, and a failed request steps it back so the same page
        // is asked for next time. Example: at page 2, load-more asks for page 3; on an error page
        // returns to 2.
        page++;
        loadList(false);
      }
    });

    // Returning true consumes the touch, so the list ignores scrolls and taps while is_refresh is
    // true.
    rv_chat_record.setOnTouchListener((v, event) -> {
      if (is_refresh) {
        return true;
      }
      return false;
    });
  }

  @Override
  public void initData() {
    super.initData();
    // true shows the "加载中" progress dialog, which only this initial load does.
    loadList(true);
  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  /**
   * 加载消息记录列表
   */
  private void loadList(boolean is_load) {
    if (is_load) {
      showProgressDialog("加载中");
    }
    // The id is read from the intent on every call; a missing extra gives null, which is still
    // sent with the request.
    String check_in_id = getIntent().getStringExtra("check_in_id");
    Log.e("ChatRecordActivity", "loadList check_in_id: " + check_in_id);

    // page and limit are sent as strings. subscribeOn io runs the call off the main thread, and
    // observeOn mainThread lets the callbacks touch views.
    NetTool.getApi().im_message_list(
            check_in_id, String.valueOf(page), String.valueOf(limit))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseResp<List<ChatBean>>>() {

              @Override
              public void onData(BaseResp<List<ChatBean>> result) {
                dismissProgressDialog();
                is_refresh = false;
                // Both finish calls run whichever gesture started the load, so the active
                // indicator always stops.
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
                // A reply counts as data only with status "success", encode "200" and non-null
                // data; anything else goes to the failure branch.
                if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                  if (page == 1) {
                    chatRecordList.clear();
                  }
                  chatRecordList.addAll(result.data);
                  // The check_in_time from the reply replaces chatRecordTime and is handed to the
                  // adapter before the redraw.
                  chatRecordTime = result.check_in_time;
                  chatRecordAdapter.setmTime(chatRecordTime);
                  chatRecordAdapter.notifyDataSetChanged();

                  // When the list is empty after this reply, the refresh layout and the list
                  // inside it are hidden.
                  if (chatRecordList.size() == 0) {
                    mRefresh.setVisibility(View.GONE);
                  } else {
                    mRefresh.setVisibility(View.VISIBLE);
                  }

                } else {
                  // Undoes the load-more increment. Page 1 is never decremented, so page stays at
                  // least 1.
                  if (page > 1) {
                    page--;
                  }
                  ToastUtils.showLong(result.msg);
                }
              }

              @Override
              public void onError(Throwable e) {
                // BaseObserver's own error handling runs first, then the same cleanup and page
                // rollback as the failure branch of onData.
                super.onError(e);
                dismissProgressDialog();
                is_refresh = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
                if (page > 1) {
                  page--;
                }
                ToastUtils.showLong(e.getMessage());
              }
            });
  }
}
