/*
 * Paints a busy indicator over a window. start and stop post to the event thread, where they show
 * or hide the panel and run a timer whose ticks advance frame and repaint. Each paint dims the
 * whole area, draws barsCount bars around a centre with the bar at frame darkest, and writes the
 * text below.
 */
package com.gallarel.framework.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A glass pane that dims the window, shows a turning ring of bars with a text, and blocks the
 * mouse while it runs. <code>start</code> and <code>stop</code> may be called from any thread.
 */
public class InfiniteProgressPanel extends JComponent implements ActionListener {

	private final String text;
	private final int barsCount;
	private final Timer timer = new Timer(80, this);
	private int frame;

	public InfiniteProgressPanel(String text, int barsCount) {
		this.text = text;
		// At least three bars, so the modulo and the alpha division below never divide by zero.
		this.barsCount = Math.max(3, barsCount);
		setOpaque(false);
		// swallow the mouse while the panel is up
		addMouseListener(new MouseAdapter() { });
		setFont(new Font("SansSerif", Font.BOLD, 14));
	}

	public void start() {
		// Posted to the event thread because Swing components should be changed only there; the
		// call returns at once from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
				timer.start();
			}
		});
	}

	public void stop() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				timer.stop();
				setVisible(false);
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		// Cycles 0 to barsCount-1; with 12 bars, frame 11 wraps to 0.
		frame = (frame + 1) % barsCount;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		g2.setColor(new Color(255, 255, 255, 170));
		g2.fillRect(0, 0, w, h);
		double cx = w / 2.0;
		double cy = h / 2.0 - 20;
		RoundRectangle2D bar = new RoundRectangle2D.Double(12, -3, 18, 6, 6, 6);
		for (int i = 0; i < barsCount; i++) {
			// Ticks since bar i led: with 12 bars and frame 2, bar 2 has age 0 and bar 3 has age
			// 11.
			int age = (frame - i + barsCount) % barsCount;
			// Alpha falls with age: with 12 bars the lead is 255 and the oldest is 255-11*200/12 =
			// 72.
			int alpha = 255 - age * 200 / barsCount;
			g2.setColor(new Color(60, 60, 60, alpha));
			AffineTransform t = AffineTransform.getTranslateInstance(cx, cy);
			// Turns bar i by i/barsCount of a full turn; the bar spans 12 to 30 px out from the
			// centre.
			t.rotate(2 * Math.PI * i / barsCount);
			g2.fill(t.createTransformedShape(bar));
		}
		if (text != null) {
			g2.setFont(getFont());
			FontMetrics fm = g2.getFontMetrics();
			g2.setColor(Color.DARK_GRAY);
			// Centred on the ring, with the top of the text 40 px below the ring's centre.
			g2.drawString(text, (int) (cx - fm.stringWidth(text) / 2.0), (int) (cy + 40 + fm.getAscent()));
		}
		g2.dispose();
	}
}
