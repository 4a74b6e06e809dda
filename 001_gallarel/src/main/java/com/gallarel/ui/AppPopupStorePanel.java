package com.gallarel.ui;

import com.gallarel.framework.ui.AnimatedPopupPanel;
import com.gallarel.framework.ui.PopupStorePanel;
import com.gallarel.util.Utility;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * An extension of <code>PopupStorePanel</code> specific to this application.
 * Subclass will resize buttons to look better with this look and fell.
 */
public class AppPopupStorePanel extends PopupStorePanel {

  /**
   * Construct and return the storePanel of the type passed in.
   * <p>This method uses a static Map to store single instances of any type of popup.  It will construct
   * a new instance if it needs to.</p>
   * <p>Works like a singleton but allows more than one instance - a new one per popup type</p>
   * @param popupType String - the type of popup
   * @return AnimatedPopupPanel the single instance of this type.
   * @see AnimatedPopupPanel
   * @see AppPopupStorePanel
   */
  public static AnimatedPopupPanel getInstance(String popupType) {
    // A slot held by a different popup class for this type is also replaced, so callers always get
    // an AppPopupStorePanel.
    if (!instanceMap.containsKey(popupType)) {
      AppPopupStorePanel instance = new AppPopupStorePanel(popupType);
      instanceMap.put(popupType, instance);
    } else if (!(instanceMap.get(popupType) instanceof AppPopupStorePanel)) {
      AppPopupStorePanel instance = new AppPopupStorePanel(popupType);
      instanceMap.put(popupType, instance);
    }

    return (AnimatedPopupPanel)instanceMap.get(popupType);
  }

  protected AppPopupStorePanel(String popupType) {
    super(popupType);
  }

  @Override
  public void setContents(JComponent contents) {
    super.setContents(contents);
   // Gives the cancel and second buttons one common size after the superclass has filled the
   // panel.
   Utility.equalSizes(new JButton[] {cancelButton, secondButton} );
  }

  @Override
  protected JButton createCancelButton() {
    JButton b = super.createCancelButton();
    // Caps growth at the preferred size so layouts cannot stretch the button.
    b.setMaximumSize(b.getPreferredSize());
    return b;
  }

  @Override
  protected JButton createAlternateButton() {
    JButton b = super.createAlternateButton();
    b.setMaximumSize(b.getPreferredSize());
    return b;
  }
}
