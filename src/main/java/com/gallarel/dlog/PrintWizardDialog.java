/*
 * Asks which album pages to print and how many copies. The pages panel lists every album page and
 * is built with no ranges text. Each tick change enables OK only while at least one page is
 * ticked. OK and Cancel just set success and hide, leaving the printing to the caller.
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Home printing: which pages and how many copies. The caller prints getSelectedPageNumbers()
 * getCopies() times when success is set.
 */
public class PrintWizardDialog extends JDialog {

	private PagesPanel pagesPanel = new PagesPanel(PagesPanel.albumPages().size(), null);
	/**
	 * Copies start at 1 and range from 1 to 99 in steps of 1.
	 */
	private JSpinner copiesSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
	public boolean success;

	public PrintWizardDialog(Frame owner) {
		super(owner, Res.get("dlog.PrintTitle"), true);
		getContentPane().setLayout(new BorderLayout());
		pagesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(new JScrollPane(pagesPanel), BorderLayout.CENTER);
		JPanel south = new JPanel();
		south.add(new JLabel(Res.get("dlog.Copies")));
		south.add(copiesSpinner);
		final JButton ok = new JButton(Res.get("OK"));
		JButton cancel = new JButton(Res.get("Cancel"));
		pagesPanel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Recomputed on every tick change: OK is enabled only while at least one page is
				// ticked.
				ok.setEnabled(pagesPanel.getSelectionCount() > 0);
			}
		});
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				success = e.getSource() == ok;
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		south.add(cancel);
		south.add(ok);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Pages to print, 1-based. */
	public int[] getSelectedPageNumbers() {
		return pagesPanel.getSelectedPageNumbers();
	}

	public int getCopies() {
		// The spinner's number model holds Integer values, so the cast matches what it returns.
		return ((Integer) copiesSpinner.getValue()).intValue();
	}
}
