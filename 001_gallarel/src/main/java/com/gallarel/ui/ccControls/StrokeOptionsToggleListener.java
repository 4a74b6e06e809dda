package com.gallarel.ui.ccControls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Adds an item listener to the stroke checkbox.
 *
 */
final class StrokeOptionsToggleListener implements ItemListener {
	private CCTextArt textArt;
	
	/**
	* Construct a new instance with a reference to the text art control.
	* @param art the control that provides all the services and settings
	*/
	StrokeOptionsToggleListener(CCTextArt art) {
		super();
		textArt = art;
	}

	/**
	* Over-ridden item event processing for the enable checkbox (turns on the style being enabled).
	* 
	* @param e the item event class
	*/
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED and DESELECTED change anything; any other state change leaves the stroke
		// options as they are.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			textArt.enableStrokeOptions(true);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			textArt.enableStrokeOptions(false);
		}
	}
}
