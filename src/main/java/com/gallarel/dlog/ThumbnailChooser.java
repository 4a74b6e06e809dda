package com.gallarel.dlog;

import com.gallarel.util.FileImageTracker;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Picture chooser: a file chooser on the left and, on the right, a two-column table of thumbnails
 * of the pictures chosen in it (or of the pictures in the chosen folder), where the user ticks the
 * pictures to use. The subclass lays it out in jbInit().
 */
public class ThumbnailChooser extends JDialog implements ActionListener, PropertyChangeListener {

	protected String title;
	protected String headerText = "";
	protected Icon icon;
	protected boolean onlySelectSingle;
	protected JFileChooser jFileChooser;
	protected JScrollPane jScrollPane1 = new JScrollPane();
	protected JTable jTable1 = new JTable();
	protected JLabel selectInfo = new JLabel(" ");
	protected JButton selectAllBtn = new JButton();
	protected JButton selectNoneBtn = new JButton();
	protected JButton cancelBtn = new JButton();
	protected JButton OKBtn = new JButton();
	private boolean okPressed;

	public ThumbnailChooser(Frame owner, String title, boolean modal, boolean onlySelectSingle) {
		super(owner, title, modal);
		init(title, onlySelectSingle);
	}

	public ThumbnailChooser(Frame owner, boolean modal) {
		this(owner, Res.get("PhotoGallery.title"), modal, false);
	}

	public ThumbnailChooser(JDialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init(title, false);
	}

	public ThumbnailChooser(JDialog owner, boolean modal) {
		this(owner, Res.get("PhotoGallery.title"), modal);
	}

	private void init(String title, boolean single) {
		this.title = title;
		this.onlySelectSingle = single;
		getContentPane().setLayout(new BorderLayout());
		jbInit();
		// Positioned after jbInit, once pack() has given the dialog its size.
		setLocationRelativeTo(getOwner());
	}

	/** Builds the layout; the subclass creates jFileChooser here. */
	protected void jbInit() {
		jFileChooser = new JFileChooser();
		jFileChooser.setControlButtonsAreShown(false);
		jFileChooser.setMultiSelectionEnabled(!onlySelectSingle);
		jFileChooser.addActionListener(this);
		jFileChooser.addPropertyChangeListener(this);
		jTable1.setModel(new MyTableModel());
		// Rows are 86 pixels high to fit the thumbnails.
		jTable1.setRowHeight(86);
		jScrollPane1.getViewport().add(jTable1);
		getContentPane().add(jFileChooser, BorderLayout.CENTER);
		getContentPane().add(jScrollPane1, BorderLayout.EAST);
		pack();
	}

	/** The pictures ticked in the table (all thumbnails shown when none is ticked), or none after Cancel. */
	public File[] getSelectedFiles() {
		List<File> files = new ArrayList<File>();
		// After Cancel the result is an empty array, not null.
		if (okPressed) {
			for (FileImageTracker t : trackers()) {
				if (t.isSelected()) {
					files.add(new File(t.getPath()));
				}
			}
		}
		return files.toArray(new File[files.size()]);
	}

	/** The first chosen picture, or null. */
	public File getSelectedFile() {
		File[] files = getSelectedFiles();
		// null when nothing is ticked or after Cancel.
		return files.length > 0 ? files[0] : null;
	}

	public boolean succeeded() {
		return okPressed;
	}

	private List<FileImageTracker> trackers() {
		List<FileImageTracker> list = new ArrayList<FileImageTracker>();
		for (int r = 0; r < jTable1.getRowCount(); r++) {
			for (int c = 0; c < jTable1.getColumnCount(); c++) {
				Object v = jTable1.getValueAt(r, c);
				if (v instanceof FileImageTracker) {
					list.add((FileImageTracker) v);
				}
			}
		}
		return list;
	}

