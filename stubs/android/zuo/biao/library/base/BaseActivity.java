// Stand-in for ZBLibrary's zuo.biao.library.base.BaseActivity (library not served): an AppCompatActivity
// with the context fields, title view, return button, progress dialog and view lookup the app's screens use.
package zuo.biao.library.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public BaseActivity mContext = this;
    protected BaseActivity context = this;
    /** The layout's title view, id "tvBaseTitle"; null when the layout has none. */
    protected TextView tvBaseTitle;
    private ProgressDialog progressDialog;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    /** Finds the title view and wires the layout's return button (id "ivBaseReturn") to onReturnClick. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvBaseTitle = findView(getResources().getIdentifier("tvBaseTitle", "id", getPackageName()));
        View back = findView(getResources().getIdentifier("ivBaseReturn", "id", getPackageName()));
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReturnClick(v);
                }
            });
        }
    }

    public void onReturnClick(View v) {
        finish();
    }

    public BaseActivity getActivity() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return id == 0 ? null : (V) findViewById(id);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) return;
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(message == null ? "" : message);
                if (!progressDialog.isShowing()) progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
