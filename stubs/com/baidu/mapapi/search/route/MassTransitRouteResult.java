// Stand-in for Baidu's search SDK: the answer to a mass-transit route search (the app only starts driving searches).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
