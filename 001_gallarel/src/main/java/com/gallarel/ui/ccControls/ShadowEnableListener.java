package com.gallarel.ui.ccControls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Adds an item listener to the shadow checkbox.
 *
 */
final class ShadowEnableListener implements ItemListener {
	private CCTextArt textArt;
	
	/**
	 * Construct a new instance with a reference to the text art control.
	 * @param art the control in charge of the text.
	 */
	ShadowEnableListener(CCTextArt art) {
		super();
		textArt = art;
	}
	
	/**
	 * Over-ridden item event processing for the enable checkbox (turns on the style being enabled).
	 * 
	 * @param e the item event class
	 */
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED and DESELECTED toggle the shadow options; other state changes are ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			textArt.enableShadowOptions(true);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			textArt.enableShadowOptions(false);
		}
	}
}
