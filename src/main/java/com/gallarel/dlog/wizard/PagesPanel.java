package com.gallarel.dlog.wizard;

import com.gallarel.framework.Builder;
import com.gallarel.model.Page;
import com.gallarel.model.ProjectComponent;

import java.awt.GridLayout;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.PageRanges;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A grid of one check box per album page, named "Page:n" (n from 1) so that a wizard puts the
 * choice into its settings map; used by PageChooser and the page chooser dialog.
 */
public class PagesPanel extends JPanel {

	private List<JCheckBox> boxes = new ArrayList<JCheckBox>();

	/**
	 * @param pageCount number of pages
	 * @param ranges pages ticked at the start, e.g. "1-3,7"; null or empty ticks all
	 */
	public PagesPanel(int pageCount, String ranges) {
		// Zero rows lets the grid grow as needed, six boxes to a row.
		super(new GridLayout(0, 6, 4, 4));
		boolean[] ticked = parseRanges(ranges, pageCount);
		for (int n = 1; n <= pageCount; n++) {
			// Page n is index n - 1 of the ticked flags.
			JCheckBox cb = new JCheckBox(String.valueOf(n), ticked[n - 1]);
			cb.setName("Page:" + n);
			cb.setOpaque(false);
			boxes.add(cb);
			add(cb);
		}
	}

	/** Which of pages 1..pageCount the ranges name; null, empty or unreadable ranges name all. */
	public static boolean[] parseRanges(String ranges, int pageCount) {
		boolean[] on = new boolean[pageCount];
		boolean any = false;
		if (ranges != null && ranges.trim().length() > 0) {
			try {
				// PageRanges reads "1-3,7" as the ranges [1,3] and [7,7]; bad syntax throws
				// IllegalArgumentException.
				for (int[] r : new PageRanges(ranges.trim()).getMembers()) {
					// Pages above pageCount are ignored: "5-20" with 10 pages ticks 5 to 10.
					for (int n = r[0]; n <= r[1] && n <= pageCount; n++) {
						on[n - 1] = true;
						any = true;
					}
				}
			} catch (IllegalArgumentException e) {
				// An unreadable string ticks every page, including those already marked.
				any = false;
			}
		}
		// Ranges naming no existing page, such as "20" with 10 pages, also tick all.
		if (!any) {
			java.util.Arrays.fill(on, true);
		}
		return on;
	}

	/**
	 * The same listener is added to every box.
	 */
	public void addItemListener(ItemListener l) {
		for (JCheckBox cb : boxes) {
			cb.addItemListener(l);
		}
	}

	public int getSelectionCount() {
		return getSelectedPageNumbers().length;
	}

	/** Ticked page numbers, 1-based, ascending. */
	public int[] getSelectedPageNumbers() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).isSelected()) {
				list.add(i + 1);
			}
		}
		int[] out = new int[list.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = list.get(i);
		}
		return out;
	}

	/** The pages of the open album in order (none when no album is open). */
	public static List<Page> albumPages() {
		List<Page> pages = new ArrayList<Page>();
		if (Builder.mainDialog != null && Builder.mainDialog.getCommander() != null
				&& Builder.mainDialog.getCommander().project != null) {
			collect(Builder.mainDialog.getCommander().project, pages);
		}
		return pages;
	}

	private static void collect(ProjectComponent pc, List<Page> pages) {
		// Depth first, so pages come in album order; components that are not pages are searched
		// for pages inside.
		for (ProjectComponent child : pc.getSubComponents()) {
			if (child instanceof Page) {
				pages.add((Page) child);
			} else {
				collect(child, pages);
			}
		}
	}
}
