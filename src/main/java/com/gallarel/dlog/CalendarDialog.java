/*
 * Edits a CalendarObject in a modal dialog. The constructor reads the stored properties and builds
 * the fields, falling back to the current month and year, all three flags on and a black header.
 * OK calls apply(), which writes every field back and sets success, while Cancel only hides the
 * dialog. A null calendar is accepted: the fields show the defaults and OK only sets success.
 */
package com.gallarel.dlog;

import com.gallarel.model.CalendarObject;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Settings of a calendar on a page: month and year, header, grid lines and day numbers, and the
 * header's font and colour. OK writes them to the calendar's properties ("month" 0-11, "year",
 * "showHeader", "showGrid", "showDates", "headerFont", "headerColor") and marks the page for
 * redrawing.
 */
public class CalendarDialog extends JDialog {

	private CalendarObject calendar;
	/**
	 * getMonths() gives thirteen names, the last one empty for the twelve-month calendar; the
	 * constructor removes the empty one so the combo index equals the Calendar month 0-11.
	 */
	private JComboBox monthCombo = new JComboBox(new DateFormatSymbols().getMonths());
	/**
	 * The starting 2000 is replaced in the constructor; the spinner steps through the years 1900
	 * to 2200.
	 */
	private JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(2000, 1900, 2200, 1));
	private JCheckBox headerCB = new JCheckBox(Res.get("dlog.CalendarHeader"));
	private JCheckBox gridCB = new JCheckBox(Res.get("dlog.CalendarGrid"));
	private JCheckBox datesCB = new JCheckBox(Res.get("dlog.CalendarDates"));
	private JComboBox fontCombo = new JComboBox(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private Color headerColor = Color.black;
	public boolean success;

	public CalendarDialog(Frame parent, CalendarObject calendar) {
		super(parent, Res.get("AppName"), true);
		this.calendar = calendar;
		monthCombo.removeItem("");
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH), year = now.get(Calendar.YEAR);
		if (calendar != null) {
			// A missing property keeps today's value.
			month = calendar.getPropertyValue("month") == null ? month : calendar.getPropertyValueInt("month");
			year = calendar.getPropertyValue("year") == null ? year : calendar.getPropertyValueInt("year");
			headerCB.setSelected(flag("showHeader"));
			gridCB.setSelected(flag("showGrid"));
			datesCB.setSelected(flag("showDates"));
			// with no font of its own, the heading is drawn in SansSerif
			fontCombo.setSelectedItem(calendar.getPropertyValue("headerFont") == null ? "SansSerif"
					: calendar.getPropertyValue("headerFont"));
			if (calendar.getPropertyValue("headerColor") != null) {
				// Stored as 24-bit RGB, so the colour comes back opaque.
				headerColor = new Color(calendar.getPropertyValueInt("headerColor"));
			}
		}
		// Clamps a stored month outside 0-11: 14 shows December and -1 shows January.
		monthCombo.setSelectedIndex(Math.max(0, Math.min(11, month)));
		yearSpinner.setValue(Integer.valueOf(year));
		// The "#" pattern shows the year without a grouping separator, 2024 rather than 2,024.
		yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
		final JButton colorBtn = new JButton(Res.get("MoreColors"));
		colorBtn.setForeground(headerColor);
		colorBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser returns null when cancelled, so the previous colour stays.
				Color c = JColorChooser.showDialog(CalendarDialog.this, Res.get("MoreColors"), headerColor);
				if (c != null) {
					headerColor = c;
					colorBtn.setForeground(c);
				}
			}
		});
		// Two columns with as many rows as needed. The empty label fills the third row's second
		// cell, so the font and colour controls share the last row.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(monthCombo);
		fields.add(yearSpinner);
		fields.add(headerCB);
		fields.add(gridCB);
		fields.add(datesCB);
		fields.add(new JLabel());
		fields.add(fontCombo);
		fields.add(colorBtn);
		final JButton ok = new JButton(Res.get("OK"));
		JButton cancel = new JButton(Res.get("Cancel"));
		// Shared by both buttons; only OK writes the settings, so Cancel leaves success as it was.
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == ok) {
					apply();
				}
				setVisible(false);
			}
		};
		ok.addActionListener(close);
		cancel.addActionListener(close);
		JPanel buttons = new JPanel();
		buttons.add(cancel);
		buttons.add(ok);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	/** A flag property that is on unless set to false. */
	private boolean flag(String key) {
		// A missing key counts as on, so a new calendar starts with its header, grid and dates
		// shown.
		return calendar.getPropertyValue(key) == null || calendar.getPropertyValueBoolean(key);
	}

	private void apply() {
		// Set before the null check, so OK reports success even when there is no calendar to write
		// to.
		success = true;
		if (calendar == null) {
			return;
		}
		calendar.setPropertyValueInt("month", monthCombo.getSelectedIndex());
		calendar.setPropertyValueInt("year", ((Integer) yearSpinner.getValue()).intValue());
		calendar.setPropertyValueBoolean("showHeader", headerCB.isSelected());
		calendar.setPropertyValueBoolean("showGrid", gridCB.isSelected());
		calendar.setPropertyValueBoolean("showDates", datesCB.isSelected());
		calendar.setPropertyValue("headerFont", String.valueOf(fontCombo.getSelectedItem()));
		// Masking drops the alpha byte: opaque red, whose getRGB() is 0xFFFF0000, is stored as
		// 0xFF0000 (16711680).
		calendar.setPropertyValueInt("headerColor", headerColor.getRGB() & 0xFFFFFF);
		calendar.clean();
		if (calendar.getParentComponent() != null) {
			// Marks the page holding the calendar so it is repainted with the new settings.
			calendar.getParentComponent().redraw = true;
		}
	}
}
