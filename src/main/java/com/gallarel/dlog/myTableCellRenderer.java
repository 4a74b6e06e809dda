/*
 * One shared component paints every thumbnail cell. getTableCellRendererComponent only records the
 * cell's tracker, and paintComponent then draws that tracker's picture scaled to fit 80 pixels. It
 * draws a red cross instead when the tracker is marked bad or the file cannot be decoded, and adds
 * a double blue frame when the cell is ticked. Scaled pictures are cached by path, including
 * failed reads.
 */
package com.gallarel.dlog;

import com.gallarel.util.FileImageTracker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a thumbnail cell of the picture chooser: the scaled picture, a frame when ticked and a
 * red cross when the file cannot be read.
 */
class myTableCellRenderer extends JComponent implements TableCellRenderer {

	private static final int SIZE = 80;
	/**
	 * A null value marks a path already tried without success, so the containsKey check stops it
	 * being read again on every repaint.
	 */
	private Map<String, Image> thumbs = new HashMap<String, Image>();
	private FileImageTracker current;

	myTableCellRenderer() {
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	}

	myTableCellRenderer(AppThumbnailChooser chooser) {
		this();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Any value that is not a tracker leaves current null, so the cell paints plain white.
		current = value instanceof FileImageTracker ? (FileImageTracker) value : null;
		return this;
	}

	private Image thumbnail(FileImageTracker t) {
		Image img = thumbs.get(t.getPath());
		if (img == null && !thumbs.containsKey(t.getPath())) {
			try {
				BufferedImage full = ImageIO.read(new File(t.getPath()));
				if (full != null) {
					// Scale never exceeds 1, so small pictures keep their size; a 1600 by 1200
					// photo gets 80/1600 = 0.05 and becomes 80 by 60.
					float scale = Math.min(1f, (float) SIZE / Math.max(full.getWidth(), full.getHeight()));
					img = full.getScaledInstance(Math.max(1, Math.round(full.getWidth() * scale)),
							Math.max(1, Math.round(full.getHeight() * scale)), Image.SCALE_FAST);
				}
			} catch (Exception e) {
				img = null;
			}
			thumbs.put(t.getPath(), img);
		}
		return img;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (current == null) {
			return;
		}
		Image img = current.isBad() ? null : thumbnail(current);
		if (img != null) {
			g.drawImage(img, (getWidth() - img.getWidth(null)) / 2, (getHeight() - img.getHeight(null)) / 2, null);
		} else {
			g.setColor(Color.red);
			g.drawLine(10, 10, getWidth() - 10, getHeight() - 10);
			g.drawLine(getWidth() - 10, 10, 10, getHeight() - 10);
		}
		if (current.isSelected()) {
			g.setColor(new Color(0, 102, 204));
			g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
			g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
		}
	}
}
