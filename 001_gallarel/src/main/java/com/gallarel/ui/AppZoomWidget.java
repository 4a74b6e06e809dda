package com.gallarel.ui;

import com.gallarel.framework.AppFrame;
import com.gallarel.framework.ui.ZoomWidget;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ZoomCanvasAction;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.fuse.ResourceInjector;

/**
 * A class to display a combo box of different magnification settings.<p>
 * The local <code>ZoomCanvasAction</code> will register with the combobox and set its
 * action so it can receive the event and resize the canvas to the chosen value.
 * Buttons to zoom in and out are placed after the combo box.</p>
 *
 */
public class AppZoomWidget extends ZoomWidget {

  public AppZoomWidget(AppFrame hostApp) {
    super(hostApp);
  }

  protected void initComponents() {

    // Injection comes first so labelColor is set before the label uses it.
    ResourceInjector.get().inject(true, this);
    JPanel zoomPanel = new JPanel( new GridBagLayout());
    zoomPanel.setOpaque(false);

    JLabel zoomLabel =  new JLabel("Zoom: ", SwingConstants.LEFT);
    zoomLabel.setFont(zoomLabel.getFont().deriveFont(Font.BOLD, 11));
    zoomLabel.setForeground(labelColor);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(0, 2, 0, 0);
    zoomPanel.add(zoomLabel, c);

    JComboBox zoomCombo = createZoomCombo();
    // The shared action instance both drives the combo and handles the zoom buttons.
    ZoomCanvasAction za = (ZoomCanvasAction) ActionFactory.getAction(ZoomCanvasAction.class);
    // The action is given the combo box before becoming its action.
    za.setComboBox(zoomCombo);

    zoomCombo.setAction(za);
    // add za as listener for project events
    ((AppFrame) app).addProjectListener(za);


    // Not focusable, so picking a zoom level does not take keyboard focus from the canvas.
    zoomCombo.setFocusable(false);
    zoomPanel.add(zoomCombo,new GridBagConstraints());

    // now the zoom in and out buttons, told apart by their action commands
    JButton zoomInButton = ((TreeDialog) app).createAppToolbarButton( za.getClass(), app.getButtonInsets() );
    zoomInButton.setIcon(za.getZoomInIcon());
    zoomInButton.setToolTipText("Increase canvas zoom");
    zoomInButton.setActionCommand("in");
    // The segment position client properties style the two buttons as one joined pair.
    zoomInButton.putClientProperty("JButton.segmentHorizontalPosition", "first");
    GridBagConstraints cz = new GridBagConstraints();
    cz.insets = new Insets(0, 5, 0, 0);
    zoomPanel.add( zoomInButton, cz );

    JButton zoomOutButton = ((TreeDialog) app).createAppToolbarButton( za.getClass(), app.getButtonInsets() );
    zoomOutButton.setIcon(za.getZoomOutIcon());
    zoomOutButton.setToolTipText("Decrease canvas zoom");
    zoomOutButton.setActionCommand("out");
    zoomOutButton.putClientProperty("JButton.segmentHorizontalPosition", "last");
    GridBagConstraints czo = new GridBagConstraints();
    czo.anchor = GridBagConstraints.WEST;
    // Weight 1 with west anchor pushes the spare width past the last button, keeping the row
    // left-aligned.
    czo.weightx = 1;
    zoomPanel.add( zoomOutButton, czo );

    add( zoomPanel );

  }

  /**
   * Creates the combo box and installs its renderer
   * @return <code>JComboBox</code> the mag choices
   */
  @Override
  protected JComboBox createZoomCombo() {
    // now call the superclass to make combo
    JComboBox combo = super.createZoomCombo();
    // now install a customizable cell renderer so we can style it to fit
    combo.setRenderer(new ZoomListCellRenderer( this) );

    return combo;
  }

}
