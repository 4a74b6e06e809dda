package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

/**
 * Page order of a printed book: the cover, then left and right pages of the spreads.
 */
public class BookPageSorter extends PageSorter {

	public BookPageSorter() {
	}

	@Override
	protected String placeName(int index) {
		if (index == 0) {
			return Res.get("dlog.Cover");
		}
		// Odd places are left pages, even ones right: 1 left, 2 right, 3 left.
		return Res.get(index % 2 == 1 ? "dlog.LeftPage" : "dlog.RightPage");
	}
}
