/*
 * Popup that slides down over the main window's layered pane to show the album as a book, and
 * supplies plain endsheet and cover images of one page's size. Its size is taken from the pane
 * when it is built. The subclass fills it in createPanel, the showPopupAnimation timer grows it
 * into view, and handleSelection stops the timer and takes it off the pane.
 */
package com.gallarel.book;

import com.gallarel.framework.Builder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.swingx.JXPanel;

/**
 * The album shown as an open book over the main window. The subclass builds the content in
 * {@link #createPanel()}; {@link #showPopupAnimation} slides the panel in.
 */
public class BookPreviewPanel extends JXPanel {

	@InjectedResource(key = "GalleryPanel.popupRounded")
	protected boolean popupRounded;
	@InjectedResource(key = "GalleryPanel.popupRoundness")
	protected int popupRoundness;
	@InjectedResource(key = "GalleryPanel.popupBackground")
	protected GradientPaint popupBackground;
	@InjectedResource(key = "GalleryPanel.popupBorderColor")
	protected Color popupBorderColor;
	@InjectedResource(key = "GalleryPanel.popupBorderWidth")
	protected float popupBorderWidth;
	@InjectedResource(key = "BookPreviewPanel.titleTextColor")
	protected Color popupTitleTextColor;
	@InjectedResource(key = "BookPreviewPanel.titleTextHighlight")
	protected Color popupTitleTextHighlight;
	@InjectedResource(key = "BookPreviewPanel.titleFont")
	protected Font popupTitleFont;

	protected JBookPanel bookPanel;
	protected int pageCount;
	protected int[] pageIndex;
	protected int pWidth;
	protected int pHeight;
	protected JButton openButton;
	protected JLabel leftArrow, rightArrow, firstPageArrow, lastPageArrow;
	protected JComboBox gotoPageCB;
	protected boolean inEvent;

	/** Slides the panel down over the main window's layered pane. */
	public Timer showPopupAnimation;

	private boolean nonPhotoCover;
	private BufferedImage coverImage;
	private BufferedImage endsheetImage;
	private JLayeredPane layer;

	public BookPreviewPanel() {
		super(new BorderLayout());
		setOpaque(false);
		layer = Builder.mainDialog.getFrame().getLayeredPane();
		// The panel is four fifths as wide and three fifths as tall as the pane: a 1000 by 700
		// pane gives 800 by 420.
		pWidth = layer.getWidth() * 4 / 5;
		pHeight = layer.getHeight() * 3 / 5;
		// createPanel runs inside this constructor, before a subclass's own field initializers and
		// before the timer exists, so an override must not rely on either.
		createPanel();
		showPopupAnimation = new Timer(15, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getParent() == null) {
					// The panel joins the popup layer on the first tick, and again on a later run
					// after handleSelection removed it.
					layer.add(BookPreviewPanel.this, JLayeredPane.POPUP_LAYER);
				}
				int height = getPreferredSize().height;
				// Each 15 ms tick adds a tenth of the preferred height plus one pixel. For a
				// height of 400 it grows 41, 82 .. 369 and is capped at 400 on the tenth tick,
				// which stops the timer.
				int h = Math.min(height, getHeight() + height / 10 + 1);
				setBounds((layer.getWidth() - getPreferredSize().width) / 2, 20, getPreferredSize().width, h);
				validate();
				if (h >= height) {
					showPopupAnimation.stop();
				}
			}
		});
	}

	protected void createPanel() {
	}

	protected void initPageMenu() {
	}

	protected BufferedImage getLastPage() {
		return getEndsheetPage();
	}

	public void setNonPhotoCover(boolean nonPhoto) {
		nonPhotoCover = nonPhoto;
		// Drops the cached cover so the next getCoverPage builds it for the new setting.
		coverImage = null;
	}

	/** A plain coloured endsheet of one page's size. */
	public BufferedImage getEndsheetPage() {
		if (endsheetImage == null) {
			endsheetImage = plainPage(new Color(0xEEE8D8));
		}
		return endsheetImage;
	}

	/** The cover: a plain cloth cover, or the album's first page as a photo cover. */
	public BufferedImage getCoverPage() {
		if (coverImage == null) {
			coverImage = plainPage(new Color(0x3A4A6A));
			// A photo is drawn on the cover only when photo covers are allowed and the first page
			// index is not negative; otherwise the cloth colour stays.
			if (!nonPhotoCover && pageIndex != null && pageIndex.length > 0 && pageIndex[0] >= 0) {
				Image first = bookPanel.loadPage(0);
				if (first != null) {
					Graphics2D g = coverImage.createGraphics();
					int w = coverImage.getWidth();
					int h = coverImage.getHeight();
					// The photo is drawn at three quarters size, inset by an eighth on each side.
					g.drawImage(first, w / 8, h / 8, w * 3 / 4, h * 3 / 4, null);
					g.dispose();
				}
			}
		}
		return coverImage;
	}

	private BufferedImage plainPage(Color color) {
		// One page is half of the panel width less 20 pixels, so 800 by 420 gives 390 by 420. Both
		// sides are kept at least 1 because BufferedImage rejects zero sizes.
		BufferedImage img = new BufferedImage(Math.max(1, (pWidth - 20) / 2), Math.max(1, pHeight), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		return img;
	}

	/** Closes the preview. */
	public void handleSelection() {
		showPopupAnimation.stop();
		if (getParent() != null) {
			getParent().remove(this);
			layer.repaint();
		}
	}
}
