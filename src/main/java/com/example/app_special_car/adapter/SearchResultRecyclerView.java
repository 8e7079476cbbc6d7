/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.app_special_car.adapter;

public class SearchResultRecyclerView {}
