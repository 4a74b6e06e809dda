/*
 * Displays an exported album one page image at a time, scaled to fit and centred, and carries out
 * the viewer's commands: stepping, back and forward history, a timed slide show, looping music
 * with volume, and clickable link areas. Every page change goes through goTo, which loads the page
 * image and repaints. The constructor loads the properties, opens page 1 and starts playing when
 * the album is marked as a movie. exit stops the timer, closes the music, disposes the window and
 * tells the runtime.
 */
package com.gallarel.book;

import com.gallarel.renderer.WebApp;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows an exported album page by page. The album is a folder holding <code>album.properties</code>
 * (<code>title</code>, <code>pages</code>, optional <code>music</code> file name, <code>movie</code>
 * and per page <code>page.N.links</code> as <code>x,y,w,h,target;...</code>, the target a web address
 * or <code>page:K</code>) and the page images <code>page1.png</code> .. <code>pageN.png</code>.
 */
public class BookViewer extends JPanel {

	public boolean viewAsMovie;

	private YBIRuntime runtime;
	private File folder;
	private Properties album = new Properties();
	private int pageCount;
	private int current;
	private BufferedImage pageImage;
	private List<Integer> backHistory = new ArrayList<Integer>();
	private List<Integer> fwdHistory = new ArrayList<Integer>();
	private boolean showHotSpots;
	private Timer playTimer;
	private Clip musicClip;
	private float gain;

