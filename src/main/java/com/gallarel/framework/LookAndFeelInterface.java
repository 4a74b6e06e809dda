package com.gallarel.framework;

import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ApplicationAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Utility;

import java.awt.Font;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.painter.AbstractPainter;

/**
 * The look of the program's own controls (ui/LookAndFeel implements it).
 */
public interface LookAndFeelInterface
{
    /** Labels the slider with numIntervals+1 evenly spaced values in the given font. */
    void setJSliderLabels(JSlider slider, Font f, int numIntervals);

    /** A button in the program's style. */
    JButton createButton(String label);

    /** A painter for a popup panel background. */
    AbstractPainter getPopupPanelPainter(boolean rounded, int roundness, Paint fill, Paint border, float borderWidth);

    /** The window background: a gradient, vertical for SwingConstants.VERTICAL, else horizontal. */
    AbstractPainter getBackgroundPainter(int gradientAngle);

    /** The window background with its vertical gradient. */
    default AbstractPainter getBackgroundPainter()
    {
        // The same as asking for SwingConstants.VERTICAL.
        return getBackgroundPainter(SwingConstants.VERTICAL);
    }

    /**
     * An icon-only button for the action of the class (or for no action when null); with
     * forceNewIcons its normal, pressed and rollover icons come from the injected images of the
     * keys, otherwise from the action's values under those keys.
     */
    default JButton createButton(Class actionClass, Boolean forceNewIcons, String largeIconKey, String pressedIconKey,
        String rolloverIconKey)
    {
        JButton button = new JButton();
        // With this client property a button with an action shows only its icon, not the action's
        // name.
        button.putClientProperty("hideActionText", Boolean.TRUE);
        button.setMargin(Builder.mainDialog.getButtonInsets());
        button.setFocusPainted(false);
        button.setContentAreaFilled(false);
        button.setRolloverEnabled(true);
        button.setBorder(BorderFactory.createEmptyBorder());
        if (actionClass != null)
        {
            ApplicationAction action = ActionFactory.getAction(actionClass);
            // The icons are set after setAction, which takes its icons from the action and would
            // overwrite earlier ones.
            button.setAction(action);
            // An action with no value under a key leaves that icon as setAction made it.
            if (action.getValue(largeIconKey) != null)
            {
                button.setIcon((Icon) action.getValue(largeIconKey));
            }
            if (action.getValue(pressedIconKey) != null)
            {
                button.setPressedIcon((Icon) action.getValue(pressedIconKey));
            }
            if (action.getValue(rolloverIconKey) != null)
            {
                button.setRolloverIcon((Icon) action.getValue(rolloverIconKey));
            }
        }
        // forceNewIcons must not be null; it is unboxed here. The injected icons replace any the
        // action gave.
        if (forceNewIcons.booleanValue())
        {
            // If one inject fails, the icons set before it stay and the error is reported, not
            // thrown.
            try
            {
                button.setIcon(Utility.injectIcon(largeIconKey));
                button.setPressedIcon(Utility.injectIcon(pressedIconKey));
                button.setRolloverIcon(Utility.injectIcon(rolloverIconKey));
            }
            catch (Exception e)
            {
                ErrorHandler.handleError(e);
            }
        }
        return button;
    }
}
