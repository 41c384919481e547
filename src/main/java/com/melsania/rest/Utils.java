package com.melsania.rest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	private Utils() {}

	/**
	 * @param date date to format
	 * @param pattern SimpleDateFormat pattern, for example "dd-MM-yyyy"
	 * @return the date as text in that pattern
	 */
	public static String getSimpleDateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
