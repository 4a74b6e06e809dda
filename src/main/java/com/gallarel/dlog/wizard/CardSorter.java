package com.gallarel.dlog.wizard;

import com.gallarel.renderer.ExportJpegImagesWorker.ExportType;
import com.gallarel.util.Res;

/**
 * Page order of a folded card: front, inside left, inside right, back.
 */
public class CardSorter extends PageSorter {

	private static final String[] PLACES = {"dlog.CardFront", "dlog.CardInsideLeft", "dlog.CardInsideRight", "dlog.CardBack"};

	public CardSorter(ExportType type) {
	}

	@Override
	protected String placeName(int index) {
		// Places repeat every four entries: the fifth is a front again.
		return Res.get(PLACES[index % PLACES.length]);
	}
}
