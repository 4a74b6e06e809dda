package com.gallarel.ui.ccControls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Adds an item listener to the bevel checkbox.
 *
 */
final class BevelEnableListener implements ItemListener {
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance with a reference to the text art control.
	 * @param art the control in charge of the text.
	 */
	BevelEnableListener(CCTextArt art) {
		super();
		textArt = art;
	}
	
	/**
	 * Over-ridden item event processing for the enable checkbox (turns on the style being enabled).
	 * 
	 * @param e the item event class
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED and DESELECTED toggle the bevel options; other state changes are ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			textArt.enableBevelOptions(true);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			textArt.enableBevelOptions(false);
		}
	}
}
