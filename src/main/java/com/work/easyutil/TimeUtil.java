/*
 * Formats the device's current local time as text: one method gives the hour as HH:00, the other
 * gives hour and minute.
 */
package com.work.easyutil;

import android.text.format.Time;

public class TimeUtil {
	/**
	 * 获得一个小时数大于0小于10用于比较时间
	 */
	@SuppressWarnings("deprecation")
	public static String getTimeUtil(){
		Time t=new Time();
		t.setToNow();
		int hour=t.hour;
		// Pads hours 0 to 9, so 0 gives "00:00" and 9 gives "09:00"; 15 gives "15:00".
		if(hour>=0&&hour<10){
			return "0"+hour+":00";
		}else{
		return hour+":00";
		}
	}
	/**
	 * 获得一个小时数大于0小于10用于显示时间
	 */
	@SuppressWarnings("deprecation")
	public static String getTimeUtils(){
		Time t=new Time();
		t.setToNow();
		int hour=t.hour;
		int min=t.minute;
		String textHour=""+hour;
		String textMin=""+min;
		// Only hour 0 is padded, so 9:05 gives "9:05" and 0:07 gives "00:07"; minutes 0 to 9
		// always get a leading zero.
		if(hour==0){
			textHour="0"+textHour;
		}
		if(min>0&&min<10){
			textMin="0"+textMin;
		}else if(min==0){
			textMin="0"+textMin;
		}
		return textHour+":"+textMin;
	}
}
