/*
 * Forwards each action event unchanged to applyBtn_actionPerformed on the CCFinishEdit given at
 * construction, so the handling stays in that editor.
 */
package com.gallarel.ui.ccControls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinishApplyListener implements ActionListener
{
	private CCFinishEdit finishEdit;

	FinishApplyListener(CCFinishEdit e)
	{
		this.finishEdit = e;
	}

	public final void actionPerformed(ActionEvent e)
	{
		finishEdit.applyBtn_actionPerformed(e);
	}
}
