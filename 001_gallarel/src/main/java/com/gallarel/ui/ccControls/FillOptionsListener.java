/*
 * Turns the text-art fill options on when the watched item becomes selected and off when it is
 * deselected, by calling enableFillOptions on the given CCTextArt.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FillOptionsListener implements ItemListener {
	private CCTextArt textArt;

	FillOptionsListener(CCTextArt textArt) {
		this.textArt = textArt;
	}

	public final void itemStateChanged(ItemEvent ie) {
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			textArt.enableFillOptions(true);
		} else if (ie.getStateChange() == ItemEvent.DESELECTED) {
			textArt.enableFillOptions(false);
		}
	}
}
