/*
 * Paints an open book of two page images side by side and animates turning a leaf. The turn timer
 * advances a progress value, and paintComponent uses it to squeeze the leaving page and widen the
 * arriving one. At the end of a turn the left page index moves by two. Pages are loaded on demand
 * through loadPage and cached by index until setPages installs a new set.
 */
package com.gallarel.book;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * An open book of two pages side by side whose pages turn with a short animation. Page
 * <code>i</code> is the image <code>pageDir/prefix + i + "." + ext</code> unless a subclass loads it
 * otherwise; left page index -1 shows the book closed, on its cover.
 */
public class JBookPanel extends JComponent {

	protected String pageLocation;
	private String prefix;
	private String ext;
	private int lastPageIndex;
	private int pageWidth;
	private int pageHeight;
	private int marginX;
	private int marginY;
	/**
	 * With -1, nothing is drawn on the left and page 0 is drawn on the right.
	 */
	private int leftPageIndex = -1;
	private Map<Integer, Image> cache = new HashMap<Integer, Image>();
	private Timer turnTimer;
	private int turnDirection;
	private float turnProgress;

	public JBookPanel() {
		turnTimer = new Timer(50, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eight steps of 0.125 finish a turn, which takes 400 ms at the default 50 ms
				// delay.
				turnProgress += 0.125f;
				if (turnProgress >= 1f) {
					turnTimer.stop();
					// The index moves only when the animation ends, so paintComponent works from
					// the old spread for the whole turn.
					leftPageIndex += 2 * turnDirection;
					turnDirection = 0;
				}
				repaint();
			}
		});
	}

	public void setPages(String pageDir, String prefix, String ext, int lastPageIndex, int pageWidth, int pageHeight) {
		this.pageLocation = pageDir;
		this.prefix = prefix;
		this.ext = ext;
		this.lastPageIndex = lastPageIndex;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		cache.clear();
		revalidate();
		repaint();
	}

	public void setMargins(int x, int y) {
		marginX = x;
		marginY = y;
		revalidate();
	}

	/** Milliseconds between the frames of a page turn. */
	public void setAnimationSpeed(int delay) {
		turnTimer.setDelay(delay);
	}

	public int getLeftPageIndex() {
		return leftPageIndex;
	}

	public void setLeftPageIndex(int index) {
		leftPageIndex = index;
	}

	public void nextPage() {
		turn(1);
	}

	public void previousPage() {
		turn(-1);
	}

	private void turn(int direction) {
		// A turn asked for during another one is dropped, not queued.
		if (turnTimer.isRunning()) {
			return;
		}
		turnDirection = direction;
		turnProgress = 0f;
		turnTimer.start();
	}

	protected Image loadPage(int index) {
		if (pageLocation == null) {
			return null;
		}
		try {
			return ImageIO.read(new File(pageLocation, prefix + index + "." + ext));
		} catch (IOException e) {
			// An unreadable page file shows as a white page of the configured size.
			return getBlankPage(index);
		}
	}

	protected Image getBlankPage(int index) {
		BufferedImage img = new BufferedImage(Math.max(1, pageWidth), Math.max(1, pageHeight), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		return img;
	}

	private Image page(int index) {
		// Indices outside 0..lastPageIndex have no page, so drawPage skips them.
		if (index < 0 || index > lastPageIndex) {
			return null;
		}
		Image img = cache.get(index);
		if (img == null) {
			img = loadPage(index);
			// A null image is not cached, so loading is tried again on the next paint.
			if (img != null) {
				cache.put(index, img);
			}
		}
		return img;
	}

	public Dimension getPreferredSize() {
		// Two pages, each with a left margin, and one margin above and below: 300 by 400 pages
		// with margins of 10 give 620 by 420.
		return new Dimension(2 * (pageWidth + marginX), pageHeight + 2 * marginY);
	}

	private void drawPage(Graphics g, int index, int x, int width) {
		Image img = page(index);
		if (img != null && width > 0) {
			g.drawImage(img, x, marginY, width, pageHeight, null);
		}
	}

	protected void paintComponent(Graphics g) {
		int left = marginX;
		int right = marginX + pageWidth;
		drawPage(g, leftPageIndex, left, pageWidth);
		drawPage(g, leftPageIndex + 1, right, pageWidth);
		if (turnDirection != 0) {
			// the turning leaf narrows over one page and widens over the other
			int w = (int) (pageWidth * Math.abs(1f - 2f * turnProgress));
			if (turnDirection > 0) {
				// Going forward, the page under the turning leaf is the right page of the next
				// spread.
				drawPage(g, leftPageIndex + 3, right, pageWidth);
				if (turnProgress < 0.5f) {
					drawPage(g, leftPageIndex + 1, right, w);
				} else {
					// In the second half, the back of the leaf opens leftward from the spine.
					drawPage(g, leftPageIndex + 2, right - w, w);
				}
			} else {
				drawPage(g, leftPageIndex - 2, left, pageWidth);
				if (turnProgress < 0.5f) {
					// Going back, the left page shrinks toward the spine, then the previous
					// spread's right page widens out to the right of it.
					drawPage(g, leftPageIndex, right - w, w);
				} else {
					drawPage(g, leftPageIndex - 1, right, w);
				}
			}
		}
	}
}
