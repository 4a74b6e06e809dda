/*
 * Wizard page that finds a flash drive by looking for a marker file named sbexdata.txt on mounted
 * volumes, then shows that drive's directory in a read-only field. The search runs each time the
 * page renders and again when the user clicks Refresh. If nothing is found, an Alternate button
 * lets the user pick any folder instead, and that choice is also saved as the export directory in
 * preferences. Both paths write to the same field, and validation and getProjectLocation rely only
 * on that field's text.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class USBDriveLocation extends SRWizardPage
{
	protected JTextField flashLocationFld = new JTextField();
	protected JLabel messageLbl = new JLabel();
	private JLabel locationLbl;
	private JButton alternateBtn;

	public USBDriveLocation()
	{
		// Any exception from building the page is printed and swallowed, so a failure here leaves
		// a partly built page instead of failing construction.
		try
		{
			setWizardPageBackgroundColor(Color.WHITE);
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void jbInit()
	{
		// With no layout manager, every child needs explicit bounds, so the buttons are placed
		// relative to the field's bounds.
		setLayout(null);

		messageLbl.setText("");
		messageLbl.setBounds(10, 0, 474, 60);

		locationLbl = new JLabel();
		locationLbl.setBounds(10, 125, 301, 22);
		locationLbl.setText("Brightlens Flash Drive location:");

		this.flashLocationFld.setBounds(9, 150, 475, 22);
		// The field is read-only and can't take focus or a selection, so only the search or the
		// folder chooser can set its text.
		this.flashLocationFld.setEditable(false);
		this.flashLocationFld.setBackground(UIManager.getColor("control"));
		this.flashLocationFld.setHighlighter(null);
		this.flashLocationFld.setFocusable(false);
		this.flashLocationFld.setName("projectLocation");

		JButton refreshBtn = new JButton("Refresh");
		refreshBtn.setSize(refreshBtn.getPreferredSize());
		// Right-aligns Refresh with the field's right edge and places it 2 pixels below the field.
		refreshBtn.setLocation(
				flashLocationFld.getX() + flashLocationFld.getWidth() - refreshBtn.getWidth(),
				flashLocationFld.getY() + flashLocationFld.getHeight() + 2);
		refreshBtn.setFocusable(false);
		refreshBtn.addActionListener(new RefreshActionListener(this));

		alternateBtn = new JButton("Alternate");
		Font f = alternateBtn.getFont();
		// Alternate uses a font 2 points smaller and sits 2 pixels below Refresh, left-aligned
		// with it.
		alternateBtn.setFont(f.deriveFont(f.getSize2D() - 2f));
		alternateBtn.setSize(alternateBtn.getPreferredSize());
		alternateBtn.setLocation(refreshBtn.getX(), refreshBtn.getY() + refreshBtn.getHeight() + 2);
		alternateBtn.setFocusable(false);
		alternateBtn.addActionListener(new BrowseActionListener(this));

		this.add(messageLbl);
		this.add(locationLbl);
		this.add(this.flashLocationFld);
		this.add(refreshBtn);
		this.add(alternateBtn);
	}

	@Override
	protected void renderingPage()
	{
		// The drive search runs on every render, so returning to this page picks up a drive
		// inserted since the last visit.
		super.renderingPage();
		findFlashDriveDataFile();
	}

	public static String getDescription()
	{
		return "Flash Drive Location";

	}

	protected String validateContents(Component component, Object event)
	{
		// A null result means the page is valid, so any non-empty location passes, whether it came
		// from the search or from the chooser.
		if (this.flashLocationFld.getText().length() > 0)
			return null;
		else
			return "Brightlens flash drive was not found.";
	}

	public void reset()
	{
	}

	public String getProjectLocation()
	{
		return this.flashLocationFld.getText();
	}

	public File findFlashDriveDataFile()
	{
		File sbexdata = null;

		// Windows checks each filesystem root, macOS checks each entry under /Volumes, and any
		// other OS skips the search, which leaves the page in its not-found state.
		if (Utility.isWindowsOS())
		{
			for (File root : File.listRoots())
			{
				File data = new File(root, "sbexdata.txt");
				// The first volume that holds the marker wins and the loop stops there, so with
				// two drives only the earlier one in listing order is used.
				if (data.exists())
				{					
					sbexdata = data;
					break;
				}
			}
		} else if (Utility.isMacOS())
		{
			for (File root : new File("/Volumes").listFiles())
			{
				File data = new File(root, "sbexdata.txt");
				if (data.exists())
				{
					sbexdata = data;
					break;
				}
			}
		}

		// The label is reset on every search because choosing an alternate folder changes its
		// text.
		this.locationLbl.setText("Brightlens Flash Drive location:");

		if (sbexdata == null)
		{
			this.flashLocationFld.setText("");
			this.messageLbl.setText(
					"<html>A Brightlens flash drive was <b>not</b> found. Please make sure the drive is properly inserted and use the \"Refresh\" button to do the search again.</html>");
			// Alternate shows only when no drive is found and is hidden again once a later search
			// succeeds.
			this.alternateBtn.setVisible(true);
		} else
		{
			// The field holds the directory that contains the marker file, which is the volume
			// root, not the file itself.
			this.flashLocationFld.setText(sbexdata.getParent());
			this.messageLbl.setText(
					"<html>A Brightlens flash drive was found and is listed below. If the path given is incorrect, use the refresh button to search again.</html>");
			this.alternateBtn.setVisible(false);
		}

		return sbexdata;
	}

	protected void refreshBtn_actionPerformed(ActionEvent e)
	{
		// The search runs synchronously on the event thread, so the wait cursor covers its whole
		// run and is restored afterward.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		findFlashDriveDataFile();
		this.setCursor(Cursor.getDefaultCursor());
	}

	protected void browseBtn_actionPerformed(ActionEvent e)
	{
		// The chooser opens at the saved export directory and lets the user pick only directories.
		File currentDir = new File(Prefs.getInstance().exportDir);

		JFileChooser fc = new JFileChooser(currentDir);
		fc.setFileHidingEnabled(true);
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setApproveButtonText(Res.get("SelectFolder"));
		fc.setSelectedFile(currentDir);

		// If the dialog is cancelled, the field, preferences and labels are left as they were.
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			Prefs.getInstance().exportDir = fc.getSelectedFile().getAbsolutePath();

			this.flashLocationFld.setText(fc.getSelectedFile().getAbsolutePath());
			this.messageLbl.setText(
					"<html>You have chosen an alternate export location. Please remember this location for the time when you submit your directory.</html>");
			this.locationLbl.setText("Brightlens export location:");
		}
	}
}
