/*
 * Dialog that edits an album's descriptive and export settings, kept as string properties of the
 * project open in the main window. The constructor builds the controls, then load copies the
 * stored values in, using defaults for missing ones. OK runs store to write them back and marks
 * the project changed, while any other button only hides the dialog. initComponents places the
 * title, author and description fields above the buttons.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Album properties: title, author and description; the page transition of the exported album; the
 * disc type; and the navigation bar of the viewer. OK stores them as properties of the open album.
 */
public class AlbumPropertiesDialog extends JDialog implements ActionListener {

	/** Page transitions of the viewer, stored by name under "pageTransition". */
	public static final String[] TRANSITIONS = {"None", "Fade", "Slide", "PageTurn"};
	/** Disc types, stored by name under "discType". */
	public static final String[] DISC_TYPES = {"CD", "DVD"};

	protected JButton okButton;
	protected JButton cancelButton;
	protected JPanel projInfoPanel, transitionPanel, discTypePanel, viewerPanel;
	/**
	 * True only after OK was pressed.
	 */
	public boolean success;

	private JTextField titleFld = new JTextField(24);
	private JTextField authorFld = new JTextField(24);
	private JTextArea descArea = new JTextArea(4, 24);
	private JComboBox transitionCombo = new JComboBox(TRANSITIONS);
	private JRadioButton[] discButtons = new JRadioButton[DISC_TYPES.length];
	private ButtonGroup discGroup = new ButtonGroup();
	{
		// This block runs during field initialisation, before the constructor body. It makes one
		// radio button per disc type, the first one selected, all in one group so only one can be
		// on.
		for (int i = 0; i < DISC_TYPES.length; i++) {
			discButtons[i] = new JRadioButton(DISC_TYPES[i], i == 0);
			discGroup.add(discButtons[i]);
		}
	}
	private JCheckBox navBarCB = new JCheckBox();
	private JCheckBox autoHideCB = new JCheckBox();

	public AlbumPropertiesDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		getContentPane().setLayout(new BorderLayout());
		initComponents();
		// load fills controls that initComponents has laid out and disables okButton, so it must
		// come after initComponents.
		load(project());
		setLocationRelativeTo(owner);
	}

	/** Lays out header, tabs and buttons; overridden by the application dialog. */
	protected void initComponents() {
		okButton = new JButton(Res.get("OK"));
		cancelButton = new JButton(Res.get("Cancel"));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		setupInfoPanel();
		JPanel south = new JPanel();
		south.add(cancelButton);
		south.add(okButton);
		getContentPane().add(projInfoPanel, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
	}

	private static JPanel form(int rows) {
		JPanel p = new JPanel(new GridLayout(rows, 1, 0, 4));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return p;
	}

	protected void setupInfoPanel() {
		projInfoPanel = new JPanel(new BorderLayout(0, 6));
		projInfoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel fields = new JPanel(new GridLayout(4, 1, 0, 2));
		fields.add(new JLabel(Res.get("ProjName")));
		fields.add(titleFld);
		fields.add(new JLabel(Res.get("dlog.AlbumAuthor")));
		fields.add(authorFld);
		descArea.setLineWrap(true);
		descArea.setWrapStyleWord(true);
		projInfoPanel.add(fields, BorderLayout.NORTH);
		projInfoPanel.add(new JScrollPane(descArea), BorderLayout.CENTER);
	}

	protected void setupTransitionPanel() {
		transitionPanel = form(2);
		transitionPanel.add(new JLabel(Res.get("Transition")));
		transitionPanel.add(transitionCombo);
	}

	protected void setupDiscTypePanel() {
		discTypePanel = form(DISC_TYPES.length);
		for (int i = 0; i < DISC_TYPES.length; i++) {
			discTypePanel.add(discButtons[i]);
		}
	}

	protected void setupNavPanel() {
		viewerPanel = form(2);
		navBarCB.setText(Res.get("NavBarPref"));
		navBarCB.setSelected(true);
		autoHideCB.setText(Res.get("dlog.NavBarAutoHide"));
		viewerPanel.add(navBarCB);
		viewerPanel.add(autoHideCB);
	}

	private static Project project() {
		// Null when there is no main window or no commander yet; load then disables OK.
		return Builder.mainDialog == null || Builder.mainDialog.getCommander() == null ? null
				: Builder.mainDialog.getCommander().project;
	}

	private void load(Project p) {
		if (p == null) {
			// Without a project there is nothing to edit or store, so OK is disabled and the
			// controls keep their defaults.
			okButton.setEnabled(false);
			return;
		}
		// An album with no stored title shows the project's name.
		titleFld.setText(value(p, "albumTitle", p.getName()));
		authorFld.setText(value(p, "albumAuthor", ""));
		descArea.setText(value(p, "albumDescription", ""));
		transitionCombo.setSelectedItem(value(p, "pageTransition", TRANSITIONS[0]));
		String disc = value(p, "discType", DISC_TYPES[0]);
		for (int i = 0; i < DISC_TYPES.length; i++) {
			discButtons[i].setSelected(DISC_TYPES[i].equals(disc));
		}
		// A missing navBarVisible counts as on; only a stored value can turn the bar off.
		navBarCB.setSelected(p.getPropertyValue("navBarVisible") == null || p.getPropertyValueBoolean("navBarVisible"));
		autoHideCB.setSelected(p.getPropertyValueBoolean("navBarAutoHide"));
	}

	private static String value(Project p, String key, String dflt) {
		String v = p.getPropertyValue(key);
		// An absent key gives the default, and a null default gives an empty string.
		return v == null ? (dflt == null ? "" : dflt) : v;
	}

	/** Writes the dialog's values into the album's properties. */
	void store(Project p) {
		// Title and author are trimmed; the description is stored as typed, line breaks included.
		p.setPropertyValue("albumTitle", titleFld.getText().trim());
		p.setPropertyValue("albumAuthor", authorFld.getText().trim());
		p.setPropertyValue("albumDescription", descArea.getText());
		p.setPropertyValue("pageTransition", String.valueOf(transitionCombo.getSelectedItem()));
		for (int i = 0; i < DISC_TYPES.length; i++) {
			// The button group allows at most one selection, so discType is written for that
			// button. With none selected, the stored value stays as it was.
			if (discButtons[i].isSelected()) {
				p.setPropertyValue("discType", DISC_TYPES[i]);
			}
		}
		p.setPropertyValueBoolean("navBarVisible", navBarCB.isSelected());
		p.setPropertyValueBoolean("navBarAutoHide", autoHideCB.isSelected());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			Project p = project();
			if (p != null) {
				store(p);
				// Marks the project as changed after its properties are rewritten.
				Builder.mainDialog.setProjectDirty();
			}
			success = true;
		}
		// Cancel and OK both end here by hiding the dialog; success tells them apart.
		setVisible(false);
	}
}
