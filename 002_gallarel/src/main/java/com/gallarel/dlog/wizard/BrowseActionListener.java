/*
 * Forwards action events from the Alternate button to the owning location page's browse handler,
 * holding only that page.
 */
package com.gallarel.dlog.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener implements ActionListener
{
	private USBDriveLocation page;

	BrowseActionListener(USBDriveLocation page)
	{
		this.page = page;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		page.browseBtn_actionPerformed(e);
	}
}
