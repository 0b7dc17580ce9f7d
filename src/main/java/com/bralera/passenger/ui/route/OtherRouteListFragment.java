package com.bralera.passenger.ui.route;

import com.bralera.passenger.base.TFBaseFragment;

/**
 * 他人行程列表页
 * <p>
 * Only declared by NewRouteListActivity; no screen creates or shows it, so it has no layout and
 * no content of its own (installViews makes no view).
 */
public class OtherRouteListFragment extends TFBaseFragment {

    @Override
    public void installViews() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
