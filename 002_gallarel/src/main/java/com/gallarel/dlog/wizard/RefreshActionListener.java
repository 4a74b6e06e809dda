/*
 * Forwards action events from the Refresh button to the owning location page's refresh handler,
 * holding only that page.
 */
package com.gallarel.dlog.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener
{
	private USBDriveLocation page;

	RefreshActionListener(USBDriveLocation page)
	{
		this.page = page;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		page.refreshBtn_actionPerformed(e);
	}
}
