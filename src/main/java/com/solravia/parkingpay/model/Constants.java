package com.solravia.parkingpay.model;

public class Constants {
	public static String[] stringValues = new String[] {
			"", "", "", "", "",
			"", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "",
			"", "",
			"", "", "", "",
			"", "", "", "", "", ""
    };
	
	public static int[] intValues = {
		
    };
	
}
