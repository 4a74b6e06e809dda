/*
 * Builds a header banner whose title, message and icon can be changed after construction through
 * the setters; the message area reports a height that follows its wrapped text.
 */
package com.gallarel.dlog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * White banner at the top of a dialog: a bold title, a wrapped message under it and an icon on the
 * right.
 */
public class DialogHeaderPanel extends JPanel {

	private JLabel titleLabel = new JLabel();
	private JTextArea messageArea = new JTextArea();
	private JLabel iconLabel = new JLabel();

	public DialogHeaderPanel(String title, String message, Icon icon) {
		super(new BorderLayout(10, 4));
		setBackground(Color.white);
		// A one-pixel bottom line in the look and feel's shadow colour, with padding inside it.
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("controlShadow")),
				BorderFactory.createEmptyBorder(8, 12, 8, 8)));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
		messageArea.setEditable(false);
		messageArea.setFocusable(false);
		// Transparent so the white panel shows behind the text.
		messageArea.setOpaque(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		// Derived from the title font, which is already bold, so both share one family; the
		// message uses plain 12 points.
		messageArea.setFont(titleLabel.getFont().deriveFont(Font.PLAIN, 12f));
		messageArea.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		JPanel text = new JPanel(new BorderLayout(0, 4));
		text.setOpaque(false);
		text.add(titleLabel, BorderLayout.NORTH);
		text.add(messageArea, BorderLayout.CENTER);
		add(text, BorderLayout.CENTER);
		add(iconLabel, BorderLayout.EAST);
		setTitle(title);
		setMessage(message);
		setIcon(icon);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void setMessage(String message) {
		messageArea.setText(message);
		// Wrap against a fixed width so the banner's preferred height follows the text.
		messageArea.setSize(new Dimension(380, Short.MAX_VALUE));
		// Redoes the layout so a longer or shorter message changes the banner's height.
		revalidate();
	}

	public void setIcon(Icon icon) {
		// A null icon, which the find dialog passes, leaves the right side empty.
		iconLabel.setIcon(icon);
	}
}
