// Stand-in for SmartRefreshLayout 1.x's OnLoadmoreListener (library not served): called when a pull-up
// at the end of the content is released past the footer.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
