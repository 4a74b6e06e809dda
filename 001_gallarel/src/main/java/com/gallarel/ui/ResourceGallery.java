package com.gallarel.ui;

import com.bric.plaf.ShimmerUIEffect;
import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.ui.ChevronIcon;
import com.gallarel.framework.ui.CompositeIcon;
import com.gallarel.framework.ui.EndCap;
import com.gallarel.framework.ui.ResourcesPanel;
import com.gallarel.framework.ui.VTextIcon;
import com.gallarel.ui.plaf.MMSTexturedButtonUI;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.icon.EmptyIcon;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Tool window of resource tabs that slides out beside a vertical expand button, with a Search
 * button in the footer.
 */
public class ResourceGallery extends ResourcesPanel {
	
	JButton searchButton;
	
	/**
	 * Constructor.
	 */
	public ResourceGallery(JLabel title, int dockOnEdge) {
		super(title, LookAndFeel.getInstance(), dockOnEdge);
	}
	
	/**
	 * Initializes the display components.
	 */
	protected void initComponents() {
		// Horizontal box so the expand box sits beside the collapsible pane, added last.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// Create the expand button.
		expandButton = createExpandButton();
		expandButton.addMouseListener(mouseAdapter);
		
		// Create the expand box.
		expandBox = createExpandBox();
		add(expandBox);
		
		// Define the resources panel that will be shown in a tool window.
		resourcesPanel = createResourcesPanel();
		
		// Prepare the header and footer components.
		JComponent tmp;
		if ((tmp = createHeader()) != null)
			resourcesPanel.add(tmp, BorderLayout.NORTH);
		if ((tmp = createFooter()) != null)
			resourcesPanel.add(tmp, BorderLayout.SOUTH);
		
		// Prepare the tab panel.
		resourceTabs = new JPanel(new GridBagLayout());
		resourceTabs.setOpaque(false);
		
		// Prepare the card panel that contains each resource view and will be shown in the center.
		contents = createContents();
		// The contents panel must implement PropertyChangeListener or this cast fails when the
		// gallery is built.
		addPropertyChangeListener(GALLERY_CHANGED, (PropertyChangeListener)contents);
		addPropertyChangeListener(new GalleryChangeListener(this));
		
		// Wrap the card panel in a gradient background.
		JXPanel contentsPane = new JXPanel(new BorderLayout());
		contentsPane.setOpaque(false);
		// Gradient runs from y 0 to 1 and is stretched by the painter below to the full panel
		// height.
		LinearGradientPaint paint = new LinearGradientPaint(0, 0, 0, 1, new float[] {0f, 1f},
			new Color[] {new Color(212, 205, 214), new Color(206, 199, 208)});
		MattePainter mp = new MattePainter(paint);
		mp.setPaintStretched(true);
		contentsPane.setBackgroundPainter(mp);
		contentsPane.add(contents, BorderLayout.CENTER);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 1;
		// A -3 top inset pulls the contents up under the tab buttons in row 0 so they overlap
		// slightly.
		gbc.insets = new Insets(-3, 0, 0, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		resourceTabs.add(contentsPane, gbc);
		
		// Add the tab buttons to the tab panel.
		buttonBox = createTabButtonsPanel();
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTH;
		resourceTabs.add(buttonBox, gbc);
		
		// The group keeps only one tab button selected at a time.
		buttonGroup = new ButtonGroup();	// contain the tab buttons
		
		// Add the tab panel to the center of the tool window.
		resourcesPanel.add(resourceTabs, BorderLayout.CENTER);
		
		// Create the collapsible pane, which slides in and out.
		collapsiblePane = new JXCollapsiblePane(JXCollapsiblePane.Direction.RIGHT);
		
		JPanel paneContents = new JPanel(new BorderLayout());
		paneContents.add(resourcesPanel, BorderLayout.CENTER);
		// One pixel of empty space on the right edge of the sliding content.
		paneContents.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));
		collapsiblePane.setContentPane(paneContents);
		
		adjustPanelForPrefs();
		
