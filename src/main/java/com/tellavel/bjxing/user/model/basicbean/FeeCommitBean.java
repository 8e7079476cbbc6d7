/*
 * Holds one fee line for submission: a name, a unit price, a count and a total, all set and read
 * through plain accessors.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class FeeCommitBean {
    private String fee_name="";
    private int fee_price=0;
    private int fee_num=0;  
    /**
     * Stored on its own and never derived: with price 5 and count 3, total_fee stays 0 until
     * setTotal_fee is called.
     */
    private int total_fee=0;

    public void setFee_name(String fee_name){
    	this.fee_name=fee_name;
    }
    public String getFee_name(){
    	return fee_name;
    }
    public void setFee_price(int fee_price){
    	this.fee_price=fee_price;
    }
    public int getFee_price(){
    	return fee_price;
    }
    public void setFee_num(int fee_num){
    	this.fee_num=fee_num;
    }
    public int getFee_num(){
    	return fee_num;
    }
    public void setTotal_fee(int total_fee){
    	this.total_fee=total_fee;
    }
    public int getTotal_fee(){
    	return total_fee;
    }

}
