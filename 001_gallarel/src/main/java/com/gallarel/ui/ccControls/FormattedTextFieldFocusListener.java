package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;

/**
 * Selects a number field of the text art panel when it gains the focus, and applies the typed
 * value when it loses it, as pressing Enter in the field does.
 */
final class FormattedTextFieldFocusListener implements FocusListener {
	private CCTextArt textArt;

	FormattedTextFieldFocusListener(CCTextArt textArt) {
		this.textArt = textArt;
	}

	public void focusGained(FocusEvent e) {
		((JFormattedTextField) e.getSource()).selectAll();
	}

	public void focusLost(FocusEvent e) {
		// The event carries no action command, so the handler has to tell the fields apart by the
		// source.
		textArt.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}
}
