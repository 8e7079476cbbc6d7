// Stand-in for Baidu's search SDK: a found route (distance in metres, duration in seconds, steps).
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private int distance;
    private int duration;
    private List<T> steps;

    protected RouteLine(int distance, int duration, List<T> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
