/*
 * Keeps the style dialog's text selection highlighted after its text pane loses focus, by making
 * the caret's selection visible again.
 */
package com.gallarel.dlog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.Caret;

final class TextPaneFocusListener extends FocusAdapter
{
	private AppStyleDialog dialog;

	TextPaneFocusListener( AppStyleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void focusLost( FocusEvent e)
	{
		Caret caret = dialog.jTextPane.getCaret();
		caret.setSelectionVisible(true);
	}
 }
