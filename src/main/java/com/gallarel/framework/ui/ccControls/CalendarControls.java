/*
 * Keeps the calendar controls in step with the selected calendar object and copies its look to the
 * album's other calendars. loadControls reads the month index, the year and three show flags from
 * the object. toAllBtn_actionPerformed gathers every calendar in the project tree through
 * collectCalendars and copies all properties except month and year from the first current object.
 * The whole copy is posted as one undo step. getContentsPanel runs inside the constructor, so an
 * override runs before its own class's field initialisers.
 */
package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.CalendarObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The calendar section: its controls go to CalendarEditor (wired by the CC panel); here they are
 * kept in step with the selected calendar, and its look is copied to every calendar of the album.
 */
public class CalendarControls extends ObjectControls {

    public JButton addCalendarBtn = new JButton();
    public JButton addYearBtn = new JButton();
    public JButton toAllBtn = new JButton();
    public JButton settingsBtn = new JButton();
    public JButton removeBtn = new JButton();
    public JComboBox monthCombo = new JComboBox();
    public JComboBox yearCombo = new JComboBox();
    public JCheckBox headerCB = new JCheckBox();
    public JCheckBox gridCB = new JCheckBox();
    public JCheckBox datesCB = new JCheckBox();

    public CalendarControls() {
        setLayout(new BorderLayout());
        add(getContentsPanel(), BorderLayout.CENTER);
    }

    /** Builds the section's contents; overridden by the CC panel. */
    protected JPanel getContentsPanel() {
        return new JPanel();
    }

    protected boolean accepts(PageObject po) {
        return po instanceof CalendarObject;
    }

    protected JComponent[] getPageControls() {
        return new JComponent[] {addCalendarBtn, addYearBtn};
    }

    protected JComponent[] getEditControls() {
        return new JComponent[] {monthCombo, yearCombo, headerCB, gridCB, datesCB, toAllBtn, settingsBtn, removeBtn};
    }

    /** A shown part of the calendar: on unless its property says false. */
    private static boolean isShown(PageObject po, String key) {
        // An absent property counts as shown, so a calendar with no showGrid value gets its grid
        // box ticked; otherwise the stored boolean decides.
        return po.getPropertyValue(key) == null || po.getPropertyValueBoolean(key);
    }

    protected void loadControls(PageObject po) {
        // The month is an index into monthCombo's items. A value outside 0..itemCount-1, such as
        // -1, leaves the combo's selection as it was.
        int month = po.getPropertyValueInt("month");
        if (month >= 0 && month < monthCombo.getItemCount()) {
            selectQuietly(monthCombo, monthCombo.getItemAt(month));
        }
        // Without a year property the year combo keeps whatever it showed before.
        if (po.getPropertyValue("year") != null) {
            selectQuietly(yearCombo, po.getPropertyValue("year"));
        }
        headerCB.setSelected(isShown(po, "showHeader"));
        gridCB.setSelected(isShown(po, "showGrid"));
        datesCB.setSelected(isShown(po, "showDates"));
    }

    /** Gives every other calendar of the album the look of the selected one, as one undo edit. */
    public void toAllBtn_actionPerformed(ActionEvent e) {
        if (currObjs == null) {
            return;
        }
        // Only the first selected object is the source.
        PageObject source = currObjs.get(0);
        Project project = ProjectUtils.getCurrentProject(source.getParentComponent());
        List<PageObject> targets = new ArrayList<PageObject>();
        collectCalendars(project, targets);
        // Dropping the source keeps it out of the undo edit and out of the copy loop.
        targets.remove(source);
        Undo_ObjectsEdit edit = null;
        for (PageObject po : targets) {
            // Calendars that are locked, or that sit on a locked page, are left unchanged and kept
            // out of the edit.
            if (po.isLocked() || po.getParentComponent().isLocked()) {
                continue;
            }
            // The first changed calendar creates the edit and later ones are added to it, so one
            // undo reverts every calendar. Each target joins the edit before any of its properties
            // is set.
            if (edit == null) {
                edit = new Undo_ObjectsEdit(po, Res.get("EditPanel_CalendarTab"));
            } else {
                edit.addElement(po);
            }
            for (Map.Entry<String, String> p : source.getProperties().entrySet()) {
                // Month and year are skipped so each calendar keeps its own date while taking the
                // style.
                if (!p.getKey().equals("month") && !p.getKey().equals("year")) {
                    po.setPropertyValue(p.getKey(), p.getValue());
                }
            }
            po.clean();
            po.getParentComponent().redraw = true;
        }
        // If every target was skipped, nothing is posted, rendered or marked dirty.
        if (edit != null) {
            Builder.mainDialog.getUndo().postEdit(edit);
            Builder.mainDialog.getCanvas().render();
            Builder.mainDialog.setProjectDirty();
            Builder.mainDialog.getPageTable().redrawAllChangedPageImages(project);
        }
    }

    /**
     * Walks depth-first, adding a component's own calendars before those of its subcomponents.
     */
    private static void collectCalendars(ProjectComponent pc, List<PageObject> result) {
        if (pc == null) {
            return;
        }
        for (PageObject po : pc.getPageObjects()) {
            if (po instanceof CalendarObject) {
                result.add(po);
            }
        }
        for (ProjectComponent child : pc.getSubComponents()) {
            collectCalendars(child, result);
        }
    }
}
