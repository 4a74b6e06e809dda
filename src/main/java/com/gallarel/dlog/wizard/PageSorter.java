package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The pages chosen in a share wizard ("Page:n" true) in output order, written back as "Order:0",
 * "Order:1", ... (page numbers, 1-based): a preview of where each page lands, each entry labelled
 * with its place in the product (spread side, month, card panel).
 */
public abstract class PageSorter extends SRWizardPage {

	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	protected Map data;

	protected PageSorter() {
		setLayout(new BorderLayout(8, 0));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(420, 300));
		add(sp, BorderLayout.CENTER);
	}

	/** Label of the entry at position index of the output, e.g. "Left" or "January". */
	protected abstract String placeName(int index);

	/** Lists the chosen pages of wizardData and writes their order into it. */
	public void buildPageList(Map wizardData) {
		data = wizardData;
		model.clear();
		// Scans "Page:1", "Page:2", ... and stops at the first number missing from the map, so the
		// page keys must run without gaps.
		for (int n = 1; wizardData.get("Page:" + n) != null; n++) {
			// Only pages ticked true are listed; false entries are skipped but keep the scan
			// going.
			if (Boolean.TRUE.equals(wizardData.get("Page:" + n))) {
				model.addElement(Integer.valueOf(n));
			}
		}
		relabel();
	}

	/** Writes Order:i and shows each entry with its place. */
	private void relabel() {
		final String pageWord = Res.get("dlog.Page");
		list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
				// The place comes from the row position, not the page number: row 1 of a book
				// reads as a left page, whatever page is there.
				return super.getListCellRendererComponent(l, placeName(index) + ": " + pageWord + " " + value, index, sel, focus);
			}
		});
		// Order:i holds the page number in row i.
		for (int i = 0; data != null && i < model.size(); i++) {
			data.put("Order:" + i, model.get(i));
		}
		list.repaint();
	}
}
