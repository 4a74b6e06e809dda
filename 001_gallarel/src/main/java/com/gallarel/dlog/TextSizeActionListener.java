package com.gallarel.dlog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Text size combo listener.
 */
final class TextSizeActionListener implements ActionListener
{
	private AppStyleDialog owner;
	
	TextSizeActionListener(AppStyleDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Updates the text size unless the combo box is still being edited.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// Skips the "comboBoxEdited" event so the size is applied once, on the other event only.
		if(event.getActionCommand().equals("comboBoxEdited") == false)
		{
			owner.setTextSize();
		}
	}

}
