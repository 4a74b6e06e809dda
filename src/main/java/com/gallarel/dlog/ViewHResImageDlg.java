/*
 * Renders one page off-screen at the maximum print size and shows it in a modal dialog, in a
 * scrollable label whose icon is rebuilt at the zoom chosen in a combo box. The constructor
 * creates the image once; showZoom reads it on each zoom change, and after cleanUp drops it
 * showZoom does nothing.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Print preview of a page: the page rendered at its print size, shown scrollable at 25, 50 or
 * 100 percent. cleanUp() frees the rendered image.
 */
public class ViewHResImageDlg extends JDialog {

	/**
	 * showZoom parses these by stripping the percent sign, so each entry must be a whole number
	 * followed by %.
	 */
	private static final String[] ZOOMS = {"25%", "50%", "100%"};

	private BufferedImage image;
	private JLabel view = new JLabel();
	private JComboBox zoomCombo = new JComboBox(ZOOMS);

	public ViewHResImageDlg(Frame owner, Page page) {
		super(owner, Res.get("BookPreviewTitle"), true);
		Dimension size = ProjectDefines.getMaxPrintSize();
		// Any failure while rendering is reported to the owner and construction goes on; if the
		// BufferedImage was never created, image stays null and the label stays empty.
		try {
			image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, size.width, size.height);
			g.setClip(0, 0, size.width, size.height);
			Builder.mainDialog.getCanvas().renderPageForPrint(g, page, null);
			g.dispose();
		} catch (Throwable t) {
			String msg = Utility.formatRes("ErrorMessage", new Object[] {Res.get("BookPreviewTitle"), t.getMessage(), ""});
			ErrorHandler.handleError(t, msg, owner);
		}
		zoomCombo.setSelectedIndex(0);
		zoomCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showZoom();
			}
		});
		showZoom();
		view.setHorizontalAlignment(JLabel.CENTER);
		JScrollPane scroll = new JScrollPane(view);
		// Sized to a quarter of the image plus 40 pixels of margin, capped at 900 by 700; for
		// example, a 2400 by 3000 image gives 640 by 700.
		scroll.setPreferredSize(new Dimension(Math.min(900, size.width / 4 + 40), Math.min(700, size.height / 4 + 40)));
		JButton close = new JButton(Res.get("Close"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel south = new JPanel();
		south.add(zoomCombo);
		south.add(close);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void showZoom() {
		if (image == null) {
			return;
		}
		int percent = Integer.parseInt(ZOOMS[zoomCombo.getSelectedIndex()].replace("%", ""));
		// At 25% a 2400 by 3000 image shows as 600 by 750; at 100% the image is used without
		// scaling.
		int w = image.getWidth() * percent / 100, h = image.getHeight() * percent / 100;
		view.setIcon(new ImageIcon(percent == 100 ? image : image.getScaledInstance(w, h, Image.SCALE_SMOOTH)));
		view.revalidate();
	}

	/** Frees the rendered page. */
	public void cleanUp() {
		view.setIcon(null);
		if (image != null) {
			image.flush();
			image = null;
		}
	}
}
