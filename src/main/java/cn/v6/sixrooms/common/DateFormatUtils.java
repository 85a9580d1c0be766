/*
 * Produces HH:mm strings by formatting a full date and cutting off the date part.
 */
package cn.v6.sixrooms.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
	
	public static String currentHourMinute(){
		Date date = new Date();//系统当前时间
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String succeedTime = dateFormat.format(date);
		// In "yyyy-MM-dd HH:mm:ss", characters 11 to 15 are exactly HH:mm.
		return succeedTime.substring(11, 16);
	}
	
	/**
	 * 把毫秒数转化成时分(HH:mm)
	 * @param timeStamp 毫秒数
	 */
	
	public static String formatTimestamp(String timeStamp){
		// The input must be decimal milliseconds, or parseLong throws NumberFormatException. The
		// result uses the default time zone.
		long lTime = Long.parseLong(timeStamp);
		Date date = new Date(lTime);
		SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm"); 
		String showtime = sdf.format(date).substring(11);
		return showtime;
	}
	
}
