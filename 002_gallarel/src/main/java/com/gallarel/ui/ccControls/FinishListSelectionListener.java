/*
 * Passes every list selection event unchanged to CCFinishEdit.list_valueChanged, including events
 * fired while the selection is still adjusting, because nothing is filtered here.
 */
package com.gallarel.ui.ccControls;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FinishListSelectionListener implements ListSelectionListener
{
	private CCFinishEdit finishEdit;

	FinishListSelectionListener(CCFinishEdit e)
	{
		this.finishEdit = e;
	}

	public final void valueChanged(ListSelectionEvent e)
	{
		finishEdit.list_valueChanged(e);
	}
}
