// Stand-in for ZBLibrary's zuo.biao.library.base.BaseFragment (library not served): a Fragment whose
// onCreateView subclass calls setContentView(layout) and then looks views up with findView/findViewById.
package zuo.biao.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    /** The fragment's root view, set by setContentView. */
    protected View view;
    private LayoutInflater inflater;
    private ViewGroup container;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return view;
    }

    public void setContentView(int layoutResID) {
        view = inflater.inflate(layoutResID, container, false);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) view.findViewById(id);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
