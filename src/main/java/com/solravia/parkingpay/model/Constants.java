/*
 * Holds two public static, non-final lookup arrays: a string table of 36 entries and an int array
 * with no entries.
 */
package com.solravia.parkingpay.model;

public class Constants {
	public static String[] weatherNames = new String[] {
			"", "", "", "", "",
			"", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "",
			"", "",
			"", "", "", "",
			"", "", "", "", "", ""
    };
	
	public static int[] weatherIcons = {
		
    };
	
}
