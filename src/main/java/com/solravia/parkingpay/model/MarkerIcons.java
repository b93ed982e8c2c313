/*
 * Groups the drawable resource ids for map and list markers, in normal and selected forms, plus a
 * shared placeholder bitmap.
 */
package com.solravia.parkingpay.model;

import android.graphics.Bitmap;

import com.solravia.parkingpay.R;

public class MarkerIcons {
	/**
	 * 地图泊车标注
	 */
	public static int[] mapParkIcons = new int[] {
			R.drawable.icon_map_park_green, R.drawable.icon_map_park_yellow,
			R.drawable.icon_map_park_red, R.drawable.icon_map_park_blue};

	/**
	 * 道路泊车标注
	 */
	public static int[] roadParkIcons = new int[] {
			R.drawable.icon_road_park_green,
			R.drawable.icon_road_park_yellow, R.drawable.icon_road_park_red,
			R.drawable.icon_road_park_blue};

	/**
	 * Like the other arrays of four here, entries follow the green, yellow, red, blue naming
	 * order, so one index picks the same colour in each array.
	 */
	public static int[] parkIcons = new int[] {
		R.drawable.icon_park_green,
		R.drawable.icon_park_yellow, R.drawable.icon_park_red,
		R.drawable.icon_park_blue};
	
	public static int[] roadparkIcons = new int[] {
		R.drawable.icon_roadpark_green,
		R.drawable.icon_roadpark_yellow, R.drawable.icon_roadpark_red,
		R.drawable.icon_roadpark_blue};
	

	
	/**
	 * 地图泊车标注选中
	 */
	public static int[] selectedMapParkIcons = new int[] {
			R.drawable.icon_map_park_sel_green,
			R.drawable.icon_map_park_sel_yellow,
			R.drawable.icon_map_park_sel_red,
			R.drawable.icon_map_park_sel_blue};

	/**
	 * 道路泊车标注选中
	 */
	public static int[] selectedRoadParkIcons = new int[] {
			R.drawable.icon_road_park_sel_green,
			R.drawable.icon_road_park_sel_yellow,
			R.drawable.icon_road_park_sel_red,
			R.drawable.icon_road_park_sel_blue};

	/**
	 * Six entries that all point to the same drawable, so any index from 0 to 5 gives the same
	 * image.
	 */
	public static final int[] popupSelectedIcons = new int[] {
			R.drawable.popuselecte,
			R.drawable.popuselecte,
			R.drawable.popuselecte,
			R.drawable.popuselecte,
			R.drawable.popuselecte,
			R.drawable.popuselecte };
	
	/**
	 * Null until some caller assigns it; nothing in this class sets it.
	 */
	public static Bitmap  placeholder;
}
