package com.gallarel.dlog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.Caret;

/**
* Listener that keeps the text pane's selection visible when focus is lost.
*/

final class CaretFocusListener extends FocusAdapter
{
	/**
	 * Keeps the dialog that owns the text pane; its selection is made visible again whenever focus
	 * leaves.
	 */
	private AppStyleDialog dialog;
	
	/**
	*Constructor that copies the containing object reference.
	*/
	
	CaretFocusListener(AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	*Makes the caret's selection visible.
	*/
	
	public final void focusLost(FocusEvent event)
	{
		// The default caret hides the selection when its component loses focus, so without this
		// the highlighted text would vanish.
		Caret caret = dialog.jTextPane.getCaret();
			
		caret.setSelectionVisible(true);
	} //focusLost()
} //CaretFocusListener