	/** Shows the count of ticked pictures; OK needs at least one. */
	void countSelected() {
		int n = 0;
		for (FileImageTracker t : trackers()) {
			if (t.isSelected()) {
				n++;
			}
		}
		// The label shows ticked out of total, e.g. "3 / 8".
		selectInfo.setText(n + " / " + trackers().size());
		// OK is enabled only while at least one picture is ticked.
		OKBtn.setEnabled(n > 0);
	}

	void selectNone() {
		setAll(false);
	}

	private void setAll(boolean on) {
		for (FileImageTracker t : trackers()) {
			// Pictures marked bad are never ticked, not even by select all.
			t.setSelected(on && !t.isBad());
		}
		((DefaultTableModel) jTable1.getModel()).fireTableDataChanged();
		countSelected();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == selectAllBtn) {
			setAll(true);
		} else if (src == selectNoneBtn) {
			selectNone();
		} else if (src == cancelBtn || JFileChooser.CANCEL_SELECTION.equals(e.getActionCommand())) {
			okPressed = false;
			setVisible(false);
		} else if (src == OKBtn || JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
			// A double-click approves from the chooser directly, so the thumbnails are reloaded
			// with ticks. getSelectedFiles() then returns the chosen files, not an empty list.
			if (src == jFileChooser) {
				// A file double-clicked in the chooser: take the chooser's choice.
				loadThumbnails(chosenFiles(), true);
			}
			okPressed = true;
			setVisible(false);
		}
	}

	/** A new file or folder chosen in the file chooser: show its pictures as thumbnails. */
	public void propertyChange(PropertyChangeEvent evt) {
		String p = evt.getPropertyName();
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(p)
				|| JFileChooser.SELECTED_FILES_CHANGED_PROPERTY.equals(p)) {
			// Chosen pictures start ticked only in single-selection mode.
			loadThumbnails(chosenFiles(), onlySelectSingle);
		}
	}

	private List<File> chosenFiles() {
		List<File> chosen = new ArrayList<File>();
		File[] many = jFileChooser.getSelectedFiles();
		// getSelectedFiles can be empty when multi-selection is off, so the single selected file
		// is the fallback.
		if (many != null && many.length > 0) {
			chosen.addAll(Arrays.asList(many));
		} else if (jFileChooser.getSelectedFile() != null) {
			chosen.add(jFileChooser.getSelectedFile());
		}
		List<File> files = new ArrayList<File>();
		for (File f : chosen) {
			if (f.isDirectory()) {
				File[] inside = f.listFiles();
				// listFiles returns null when the folder cannot be read, so that folder adds
				// nothing.
				if (inside != null) {
					// Sorting gives the thumbnails a stable order by path.
					Arrays.sort(inside);
					for (File g : inside) {
						// Only files the current filter accepts are taken. Subfolders are not
						// searched.
						if (g.isFile() && jFileChooser.getFileFilter().accept(g)) {
							files.add(g);
						}
					}
				}
			} else if (f.isFile()) {
				files.add(f);
			}
		}
		return files;
	}

	/** Fills the table two pictures a row; single files chosen directly start ticked. */
	private void loadThumbnails(List<File> files, boolean tick) {
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		// At least one column, so the index arithmetic below never divides by zero.
		int cols = Math.max(1, model.getColumnCount());
		// Previous thumbnails are cleared before the new set is shown.
		model.setRowCount(0);
		Object[] row = null;
		for (int i = 0; i < files.size(); i++) {
			if (i % cols == 0) {
				row = new Object[cols];
				// Each new row starts empty; its cells are filled by setValueAt below.
				model.addRow(row);
			}
			FileImageTracker t = new FileImageTracker(files.get(i).getPath());
			t.setSelected(tick && !t.isBad());
			// The file's position maps to row i / cols and column i % cols, e.g. with 2 columns
			// file index 4 goes to row 2, column 0.
			model.setValueAt(t, i / cols, i % cols);
		}
		// The count label and OK state follow the new thumbnails.
		countSelected();
	}
}
