/*
 * Supplies an image options dialog whose extra options area holds no controls: an empty panel with
 * a null layout, one pixel tall.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.dlog.ImageOptionsDialog;
import com.gallarel.model.ImageObject;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

final class SpacerImageOptionsDialog extends ImageOptionsDialog
{
  SpacerImageOptionsDialog(CCImageEdit i, JFrame parent, ImageObject object)
  {
    super(parent, object);
  }

  protected final JPanel getOptionsPanel()
  {
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(null);

    // The width is 20 pixels less than imageOptionsPanel's preferred width, so that panel must
    // already exist here; a height of 1 keeps the area almost invisible.
    Dimension dim = new Dimension(imageOptionsPanel.getPreferredSize().width - 20, 1);
    optionsPanel.setSize(dim);
		optionsPanel.setPreferredSize(dim);
		return optionsPanel;
  }
}
