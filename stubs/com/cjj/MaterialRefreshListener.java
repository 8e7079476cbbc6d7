// Stand-in for MaterialRefreshLayout's listener (com.cjj, not served): see MaterialRefreshLayout.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
