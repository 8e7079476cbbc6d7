// Stand-in for Baidu's map SDK: what an overlay to add to the map looks like.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
