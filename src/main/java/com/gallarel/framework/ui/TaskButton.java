package com.gallarel.framework.ui;

import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A large task button: an icon, a bold label and a smaller description line below it.
 */
public class TaskButton extends JButton {

	public TaskButton(String label, String info, BufferedImage icon) {
		// An HTML label puts the label in bold over a smaller line. A null info leaves that line
		// empty.
		super("<html><b>" + label + "</b><br><font size=-1>" + (info == null ? "" : info) + "</font></html>");
		if (icon != null) {
			setIcon(new ImageIcon(icon));
		}
		setHorizontalAlignment(SwingConstants.LEFT);
		setIconTextGap(10);
		// The base font is plain 12 pt; the bold comes only from the HTML.
		setFont(getFont().deriveFont(Font.PLAIN, 12f));
		setFocusPainted(false);
	}
}
