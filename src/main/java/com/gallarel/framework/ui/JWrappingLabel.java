package com.gallarel.framework.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text word-wraps to the width it is given.
 */
public class JWrappingLabel extends JTextArea {

	public JWrappingLabel(String text) {
		super(text);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setBorder(null);
		// Uses the label font and colour, because a text area's own defaults differ.
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}
}