		// Make the collapsible pane's content and its parents transparent.
		JComponent container = (JComponent)collapsiblePane.getContentPane();
		// The content pane and its two wrapping parents are all made transparent; if any stays
		// opaque, its background hides the gradient while the pane slides.
		container.setOpaque(false);
		((JComponent)container.getParent()).setOpaque(false);
		((JComponent)((JComponent)container.getParent()).getParent()).setOpaque(false);
		
		// Respond to the expand and collapse states.
		collapsiblePane.addPropertyChangeListener("animationState", new ResourcesPanel.ResourcePanelPropertyChangeListener(this));
		
		// Added after the expand box so the pane slides out to its right.
		add(collapsiblePane);
	}
	
	/**
	 * Returns the button that causes the tool window to expand and contract.
	 * Subclasses can override this.
	 */
	protected JButton createExpandButton() {
		// The button text stays empty; the label is drawn by the vertical text icon instead.
		JButton button = lookAndFeel.createButton("");
		button.setActionCommand("expand");
		button.addActionListener(this);
		button.setFont(button.getFont().deriveFont(Font.BOLD));
		button.setToolTipText(Res.get("ResourcesExpandToolTip"));
		// Text rotation and chevron direction both depend on location: 2 picks one pair of values,
		// any other location the opposite pair.
		Icon icon = new VTextIcon(button, Res.get("ResourcesExpand"),
				(location==2 ? 2 : 4));
		// An expand icon already set is kept, and only a missing one gets a chevron.
		if (expandIcon == null)
			expandIcon = new ChevronIcon((location==2 ? 4 : 2),
				button);
		button.setIcon(new CompositeIcon(expandIcon, icon, 1, 0, 0));
		button.setMaximumSize(button.getPreferredSize());
		return button;
	}
	
	/**
	 * Creates a new resource tab with the specified panel as the content.
	 * @param panel The resource panel of the tab.
	 * @param icon The icon to use as the glyph on the tab button.
	 * @param key A key used to identify this resource panel.
	 * @param title A title to display as a tool tip on the button.
	 */
	public void addResourceTab(JXPanel panel, Icon icon, String key, String title) {
		// A null icon becomes a blank 16x16 icon so the button keeps a usable size.
		Icon buttonIcon = (icon == null ? new EmptyIcon(16, 16) : icon);
		
		JToggleButton button = new JToggleButton(buttonIcon);
		button.setOpaque(false);
		button.setUI(new MMSTexturedButtonUI());
		button.addMouseListener(ShimmerUIEffect.mouseListener);
		button.putClientProperty("JButton.segmentHorizontalPosition", "middle");
		button.setFocusPainted(false);
		button.addActionListener(this);
		// The key is both the action command and the card name in the contents, so the two must
		// match.
		button.setActionCommand(key);
		button.setToolTipText(title);
		button.addActionListener(ZoomIconUIEffect.actionListener);
		
		buttonBox.add(button);
		
		// Hide the button box if we only have one tab.
		if (buttonBox.getComponentCount() <= 1) {
			button.setVisible(false);
			buttonBox.setVisible(false);
		} else {
			buttonBox.setVisible(true);
			for (Component c : buttonBox.getComponents())
				c.setVisible(true);
		}
		
		buttonGroup.add(button);
		
		// Panels start hidden until their tab is chosen.
		panel.setVisible(false);
		contents.add(panel, key);
	}
	
	@Override
	protected void highlightTab(AbstractButton tab, boolean selected) {
		// Do nothing.
	}

	@Override
	public void paintTabsPanelSeparator(Graphics g) {
		// Do nothing.
	}
	
	@Override
	protected JComponent createFooter() {
		// Called from the parent class while the header and footer are built, and this is where
		// the searchButton field gets its value.
		searchButton = LookAndFeel.getInstance().createButton("Search", new MMSTexturedButtonUI());
		searchButton.addActionListener(new SearchRequestHandler(this));
		
		EndCap panel = new EndCap(new GridBagLayout(), EndCap.Position.BOTTOM);
		panel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(),
			BorderFactory.createEmptyBorder(4, 4, 3, 0)));
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		panel.add(searchButton, gbc);
		
		return panel;
	}
}
