/*
 * Builds a lowercase pinyin sort key for a name by joining the tokens that PinyinConverter splits
 * it into.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

public class PinyinHelper {
	public static String toPinyin(String name){
		ArrayList<PinyinConverter.Token> list =PinyinConverter.getInstance().tokenize(name);
		StringBuilder sb = new StringBuilder();
    	// A null or empty token list yields an empty string.
    	if(list != null&& list.size() >0){  
    	    for(PinyinConverter.Token oi:list){  
    	    	// tokens of type 2 contribute their converted text, all others their source text
    	    	if( PinyinConverter.Token.PINYIN == oi.type ){    	    		
    	    		sb.append(oi.target);
    	    	}
    	    	else{
    	    		sb.append(oi.source);
    	    	}    	    	
    	    }    	    
    	}
    	// Lowercasing covers both converted and source text, so a token kept as "AB" comes back as
    	// "ab".
    	return sb.toString().toLowerCase();
	}
}
