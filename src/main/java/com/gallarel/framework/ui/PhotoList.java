/*
 * Lists the image files of a folder and fills in their thumbnails on a background worker.
 * handleImageDirChange refills the model on the calling thread; the worker then makes each
 * thumbnail, stores it in the shared map and asks for a repaint. The renderer reads that map, so a
 * cell shows no icon until its thumbnail exists.
 */
package com.gallarel.framework.ui;

import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.SwingWorker;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Thumbnails of the pictures of a folder. The thumbnails are made in the background after the
 * folder is chosen.
 */
public class PhotoList extends JList {

	private static Logger logger = Logger.getLogger(PhotoList.class);

	private static final int THUMB = 84;

	private final DefaultListModel model = new DefaultListModel();
	/**
	 * Written by the worker and read by the renderer, so every access holds its lock.
	 */
	private final Map<File, Icon> thumbnails = new HashMap<File, Icon>();
	/**
	 * Volatile so that a running worker sees a later folder choice.
	 */
	private volatile String currentDir;

	public PhotoList() {
		setModel(model);
		setLayoutOrientation(JList.HORIZONTAL_WRAP);
		setVisibleRowCount(-1);
		setFixedCellWidth(THUMB + 12);
		setFixedCellHeight(THUMB + 12);
		setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Passes null instead of the file so the default renderer sets no text; the file
				// shows only as icon and tooltip.
				super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
				setHorizontalAlignment(SwingConstants.CENTER);
				Icon icon;
				synchronized (thumbnails) {
					// Null until the worker has made this file's thumbnail, and stays null if
					// making it failed.
					icon = thumbnails.get(value);
				}
				setIcon(icon);
				setToolTipText(value instanceof File ? ((File) value).getName() : null);
				return this;
			}
		});
	}

	/**
	 * Lists the pictures of the folder and makes their thumbnails in the background.
	 */
	public void handleImageDirChange(final String dir) {
		currentDir = dir;
		// Sorted image files only; an empty list when the path is no folder.
		final List<File> files = GalleryPanel.listFiles(new File(dir), GalleryPanel.IMAGE_FILTER);
		model.clear();
		synchronized (thumbnails) {
			thumbnails.clear();
		}
		for (File f : files) {
			model.addElement(f);
		}
		new SwingWorker() {
			public Object construct() {
				for (File f : files) {
					// Stops once a later call has switched to another folder, so an old run does
					// not go on filling the map for the new list.
					if (!dir.equals(currentDir)) {
						break;
					}
					try {
						Icon icon = new ImageIcon(ImageToolKit.getThumbnail(f.getPath(), THUMB, THUMB));
						synchronized (thumbnails) {
							thumbnails.put(f, icon);
						}
						// One repaint per finished thumbnail, run on the event thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								repaint();
							}
						});
					} catch (Exception e) {
						// The file stays in the list without an icon.
						logger.debug("No thumbnail for " + f + ": " + e.getMessage());
					}
				}
				return null;
			}
		}.start();
	}
}
