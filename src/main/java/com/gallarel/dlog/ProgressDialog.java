/*
 * Shows the state of a long job: a label and bar for the current item, a bar for the whole job, a
 * scrolling log and Cancel. setIndeterminate, setCurrentLabel and echoOutput pass their work
 * through onEdt, while the maximum and value setters write the bar models directly. Cancel hides
 * the dialog, then notifies each registered CancelListener with a CancelEvent whose source is this
 * dialog. Stopping the job is left to those listeners.
 */
package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Progress of a long job run by a worker thread: a bar for the current item, a bar for the whole
 * job, a log area and Cancel. The setters may be called from any thread.
 */
public class ProgressDialog extends JDialog {

	private JProgressBar currentBar = new JProgressBar();
	private JProgressBar overallBar = new JProgressBar();
	private JLabel currentLabel = new JLabel(" ");
	private JTextArea output = new JTextArea(6, 40);
	/**
	 * Listeners in registration order; fireCancel calls them in that order.
	 */
	private List<CancelListener> cancelListeners = new ArrayList<CancelListener>();

	public ProgressDialog(Frame owner, String title, DialogHeaderPanel header, boolean modal) {
		super(owner, title, modal);
		getContentPane().setLayout(new BorderLayout());
		if (header != null) {
			getContentPane().add(header, BorderLayout.NORTH);
		}
		JPanel bars = new JPanel(new GridLayout(3, 1, 0, 4));
		bars.add(currentLabel);
		bars.add(currentBar);
		bars.add(overallBar);
		output.setEditable(false);
		JPanel center = new JPanel(new BorderLayout(0, 8));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		center.add(bars, BorderLayout.NORTH);
		center.add(new JScrollPane(output), BorderLayout.CENTER);
		getContentPane().add(center, BorderLayout.CENTER);
		JButton cancel = new JButton(Res.get("Cancel"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hidden before the listeners run, so the dialog is already gone while they react.
				setVisible(false);
				fireCancel();
			}
		});
		Box buttons = Box.createHorizontalBox();
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttons.add(Box.createHorizontalGlue());
		buttons.add(cancel);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Taller when a header is shown: 480 by 360 with one, 480 by 280 without.
		setPreferredSize(new Dimension(480, header != null ? 360 : 280));
		pack();
		setLocationRelativeTo(owner);
	}

	public void addCancelListener(CancelListener l) {
		cancelListeners.add(l);
	}

	private void fireCancel() {
		CancelEvent e = new CancelEvent(this);
		// Iterates over a copy, so a listener may add or remove listeners while being notified
		// without disturbing this loop.
		for (CancelListener l : new ArrayList<CancelListener>(cancelListeners)) {
			l.cancelRequest(e);
		}
	}

	/** Runs r on the event thread (at once when already there). */
	private void onEdt(Runnable r) {
		// On the event thread the work runs at once, keeping it in order with the caller's other
		// Swing calls; from any other thread it is queued for the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	public void setIndeterminate(final boolean b) {
		onEdt(new Runnable() {
			public void run() {
				currentBar.setIndeterminate(b);
			}
		});
	}

	public void setCurrentMaximum(final int max) {
		currentBar.getModel().setMaximum(max);
	}

	public int getCurrentMaximum() {
		return currentBar.getModel().getMaximum();
	}

	public void setCurrentValue(final int value) {
		currentBar.getModel().setValue(value);
	}

	public int getCurrentValue() {
		return currentBar.getModel().getValue();
	}

	public void setOverallMaximum(int max) {
		overallBar.getModel().setMaximum(max);
	}

	public int getOverallMaximum() {
		return overallBar.getModel().getMaximum();
	}

	public void setOverallValue(int value) {
		overallBar.getModel().setValue(value);
	}

	/** Shows e.g. "Uploading: page1.jpg" above the bars. */
	public void setCurrentLabel(final String text, final String action) {
		onEdt(new Runnable() {
			public void run() {
				// A null action or text counts as empty, and the two are joined with no separator,
				// so the action must carry its own spacing, as in "Uploading: ".
				currentLabel.setText((action == null ? "" : action) + (text == null ? "" : text));
			}
		});
	}

	/** Appends one line to the log area. */
	public void echoOutput(final String line) {
		onEdt(new Runnable() {
			public void run() {
				output.append(line + "\n");
				// Moving the caret to the end keeps the scrolled view on the newest line.
				output.setCaretPosition(output.getDocument().getLength());
			}
		});
	}
}
