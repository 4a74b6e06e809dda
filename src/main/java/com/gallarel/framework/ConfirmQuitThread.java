package com.gallarel.framework;

import com.gallarel.util.ErrorHandler;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Asks whether to save the changed album before the program quits: Yes saves and quits, No quits
 * without saving, Cancel (when offered) keeps the program running.
 */
public class ConfirmQuitThread extends Thread
{
    private final MainDialog app;
    private final String title;
    private final String message;
    private final boolean exitVM;
    private int optionType = JOptionPane.YES_NO_CANCEL_OPTION;
    private int answer;

    /**
     * @param app the main window
     * @param title the dialog title (the album's file name)
     * @param message the question
     * @param exitVM whether the program exits when done (false when the caller ends the program)
     */
    public ConfirmQuitThread(MainDialog app, String title, String message, boolean exitVM)
    {
        this.app = app;
        this.title = title;
        this.message = message;
        this.exitVM = exitVM;
    }

    /** @param optionType a JOptionPane option type */
    public void setDialogOptions(int optionType)
    {
        this.optionType = optionType;
    }

    public void run()
    {
        try
        {
            // This waits on the event thread for the answer. It must run on its own thread:
            // invokeAndWait throws when called on the event thread.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    answer = JOptionPane.showConfirmDialog(app.getFrame(), message, title, optionType,
                        JOptionPane.QUESTION_MESSAGE);
                }
            });
        }
        catch (InterruptedException e)
        {
            // If the thread is interrupted, the program keeps running.
            return;
        }
        catch (InvocationTargetException e)
        {
            ErrorHandler.handleError(e.getCause());
            return;
        }
        AppCommander commander = app.getCommander();
        if (answer == JOptionPane.YES_OPTION)
        {
            // When saveProject returns false, the program keeps running so the changes are not
            // lost.
            if (!commander.saveProject())
            {
                return;
            }
        }
        else if (answer != JOptionPane.NO_OPTION)
        {
            // Cancel and a closed dialog (CLOSED_OPTION) both keep the program running.
            return;
        }
        AppCommander.ExitThread exit = new AppCommander.ExitThread(commander, exitVM);
        // The exit runs on this thread; it is not started as a thread of its own.
        exit.run();
    }
}
