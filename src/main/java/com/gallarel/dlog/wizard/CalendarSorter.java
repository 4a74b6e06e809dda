package com.gallarel.dlog.wizard;

import java.text.DateFormatSymbols;

/**
 * Page order of a calendar: one page (or two, with "Calendar_2PageOption") per month from January.
 */
public class CalendarSorter extends PageSorter {

	public CalendarSorter() {
	}

	@Override
	protected String placeName(int index) {
		// With two pages per month, places 0 and 1 are January, 2 and 3 February.
		int month = data != null && Boolean.TRUE.equals(data.get("Calendar_2PageOption")) ? index / 2 : index;
		// Month names of the default locale; the remainder wraps back to January after December.
		return new DateFormatSymbols().getMonths()[month % 12];
	}
}
