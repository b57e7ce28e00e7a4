/*
 * Normalizes a date string to yyyy-MM-dd by parsing and reformatting it with that pattern; any
 * text after the date part is dropped, and unparsable input gives an empty string.
 */
package com.calvevio.wczg_erp.my_module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormate {
    
	public static String formDate(String datainfo){
		String dateString = "";  
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		try{ 
			Date date = simpleDateFormat.parse(datainfo);  
			dateString = simpleDateFormat.format(date);  
		}catch(ParseException e){  
			e.printStackTrace();  
		}  
		return dateString;
	}
}
