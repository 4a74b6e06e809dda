/*
 * Shows recent-album thumbnails in one row, each one smaller the farther it is from the middle
 * slot, and turns clicks into a selection. The mouse listener set up in the constructor hit-tests
 * through indexAt, and indexAt asks bounds for each album's rectangle. paintComponent draws with
 * the same bounds, so a click lands on what is drawn. The paths and images lists run in parallel
 * and are filled by addAlbum, and selected and hover are indexes into them. start drives progress
 * from 0 to 1 on a Swing timer, which both slides the albums out from the centre and fades them
 * in.
 */
package com.gallarel.framework.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * A row of recent-album thumbnails, nearer ones larger, that swing into place when started.
 * Clicking an album selects it and fires the action listeners; <code>getSelectedAlbum</code>
 * then gives its path (a single space for a blank slot).
 */
public class AlbumSelector3D extends JComponent {

	private static Logger logger = Logger.getLogger(AlbumSelector3D.class);

	/**
	 * Edge in pixels of the middle album, and the size of the blank image that stands in for a
	 * missing thumbnail.
	 */
	private static final int THUMB = 90;
	/**
	 * Ticks in the entry animation: progress grows by 1/15 on each 30 ms tick, so the animation
	 * takes about 450 ms.
	 */
	private static final int STEPS = 15;

	/**
	 * Kept the same length as images by addAlbum, so index i names the same album in both lists.
	 */
	private final List<String> paths = new ArrayList<String>();
	private final List<BufferedImage> images = new ArrayList<BufferedImage>();
	private final EventListenerList listeners = new EventListenerList();
	/**
	 * The value -1 means no album; hover uses the same convention.
	 */
	private int selected = -1;
	private int hover = -1;
	/**
	 * Starts at 1, so albums are drawn in place at full opacity until start() resets it to 0.
	 */
	private float progress = 1f;
	private Timer timer;

	public AlbumSelector3D() {
		setOpaque(false);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int i = indexAt(e.getX(), e.getY());
				if (i >= 0) {
					selected = i;
					repaint();
					fireAction();
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				int i = indexAt(e.getX(), e.getY());
				if (i != hover) {
					hover = i;
					// A blank slot's path is a single space, so it gets no tooltip here and no
					// highlight in paintComponent.
					setToolTipText(i >= 0 && !" ".equals(paths.get(i)) ? new File(paths.get(i)).getName() : null);
					repaint();
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addActionListener(ActionListener l) {
		listeners.add(ActionListener.class, l);
	}

	public void addAlbum(String path, URL image) {
		BufferedImage img = null;
		try {
			// If reading fails, img stays null and the other addAlbum puts a blank thumbnail in
			// its place; ImageIO.read also returns null when no reader accepts the data.
			img = ImageIO.read(image);
		} catch (IOException e) {
			logger.warn("Cannot read album thumbnail " + image, e);
		}
		addAlbum(path, img);
	}

	public void addAlbum(String path, BufferedImage image) {
		paths.add(path);
		// A new ARGB image is fully transparent, so a missing thumbnail draws as nothing but still
		// takes a slot and can be clicked.
		images.add(image != null ? image : new BufferedImage(THUMB, THUMB, BufferedImage.TYPE_INT_ARGB));
		// The preferred width depends on the album count, so the layout is redone.
		revalidate();
		repaint();
	}

	public String getSelectedAlbum() {
		return selected >= 0 && selected < paths.size() ? paths.get(selected) : null;
	}

	/**
	 * Starts the entry animation; may be called from any thread.
	 */
	public void start() {
		// The work is queued on the event thread, so progress and timer are only changed there; a
		// repeated call stops the running timer and restarts from 0.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress = 0f;
				if (timer != null) {
					timer.stop();
				}
				timer = new Timer(30, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Clamped so that rounding over 15 additions of 1/15 cannot push it past
						// 1; the tick that reaches 1 stops the timer.
						progress = Math.min(1f, progress + 1f / STEPS);
						if (progress >= 1f) {
							timer.stop();
						}
						repaint();
					}
				});
				timer.start();
			}
		});
	}

	private void fireAction() {
		// The action command carries the selected path.
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getSelectedAlbum());
		for (ActionListener l : listeners.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}

	/** Where album i is drawn: the middle one full size, the others smaller toward the ends. */
	Rectangle bounds(int i) {
		int n = paths.size();
		// Worked example with 5 albums: mid is 2.0, album 0 has dist 2, scale 0.7 and size 63, and
		// album 2 has scale 1.0 and size 90.
		double mid = (n - 1) / 2.0;
		double dist = Math.abs(i - mid);
		double scale = 1.0 - 0.15 * dist;
		int size = (int) (THUMB * scale);
		// Math.max keeps the division defined when there are no albums; a width of 500 with 5
		// albums gives 100-pixel slots centred at 50, 150, …, 450.
		int slot = getWidth() / Math.max(1, n);
		int cx = slot * i + slot / 2;
		// during the animation the albums slide in from the middle
		cx = (int) (getWidth() / 2 + (cx - getWidth() / 2) * progress);
		int cy = getHeight() / 2;
		return new Rectangle(cx - size / 2, cy - size / 2, size, size);
	}

	private int indexAt(int x, int y) {
		// the nearest (largest) albums are on top, so they win
		double mid = (paths.size() - 1) / 2.0;
		// Stays -1 when the point hits no album.
		int best = -1;
		for (int i = 0; i < paths.size(); i++) {
			// Where rectangles overlap, the album nearer the middle wins, which is the one
			// paintComponent draws last.
			if (bounds(i).contains(x, y) && (best < 0 || Math.abs(i - mid) < Math.abs(best - mid))) {
				best = i;
			}
		}
		return best;
	}

	@Override
	public Dimension getPreferredSize() {
		// Room for at least five albums with 10-pixel gaps, so up to five albums gives 500 × 120.
		return new Dimension(Math.max(5, paths.size()) * (THUMB + 10), THUMB + 30);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the Graphics is used, so the hints and composite set below stay off the
		// caller's context; it is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		int n = paths.size();
		// Boxed because Arrays.sort with a Comparator needs objects.
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) {
			order[i] = Integer.valueOf(i);
		}
		// paint from the ends toward the middle, so nearer albums cover farther ones
		final double mid = (n - 1) / 2.0;
		java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				// Sorts by distance from mid, largest first; the sort is stable, so albums at
				// equal distance keep their index order.
				return Double.compare(Math.abs(b - mid), Math.abs(a - mid));
			}
		});
		for (Integer index : order) {
			int i = index.intValue();
			Rectangle r = bounds(i);
			// The alpha follows progress with a floor of 0.1, so albums are faintly visible on the
			// first frame.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0.1f, progress)));
			g2.drawImage(images.get(i), r.x, r.y, r.width, r.height, null);
			if (i == hover && !" ".equals(paths.get(i))) {
				g2.setColor(new Color(255, 255, 255, 200));
				g2.drawRect(r.x - 1, r.y - 1, r.width + 1, r.height + 1);
			}
		}
		g2.dispose();
	}
}
