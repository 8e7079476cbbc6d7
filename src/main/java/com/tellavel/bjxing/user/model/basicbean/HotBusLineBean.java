/*
 * Holds one bus line's name, its start and end area names and ids, and its endpoint coordinates,
 * with each coordinate kept as a string.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class HotBusLineBean {
	public String id = "";
	public String name = "";
	public String start_area_name = "";
	public String end_area_name = "";
	public String start_area_id = "";
	public String end_area_id = "";
	public String start_lat = "";
	public String start_lng = "";
	public String end_lat="";
	public String end_lng="";
}
