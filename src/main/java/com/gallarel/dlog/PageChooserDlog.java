/*
 * Lets the user tick album pages in a modal dialog and keeps OK enabled only while the ticked
 * count lies between minPages and maxPages. PagesPanel is sized to the album's page count and
 * pre-ticked from the ranges text. Each tick change and each limit change recomputes the OK state
 * through updateOk. okSelected tells the caller whether OK closed the dialog.
 */
package com.gallarel.dlog;

import com.gallarel.dlog.wizard.PagesPanel;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal chooser of album pages, one check box per page, ticked at the start from a ranges text
 * ("1-3,7"). OK is possible while the number of ticked pages is within the minimum and maximum.
 */
public class PageChooserDlog extends JDialog {

	public boolean okSelected;
	private PagesPanel pagesPanel;
	private JButton okBtn = new JButton(Res.get("OK"));
	/**
	 * The defaults accept any count of at least one page.
	 */
	private int minPages = 1;
	private int maxPages = Integer.MAX_VALUE;

	public PageChooserDlog(Frame owner, String title, String header, Icon icon, String pageRanges) {
		super(owner, title, true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new DialogHeaderPanel(title, header, icon), BorderLayout.NORTH);
		pagesPanel = new PagesPanel(PagesPanel.albumPages().size(), pageRanges);
		pagesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pagesPanel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateOk();
			}
		});
		getContentPane().add(new JScrollPane(pagesPanel), BorderLayout.CENTER);
		JButton cancelBtn = new JButton(Res.get("Cancel"));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both buttons share this listener and the event source sets the flag, so Cancel
				// leaves it false.
				okSelected = e.getSource() == okBtn;
				setVisible(false);
			}
		};
		okBtn.addActionListener(close);
		cancelBtn.addActionListener(close);
		JPanel buttons = new JPanel();
		buttons.add(cancelBtn);
		buttons.add(okBtn);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Run once the panel exists so the pre-ticked pages already count: with minPages 2 and
		// only "1" ticked, OK starts disabled.
		updateOk();
		pack();
	}

	public void setMinPages(int min) {
		minPages = min;
		updateOk();
	}

	public void setMaxPages(int max) {
		maxPages = max;
		updateOk();
	}

	private void updateOk() {
		int n = pagesPanel.getSelectionCount();
		// Both bounds are inclusive: with min 1 and max 3, counts 1 to 3 enable OK, while 0 or 4
		// disable it.
		okBtn.setEnabled(n >= minPages && n <= maxPages);
	}

	/** Ticked page numbers, 1-based. */
	public int[] getSelectedPageNumbers() {
		return pagesPanel.getSelectedPageNumbers();
	}
}
