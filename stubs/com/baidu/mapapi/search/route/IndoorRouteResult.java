// Stand-in for Baidu's search SDK: the answer to an indoor route search (the app only starts driving searches).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
