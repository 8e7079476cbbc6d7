/*
 * Point-in-polygon tests for map coordinates. The LatLng overload turns each coordinate into a
 * float PointF and hands the result to a ray-casting routine, which counts how many edges a
 * rightward ray from the point crosses.
 */
package com.tellavel.bjxing.user.utils;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {
    /**
     * 射线法判断是否在多边形内
     *
     * @param point
     * @param pointList
     * @return
     */
    public static boolean PtInPolygon(PointF point, List<PointF> pointList) {
        // An empty vertex list skips the loop and returns false.
        int i = 0;
        //交叉点数量
        int intersectCount = 0;
        while (i < pointList.size()) {
            PointF p1 = pointList.get(i);
            i++;
            // The index wraps with modulo, so the last vertex joins back to the first and closes
            // the polygon.
            PointF p2 = pointList.get(i % pointList.size());
            // 水平边或射线不在该边的纵向范围内
            if (p1.y == p2.y || point.y < Math.min(p1.y, p2.y) || point.y >= Math.max(p1.y, p2.y)) {
                continue;
            }
            // This is the x where the edge meets the point's horizontal line. Example: square
            // (0,0),(2,0),(2,2),(0,2) with point (1,1). The edge (2,0)-(2,2) gives 2, which is
            // greater than 1 and counts. The edge (0,2)-(0,0) gives 0, which does not.
            double xinters = (double) (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (xinters > point.x) {
                intersectCount++;
            }
        }
        // An odd count means inside. The square example counts 1 crossing, so the result is true.
        return intersectCount % 2 == 1;
    }


    /**
     * Latitude becomes x and longitude becomes y. Both are cast to float, so coordinates lose
     * precision before the test.
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> vertexs) {
        List<PointF> pointList = new ArrayList<>();
        for (LatLng latLng : vertexs) {
            pointList.add(new PointF((float) latLng.latitude, (float) latLng.longitude));
        }
        PointF p0 = new PointF((float) point.latitude, (float) point.longitude);
        return PtInPolygon(p0, pointList);
    }
}