	public BookViewer(YBIRuntime runtime, File folder) throws IOException {
		this.runtime = runtime;
		this.folder = folder;
		InputStream in = new FileInputStream(new File(folder, "album.properties"));
		try {
			album.load(in);
		} finally {
			in.close();
		}
		// A missing pages entry means zero pages; then goTo never loads anything and nothing is
		// painted.
		pageCount = Integer.parseInt(album.getProperty("pages", "0"));
		viewAsMovie = Boolean.parseBoolean(album.getProperty("movie", "false"));
		setBackground(Color.BLACK);
		// The interval property is in seconds, so the default 4 turns a page every 4000 ms. Once
		// the last page is shown, the timer stops itself.
		playTimer = new Timer(Integer.parseInt(album.getProperty("interval", "4")) * 1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (current < pageCount) {
					nextPage();
				} else {
					playTimer.stop();
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				followLink(e.getX(), e.getY());
			}
		});
		// current is still 0 here, so this first call records no history.
		goTo(1, false);
		if (viewAsMovie) {
			togglePlay();
		}
	}

	public String getTitle() {
		return album.getProperty("title", folder.getName());
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getCurrentPage() {
		return current;
	}

	/** Shows page <code>page</code> (from 1), remembering the page left in the history when asked. */
	public void goTo(int page, boolean remember) {
		// Out-of-range pages and the page already shown are ignored, so stepping past either end
		// does nothing.
		if (page < 1 || page > pageCount || page == current) {
			return;
		}
		// Remembering a new page starts a fresh branch, so the forward history is cleared.
		if (remember && current > 0) {
			backHistory.add(current);
			fwdHistory.clear();
		}
		current = page;
		try {
			pageImage = ImageIO.read(new File(folder, "page" + page + ".png"));
		} catch (IOException e) {
			pageImage = null;
			ErrorHandler.handleError(e);
		}
		repaint();
	}

	public void nextPage() {
		goTo(current + 1, true);
	}

	public void previousPage() {
		goTo(current - 1, true);
	}

	public void historyBack() {
		if (!backHistory.isEmpty()) {
			// The page left goes on the forward stack. The target is opened without remembering,
			// so the back stack is not refilled.
			fwdHistory.add(current);
			goTo(backHistory.remove(backHistory.size() - 1), false);
		}
	}

	public void historyForward() {
		if (!fwdHistory.isEmpty()) {
			backHistory.add(current);
			goTo(fwdHistory.remove(fwdHistory.size() - 1), false);
		}
	}

	/** Table of contents: a menu of the pages under the given button. */
	public void showContents(Component invoker) {
		JPopupMenu menu = new JPopupMenu(Res.get("TT_ContentsTable"));
		for (int i = 1; i <= pageCount; i++) {
			final int page = i;
			JMenuItem item = new JMenuItem(MessageFormat.format(Res.get("Viewer_Page"), i));
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goTo(page, true);
				}
			});
			menu.add(item);
		}
		// A negative y places the menu above the invoking component.
		menu.show(invoker, 0, -menu.getPreferredSize().height);
	}

	public void showHelp() {
		JOptionPane.showMessageDialog(this, Res.get("Viewer_Help"), getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	public void toggleHotSpots() {
		showHotSpots = !showHotSpots;
		repaint();
	}

	public void togglePlay() {
		if (playTimer.isRunning()) {
			playTimer.stop();
		} else {
			playTimer.start();
		}
	}

	public boolean isPlaying() {
		return playTimer.isRunning();
	}

	/** Starts or stops the album's background music. */
	public void toggleMusic() {
		String music = album.getProperty("music");
		if (music == null) {
			JOptionPane.showMessageDialog(this, Res.get("Viewer_NoMusic"));
			return;
		}
		try {
			if (musicClip == null) {
				musicClip = AudioSystem.getClip();
				musicClip.open(AudioSystem.getAudioInputStream(new File(folder, music)));
				// Applies the gain kept from earlier volume presses to the newly opened clip.
				changeVolume(0f);
			}
			if (musicClip.isRunning()) {
				musicClip.stop();
			} else {
				musicClip.loop(Clip.LOOP_CONTINUOUSLY);
			}
		} catch (Exception e) {
			ErrorHandler.handleError(e);
		}
	}

	/** Changes the music's loudness by the given decibels. */
	public void changeVolume(float db) {
		// gain builds up even before any clip exists and is clamped to the control's range only
		// when applied. For example, two +3 presses give 6 dB once the music starts.
		gain += db;
		if (musicClip != null && musicClip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl control = (FloatControl) musicClip.getControl(FloatControl.Type.MASTER_GAIN);
			gain = Math.max(control.getMinimum(), Math.min(control.getMaximum(), gain));
			control.setValue(gain);
		}
	}

	/** The slide show's seconds per page. */
	public void showSettings() {
		// The spinner runs from 1 to 60 seconds and starts at the current delay in whole seconds.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(playTimer.getDelay() / 1000, 1, 60, 1));
		int choice = JOptionPane.showConfirmDialog(this, new Object[] {Res.get("Viewer_Interval"), spinner},
				Res.get("TT_AutoPageSettings"), JOptionPane.OK_CANCEL_OPTION);
		if (choice == JOptionPane.OK_OPTION) {
			playTimer.setDelay(((Integer) spinner.getValue()) * 1000);
		}
	}

	public void exit() {
		playTimer.stop();
		if (musicClip != null) {
			musicClip.close();
		}
		SwingUtilities.getWindowAncestor(this).dispose();
		runtime.closed();
	}

	/** The link areas of the current page, in page pixels, each with its target as the last element. */
	private List<Object[]> links() {
		List<Object[]> result = new ArrayList<Object[]>();
		// An empty or absent spec splits to one empty entry, which has fewer than five parts and
		// is skipped.
		String spec = album.getProperty("page." + current + ".links", "");
		for (String link : spec.split(";")) {
			// The limit of 5 keeps any commas of the target inside the fifth part. For example,
			// "10,20,100,40,page:3" gives a 100 by 40 area at 10,20 that opens page 3.
			String[] p = link.split(",", 5);
			if (p.length == 5) {
				result.add(new Object[] {new Rectangle(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
						Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim())), p[4].trim()});
			}
		}
		return result;
	}

	private double scale() {
		// The largest scale at which the whole page fits the panel with its aspect ratio kept.
		return Math.min(getWidth() / (double) pageImage.getWidth(), getHeight() / (double) pageImage.getHeight());
	}

	private void followLink(int x, int y) {
		if (pageImage == null) {
			return;
		}
		double s = scale();
		// Removes the centring offset and the scale to get page pixels. An 800 by 600 panel with a
		// 400 by 400 page has scale 1.5 and an offset of 100 across, so a click at 250,300 hits
		// page pixel 100,200.
		int px = (int) ((x - (getWidth() - pageImage.getWidth() * s) / 2) / s);
		int py = (int) ((y - (getHeight() - pageImage.getHeight() * s) / 2) / s);
		for (Object[] link : links()) {
			if (((Rectangle) link[0]).contains(px, py)) {
				String target = (String) link[1];
				// page:K targets go through goTo with history; any other target is handed to the
				// web page launcher.
				if (target.startsWith("page:")) {
					goTo(Integer.parseInt(target.substring(5)), true);
				} else {
					WebApp.launchWebPage(target);
				}
				// Only the first link containing the point is followed.
				return;
			}
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (pageImage == null) {
			return;
		}
		double s = scale();
		int w = (int) (pageImage.getWidth() * s);
		int h = (int) (pageImage.getHeight() * s);
		int x = (getWidth() - w) / 2;
		int y = (getHeight() - h) / 2;
		g.drawImage(pageImage, x, y, w, h, null);
		if (showHotSpots) {
			g.setColor(Color.YELLOW);
			for (Object[] link : links()) {
				Rectangle r = (Rectangle) link[0];
				// Link rectangles get the same scale and offset as the page image, so the outlines
				// line up with it.
				g.drawRect(x + (int) (r.x * s), y + (int) (r.y * s), (int) (r.width * s), (int) (r.height * s));
			}
		}
	}
}
