package com.gallarel.framework;

import com.gallarel.licensing.ProductKey;
import com.gallarel.licensing.ProductKey.APP_TYPES;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Starts the editor: settings, strings and look, the run mode from the licence, the splash window,
 * then the main window (the class named by the entry point) and the starting points or the album
 * named on the command line.
 */
public final class Builder
{
    /**
     * One logger for the start-up steps and the licence check.
     */
    private static Logger logger = Logger.getLogger(Builder.class);

    /** The main window. */
    public static MainDialog mainDialog;

    /** The splash window; kept after the start so late feedback lines do no harm. */
    public static SplashWindow splash;

    private static APP_TYPES runMode = APP_TYPES.LITE;

    private Builder()
    {
    }

    /** @return the run mode the licence grants */
    public static APP_TYPES getRunMode()
    {
        return runMode;
    }

    /**
     * Checks a product key entered by the user. The run mode changes only for a valid key, and no
     * key is valid, so the program stays in LITE mode.
     * @return true if the key was accepted
     */
    public static boolean register(String key)
    {
        if (!ProductKey.isValid(key))
        {
            logger.info("product key refused");
            return false;
        }
        runMode = ProductKey.getAppType(key);
        return true;
    }

    /** Decides the run mode from the key stored for this installation. */
    static APP_TYPES checkLicence()
    {
        String stored = null;
        try
        {
            // Any failure here, such as a missing node or a refused read, leaves the key null, and
            // that null is passed on to decide the mode.
            stored = Preferences.systemRoot().node("/com/gallarel/" + Res.get("PreferencesNode")).get("Key", null);
        }
        catch (Exception e)
        {
            logger.debug("no stored product key", e);
        }
        runMode = ProductKey.getAppType(stored);
        return runMode;
    }

    /**
     * Starts the program.
     * @param appClassName the main window class (a subclass of AppFrame with a no-argument constructor)
     * @param args an album folder to open, if any
     */
    public static void _main(final String appClassName, final String[] args)
    {
        // Logging is set up before any other step writes to it. Each further call would add
        // another console appender and print every line again.
        BasicConfigurator.configure();
        Prefs.getInstance();
        checkLicence();
        logger.info("run mode " + runMode);
        try
        {
            // The look must be set before any window is built, so every component made in start
            // uses it. A failure is only logged, and the default look stays.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        }
        catch (Exception e)
        {
            ErrorHandler.logError(e);
        }
        // All windows are built on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                start(appClassName, args);
            }
        });
    }

    /**
     * The entry point's other form; its middle argument (null where it is called) is not used.
     */
    public static void _main(String appClassName, Object unused, String[] args)
    {
        _main(appClassName, args);
    }

    private static void start(String appClassName, String[] args)
    {
        splash = new SplashWindow();
        splash.setVisible(true);
        // The event thread stays busy building the main window, so the splash is painted now
        // rather than when start returns.
        splash.getRootPane().paintImmediately(0, 0, splash.getWidth(), splash.getHeight());
        AppFrame frame;
        try
        {
            // A missing class, a class that is not an AppFrame, or a constructor that throws
            // closes the splash and reports the error. No main window is shown then.
            frame = (AppFrame) Class.forName(appClassName).newInstance();
        }
        catch (Exception e)
        {
            splash.dispose();
            ErrorHandler.handleError(e);
            return;
        }
        frame.setVisible(true);
        splash.dispose();
        // Only the first argument counts. A path that does not exist falls back to the starting
        // points.
        if (args != null && args.length > 0 && new File(args[0]).exists())
        {
            frame.getCommander().doRecent(new File(args[0]).getAbsolutePath());
        }
        else
        {
            frame.doStartingPoints();
        }
    }
}
