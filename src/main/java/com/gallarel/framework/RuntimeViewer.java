/*
 * Starts the album viewer. _main sets up basic log4j console logging and loads the preferences,
 * then hands over to the Swing event thread. There, start picks the album folder, creates the
 * named runtime class by reflection and calls its openAlbum(File). If the first argument is
 * missing or is not a directory, a folder chooser is shown, and cancelling it exits with status 0.
 * A failure in loading, constructing or opening is reported through ErrorHandler with the album
 * path, and the program exits with status 1.
 */
package com.gallarel.framework;

import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;

/**
 * Starts the album viewer: makes the named runtime class (a book runtime with a no-argument
 * constructor) and has it open the exported album folder given as the first argument, or one the
 * user chooses.
 */
public final class RuntimeViewer
{
    private RuntimeViewer()
    {
    }

    public static void _main(final String runtimeClassName, final String[] args)
    {
        BasicConfigurator.configure();
        Prefs.getInstance();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                start(runtimeClassName, args);
            }
        });
    }

    private static void start(String runtimeClassName, String[] args)
    {
        File album = (args != null && args.length > 0) ? new File(args[0]) : null;
        if (album == null || !album.isDirectory())
        {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            {
                System.exit(0);
            }
            album = chooser.getSelectedFile();
        }
        try
        {
            Class<?> runtimeClass = Class.forName(runtimeClassName);
            // newInstance needs a no-argument constructor that can be reached from here.
            Object runtime = runtimeClass.newInstance();
            runtimeClass.getMethod("openAlbum", File.class).invoke(runtime, album);
        }
        catch (InvocationTargetException e)
        {
            // The reflection wrapper is unwrapped so that the exception openAlbum itself threw is
            // the one reported.
            ErrorHandler.handleError(e.getCause(), album.getPath());
            System.exit(1);
        }
        catch (Exception e)
        {
            ErrorHandler.handleError(e, album.getPath());
            System.exit(1);
        }
    }
}
