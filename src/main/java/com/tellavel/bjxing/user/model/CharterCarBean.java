package com.tellavel.bjxing.user.model;

/**
 * A charter car type, one element of the car type list reply.
 */
public class CharterCarBean {
    private int id;
    private String name;
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
