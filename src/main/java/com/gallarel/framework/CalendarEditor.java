/*
 * Turns action commands from the calendar controls into changes to CalendarObject instances, with
 * one shared instance serving as the listener. Property changes go through set, which keeps only
 * the selected calendars whose value differs. It snapshots them with EditorSupport before changing
 * them and passes that snapshot to EditorSupport.finish afterwards; the settings dialog follows
 * the same snapshot-then-finish order. Adding calendars builds a CompoundEdit of per-object add
 * edits instead. Builder.mainDialog is used without a null check, so it must be set before any
 * command arrives.
 */
package com.gallarel.framework;

import com.gallarel.dlog.CalendarDialog;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.undo.CompoundEdit;

/**
 * Applies the calendar panel's commands: adds a month or a whole year to the shown page, changes
 * the month and year of the selected calendars, shows or hides their header, lines and day
 * numbers, opens their settings, removes them. Every change is one undo edit.
 */
public final class CalendarEditor implements ActionListener
{
    public static final CalendarEditor INSTANCE = new CalendarEditor();

    public static final String ADDCALENDAR = "AddCalendar";
    public static final String ADDYEARCAL = "AddYearCalendar";
    public static final String CHANGEMONTH = "ChangeMonth";
    public static final String CHANGEYEAR = "ChangeYear";
    public static final String HEADERTOGGLE = "HeaderToggle";
    public static final String GRIDTOGGLE = "GridToggle";
    public static final String DATESTOGGLE = "DatesToggle";
    public static final String HEADERSETTINGS = "HeaderSettings";
    public static final String REMOVE = "RemoveCalendar";

    private CalendarEditor()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // Events whose source EditorSupport reports as loading are dropped before the command is
        // even read.
        if (EditorSupport.isLoading(e.getSource()))
        {
            return;
        }
        String cmd = e.getActionCommand();
        Object source = e.getSource();
        if (ADDCALENDAR.equals(cmd))
        {
            addMonths(1);
        }
        else if (ADDYEARCAL.equals(cmd))
        {
            addMonths(12);
        }
        else if (CHANGEMONTH.equals(cmd) && source instanceof JComboBox)
        {
            // The month is the combo's index, 0 for the first entry; JComboBox gives -1 when
            // nothing is selected, and that case is skipped.
            int month = ((JComboBox) source).getSelectedIndex();
            if (month >= 0)
            {
                set("month", String.valueOf(month));
            }
        }
        else if (CHANGEYEAR.equals(cmd) && source instanceof JComboBox)
        {
            // The year is stored as the text of the selected item, not as a number.
            Object year = ((JComboBox) source).getSelectedItem();
            if (year != null)
            {
                set("year", year.toString());
            }
        }
        else if (HEADERTOGGLE.equals(cmd))
        {
            set("showHeader", String.valueOf(((AbstractButton) source).isSelected()));
        }
        else if (GRIDTOGGLE.equals(cmd))
        {
            set("showGrid", String.valueOf(((AbstractButton) source).isSelected()));
        }
        else if (DATESTOGGLE.equals(cmd))
        {
            set("showDates", String.valueOf(((AbstractButton) source).isSelected()));
        }
        else if (HEADERSETTINGS.equals(cmd))
        {
            List<PageObject> calendars = EditorSupport.selected(CalendarObject.class);
            if (!calendars.isEmpty())
            {
                // The snapshot is taken before the dialog opens, so it holds the values from
                // before any change made in the dialog.
                Undo_ObjectsEdit edit = EditorSupport.snapshot(calendars, Res.get("EditPanel_CalendarTab"));
                // Only the first selected calendar is handed to the dialog, while the snapshot and
                // finish cover every selected calendar.
                CalendarDialog dialog = Builder.mainDialog.getDialogManager().getCalendarDialog(
                    Builder.mainDialog.getFrame(), (CalendarObject) calendars.get(0));
                dialog.setVisible(true);
                // When the dialog does not report success, the snapshot is dropped and no edit is
                // finished.
                if (dialog.success)
                {
                    EditorSupport.finish(calendars, edit);
                    Builder.mainDialog.setToolbarsForSelection();
                }
            }
        }
        else if (REMOVE.equals(cmd))
        {
            Builder.mainDialog.getCommander().doClear();
        }
    }

    /** Sets a property of the selected calendars. */
    private void set(String key, String value)
    {
        List<PageObject> calendars = EditorSupport.selected(CalendarObject.class);
        List<PageObject> changed = new ArrayList<PageObject>();
        for (PageObject po : calendars)
        {
            // Calendars that already hold the value are left out, so re-selecting the current
            // value records no undo edit, and with none changed the method returns early.
            if (!value.equals(po.getPropertyValue(key)))
            {
                changed.add(po);
            }
        }
        if (changed.isEmpty())
        {
            return;
        }
        // The snapshot must precede setPropertyValue so that it captures the old values.
        Undo_ObjectsEdit edit = EditorSupport.snapshot(changed, Res.get("EditPanel_CalendarTab"));
        for (PageObject po : changed)
        {
            po.setPropertyValue(key, value);
        }
        EditorSupport.finish(changed, edit);
    }

    /**
     * Adds calendars to the shown page: one month (this month) fills the lower half of the page;
     * a year (January to December of this year) shares the page in four rows of three.
     */
    private void addMonths(int count)
    {
        ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
        // Only an unlocked page receives calendars; for any other rendering the command does
        // nothing.
        if (!(pc instanceof Page) || pc.isLocked())
        {
            return;
        }
        Dimension page = Page.getPageSize();
        Calendar now = Calendar.getInstance();
        int columns = (count == 1) ? 1 : 3;
        int rows = (count + columns - 1) / columns;
        // Example for a 600x800 year: margin 30, top 30, 3 columns and 4 rows, cellW
        // (600-120)/3=160, cellH (800-30-150)/4=155, so the last row ends at 770. For one month:
        // top 400, cellW 540, cellH 340.
        int margin = page.width / 20;
        int top = (count == 1) ? page.height / 2 : margin;
        int cellW = (page.width - margin * (columns + 1)) / columns;
        int cellH = (page.height - top - margin * (rows + 1)) / rows;
        CompoundEdit edit = new CompoundEdit();
        List<PageObject> added = new ArrayList<PageObject>();
        for (int i = 0; i < count; i++)
        {
            CalendarObject calendar = new CalendarObject(pc);
            // For a year, i runs 0 to 11 from January. For one month it is the current month, and
            // the %12 and /12 move any month past December into the next year.
            int month = ((count == 1) ? now.get(Calendar.MONTH) : 0) + i;
            calendar.setPropertyValueInt("month", month % 12);
            calendar.setPropertyValueInt("year", now.get(Calendar.YEAR) + month / 12);
            calendar.setBoundary(new Rectangle(margin + (i % columns) * (cellW + margin),
                top + margin + (i / columns) * (cellH + margin), cellW, cellH));
            pc.addPageObject(calendar);
            edit.addEdit(new Undo_AddEdit(pc, calendar));
            added.add(calendar);
        }
        // The compound edit is closed before being handed on, so later edits are not merged into
        // it.
        edit.end();
        Builder.mainDialog.getCanvas().setSelectedObject(added.get(0));
        EditorSupport.finish(added, edit);
        Builder.mainDialog.setToolbarsForSelection();
    }
}
