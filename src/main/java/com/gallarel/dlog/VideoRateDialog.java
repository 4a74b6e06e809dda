package com.gallarel.dlog;

import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pace of a movie export: the seconds each page shows. The print button opens the video
 * settings sheet (printBtn_actionPerformed, supplied by the application dialog).
 */
public class VideoRateDialog extends JDialog {

	/** Seconds per page offered. */
	public static final Integer[] RATES = {2, 3, 4, 6, 8, 10};

	/**
	 * The list holds the Integer objects of RATES, so the cast in getInterval always holds.
	 */
	private JComboBox rateCombo = new JComboBox(RATES);
	public boolean success;

	public VideoRateDialog() {
		this(null, Res.get("AppName"));
	}

	public VideoRateDialog(Frame frame, String title) {
		super(frame, title, true);
		// Must equal an element of RATES: a combo that cannot be edited ignores a value not in its
		// list and keeps its old selection.
		rateCombo.setSelectedItem(Integer.valueOf(4));
		JPanel fields = new JPanel(new GridLayout(1, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel(Res.get("dlog.FrameRate")));
		fields.add(rateCombo);
		JButton printBtn = new JButton(Res.get("dlog.VideoSettingsSheet"));
		final JButton okBtn = new JButton(Res.get("OK"));
		JButton cancelBtn = new JButton(Res.get("Cancel"));
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK and Cancel share this listener, so success is true only when OK closed the
				// dialog.
				success = e.getSource() == okBtn;
				setVisible(false);
			}
		};
		okBtn.addActionListener(l);
		cancelBtn.addActionListener(l);
		printBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printBtn_actionPerformed(e);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(printBtn);
		buttons.add(cancelBtn);
		buttons.add(okBtn);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	/** The seconds each page shows. */
	public int getInterval() {
		// Never null: the combo starts on 4 and cannot be edited.
		return ((Integer) rateCombo.getSelectedItem()).intValue();
	}

	/** Shows the settings sheet; the application dialog opens its PDF. */
	protected void printBtn_actionPerformed(ActionEvent e) {
	}
}
