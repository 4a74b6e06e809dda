package com.gallarel.ui;

import com.gallarel.framework.ui.AnimatedPopupPanel;

import javax.swing.JButton;

/*
 * Popup panel
 */
public class AppAnimatedPopupPanel extends AnimatedPopupPanel {

    /**
     * @return Returns the shared instance for the given name, creating it if needed.
     */
    public static AppAnimatedPopupPanel getInstance(String name)
    {
        // Lazily creates one instance per name; a later call with the same name returns the cached
        // instance. The check and the put are not atomic, so this method is for one thread only.
        if (!instanceMap.containsKey(name)) {
            AppAnimatedPopupPanel instance = new AppAnimatedPopupPanel(name);
            instanceMap.put(name, instance);
        }
        return (AppAnimatedPopupPanel) instanceMap.get(name);
    }

    /**
     * Constructor.
     */
    protected AppAnimatedPopupPanel(String name) {
        super(name);
    }

    /**
     * Create the cancel button, limited to its preferred size.
     */
    @Override
    protected JButton createCancelButton()
    {
        JButton cancel = super.createCancelButton();
        // Caps the maximum size at the preferred size so a stretching layout cannot widen the
        // cancel button.
        cancel.setMaximumSize(cancel.getPreferredSize());
        return cancel;
    }
}
