package com.gallarel.framework.ui;

import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.util.Prefs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * A strip of tab buttons over a card panel of resource galleries. Choosing a tab shows its gallery
 * and fires {@link #GALLERY_CHANGED} with the tab's index. A subclass may put the whole panel in a
 * collapsible pane beside an expand button; its open state is kept in the preferences.
 */
public class ResourcesPanel extends JPanel implements ActionListener {

	public static Logger logger = Logger.getLogger(ResourcesPanel.class);

	/** Property fired when another tab is chosen; the new value is the tab index (Integer). */
	public static final String GALLERY_CHANGED = "galleryChanged";

	private static final String COLLAPSED_PREF = "ResourcesCollapsed";

	protected JButton expandButton;
	protected MouseListener mouseAdapter;
	protected JComponent expandBox;
	protected JPanel resourcesPanel;
	protected JPanel resourceTabs;
	protected JPanel contents;
	public JPanel buttonBox;
	protected ButtonGroup buttonGroup;
	protected JXCollapsiblePane collapsiblePane;
	protected LookAndFeelInterface lookAndFeel;
	protected int location;
	protected Icon expandIcon;
	public int currentSelection = -1;
	protected JComponent title;

	public ResourcesPanel(JComponent title, LookAndFeelInterface laf, int location) {
		this.title = title;
		this.lookAndFeel = laf;
		this.location = location;
		// Shows a hand cursor over whichever component this listener is added to. It is not
		// attached in this class.
		this.mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				e.getComponent().setCursor(Cursor.getDefaultCursor());
			}
		};
		setOpaque(false);
		// initComponents runs from this constructor, so subclass overrides of the create methods
		// run before the subclass's own field initializers.
		initComponents();
	}

	/**
	 * Builds the panel: header, tab buttons and the card panel of the galleries.
	 */
	protected void initComponents() {
		setLayout(new BorderLayout());
		resourcesPanel = createResourcesPanel();
		JComponent header = createHeader();
		if (header != null) {
			resourcesPanel.add(header, BorderLayout.NORTH);
		}
		JComponent footer = createFooter();
		if (footer != null) {
			resourcesPanel.add(footer, BorderLayout.SOUTH);
		}
		resourceTabs = new JPanel(new BorderLayout()) {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintTabsPanelSeparator(g);
			}
		};
		resourceTabs.setOpaque(false);
		buttonBox = createTabButtonsPanel();
		buttonGroup = new ButtonGroup();
		contents = createContents();
		// The contents panel must be a PropertyChangeListener. An override of createContents that
		// returns any other panel fails here with a ClassCastException.
		addPropertyChangeListener(GALLERY_CHANGED, (PropertyChangeListener) contents);
		resourceTabs.add(buttonBox, BorderLayout.NORTH);
		resourceTabs.add(contents, BorderLayout.CENTER);
		resourcesPanel.add(resourceTabs, BorderLayout.CENTER);
		add(resourcesPanel, BorderLayout.CENTER);
		// Runs last because it needs collapsiblePane. That pane stays null in this class, so here
		// the call does nothing.
		adjustPanelForPrefs();
	}

	/** The header above the tabs: a plain bottom cap line. */
	protected JComponent createHeader() {
		EndCap line = new EndCap(null, EndCap.Position.BOTTOM);
		line.setPreferredSize(new java.awt.Dimension(10, 4));
		return line;
	}

	/** The footer below the galleries; none by default. */
	protected JComponent createFooter() {
		return null;
	}

	protected JPanel createTabButtonsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		panel.setOpaque(false);
		return panel;
	}

	/** A box holding the expand button, beside the collapsible pane. */
	protected JComponent createExpandBox() {
		Box box = Box.createVerticalBox();
		box.setOpaque(false);
		if (expandButton != null) {
			expandButton.setAlignmentX(Component.CENTER_ALIGNMENT);
			box.add(expandButton);
		}
		box.add(Box.createVerticalGlue());
		return box;
	}

	protected JPanel createResourcesPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		if (title != null) {
			panel.add(title, BorderLayout.NORTH);
		}
		return panel;
	}

	/** The card panel of the galleries; it shows the chosen tab's card on GALLERY_CHANGED. */
	protected JPanel createContents() {
		return new ContentsPanel();
	}

	/** Opens or closes the collapsible pane as it was when the program last ran. */
	protected void adjustPanelForPrefs() {
		if (collapsiblePane == null) {
			return;
		}
		// A missing property reads as false, so the pane starts open the first time.
		boolean collapsed = Boolean.valueOf(Prefs.getInstance().getProperty(COLLAPSED_PREF)).booleanValue();
		boolean animated = collapsiblePane.isAnimated();
		// Animation is turned off only while the saved state is applied, so the pane does not
		// slide at startup. The previous setting is then restored.
		collapsiblePane.setAnimated(false);
		collapsiblePane.setCollapsed(collapsed);
		collapsiblePane.setAnimated(animated);
	}

	/** Marks the chosen tab. */
	protected void highlightTab(AbstractButton tab, boolean selected) {
		tab.setFont(tab.getFont().deriveFont(selected ? Font.BOLD : Font.PLAIN));
	}

	/** Paints the line under the tab buttons. */
	public void paintTabsPanelSeparator(Graphics g) {
		if (buttonBox == null || !buttonBox.isVisible()) {
			return;
		}
		// The line lies on the bottom pixel row of the tab buttons panel and spans the full width
		// of the tabs panel.
		int y = buttonBox.getY() + buttonBox.getHeight() - 1;
		g.setColor(new Color(160, 155, 165));
		g.drawLine(0, y, resourceTabs.getWidth(), y);
	}

	/**
	 * Adds a gallery with its tab button and returns the button.
	 * @param key the card name and the button's action command
	 * @param title the button's tool tip
	 */
	public AbstractButton addResourceTab(JComponent panel, Icon icon, String key, String title) {
		// Without an icon, the key is the button's text.
		JToggleButton button = icon != null ? new JToggleButton(icon) : new JToggleButton(key);
		button.setActionCommand(key);
		button.setToolTipText(title);
		button.setFocusPainted(false);
		button.setMargin(new Insets(2, 4, 2, 4));
		button.addActionListener(this);
		buttonBox.add(button);
		buttonGroup.add(button);
		// The gallery stays hidden until its tab is chosen and the card layout shows it.
		panel.setVisible(false);
		// The key names the card. Because it is also the button's action command, ContentsPanel
		// finds the card from the button.
		contents.add(panel, key);
		return button;
	}

	/**
	 * Chooses tab <code>index</code>: shows its gallery and fires GALLERY_CHANGED.
	 */
	public void setSelectedTab(int index) {
		// Indexes count every component of buttonBox, not only the buttons. An index out of range
		// changes nothing.
		if (index < 0 || index >= buttonBox.getComponentCount()) {
			return;
		}
		currentSelection = index;
		for (int i = 0; i < buttonBox.getComponentCount(); i++) {
			Component c = buttonBox.getComponent(i);
			if (c instanceof AbstractButton) {
				((AbstractButton) c).setSelected(i == index);
				highlightTab((AbstractButton) c, i == index);
			}
		}
		// The old value is null, so the event fires even when the same tab is chosen again.
		firePropertyChange(GALLERY_CHANGED, null, Integer.valueOf(index));
	}

	/** The width the tab buttons need, with the expand box. */
	public int getPreferredTabsWidth() {
		int width = buttonBox.getPreferredSize().width;
		if (expandBox != null) {
			width += expandBox.getPreferredSize().width;
		}
		Insets in = getInsets();
		// Adds 4 pixels of slack to the buttons, the expand box and the insets.
		return width + in.left + in.right + 4;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// The "expand" command toggles the collapsible pane and chooses no tab.
		if ("expand".equals(cmd)) {
			if (collapsiblePane != null) {
				collapsiblePane.setCollapsed(!collapsiblePane.isCollapsed());
			}
			return;
		}
		for (int i = 0; i < buttonBox.getComponentCount(); i++) {
			if (buttonBox.getComponent(i) == e.getSource()) {
				setSelectedTab(i);
				// Choosing a tab also opens the pane when it is collapsed.
				if (collapsiblePane != null && collapsiblePane.isCollapsed()) {
					collapsiblePane.setCollapsed(false);
				}
				return;
			}
		}
	}

	/** The card panel: shows the card of the tab whose index comes with GALLERY_CHANGED. */
	private class ContentsPanel extends JPanel implements PropertyChangeListener {

		ContentsPanel() {
			super(new CardLayout());
			setOpaque(false);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// The index is a position in buttonBox. The component there must be an AbstractButton,
			// or this cast fails.
			int index = ((Integer) evt.getNewValue()).intValue();
			AbstractButton b = (AbstractButton) buttonBox.getComponent(index);
			((CardLayout) getLayout()).show(this, b.getActionCommand());
		}
	}

	/**
	 * Follows the collapsible pane: remembers whether it is open and relays out the window once
	 * it has finished moving.
	 */
	public static class ResourcePanelPropertyChangeListener implements PropertyChangeListener {

		private final ResourcesPanel panel;

		public ResourcePanelPropertyChangeListener(ResourcesPanel panel) {
			this.panel = panel;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			Object state = evt.getNewValue();
			// Only the two end states are acted on; any other value is ignored.
			if ("collapsed".equals(state) || "expanded".equals(state)) {
				// Stored as "true" or "false" and read back by adjustPanelForPrefs.
				Prefs.getInstance().setProperty(COLLAPSED_PREF, String.valueOf("collapsed".equals(state)));
				panel.revalidate();
				if (panel.getParent() != null) {
					// Validates the parent at once, so the neighbouring components take the freed
					// or claimed space.
					panel.getParent().validate();
				}
			}
		}
	}
}
