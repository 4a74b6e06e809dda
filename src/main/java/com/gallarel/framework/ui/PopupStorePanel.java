package com.gallarel.framework.ui;

import com.gallarel.renderer.WebApp;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Popup with the online store's news: the contents panel, a button that opens the store in the
 * browser and a Close button.
 */
public class PopupStorePanel extends AnimatedPopupPanel {

	private JComponent contents;

	protected PopupStorePanel(String popupType) {
		super(popupType);
		setTitle(Res.get("Item_ShopOnline"));
		JTextArea text = new JTextArea(Res.get("NewShopOnlineInfo"));
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		text.setForeground(popupTextColor);
		setContents(text);
	}

	/**
	 * Puts the given panel in the middle of the popup, with the store and close buttons below.
	 */
	public void setContents(JComponent c) {
		// The first call takes out the base popup's messageArea; later calls replace the previous
		// contents.
		if (contents != null) {
			getContentPane().remove(contents);
		} else {
			getContentPane().remove(messageArea);
		}
		contents = c;
		getContentPane().add(c, BorderLayout.CENTER);
		// The store button is added only once. It is inserted before the last component of
		// buttonPanel, followed by a 6-pixel gap, so the order becomes store button, gap, last
		// component.
		if (secondButton == null) {
			secondButton = createAlternateButton();
			buttonPanel.add(secondButton, buttonPanel.getComponentCount() - 1);
			buttonPanel.add(Box.createHorizontalStrut(6), buttonPanel.getComponentCount() - 1);
		}
		pack();
	}

	/**
	 * Creates the button that opens the web store.
	 */
	protected JButton createAlternateButton() {
		JButton b = new JButton(Res.get("Item_ShopOnline"));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the popup before the browser opens the store page.
				setVisible(false);
				WebApp.launchWebPage(Res.get("WebStoreURL"));
			}
		});
		return b;
	}
}
