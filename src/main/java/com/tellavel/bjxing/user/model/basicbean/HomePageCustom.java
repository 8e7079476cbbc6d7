/*
 * Holds one configurable home-page entry, with an int id and string fields for area, type, name,
 * status, code, URL and sequence.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class HomePageCustom {
	public int id = 0;
	public String area_id = "";
	public String create_date = "";
	public String type = "";
	public String model_name = "";
	public String status = "";
	public String code = "";
	public String url = "";
	public String seq = "";
}
