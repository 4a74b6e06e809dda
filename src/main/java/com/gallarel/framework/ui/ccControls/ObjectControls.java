package com.gallarel.framework.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.ImageObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.ui.undo.Undo_Rotation;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;
import javax.swing.undo.CompoundEdit;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * Shared base of the edit sections of the control panel. It keeps the selected page objects of
 * the section's kind (currObjs), loads their values into the controls, and applies the common
 * buttons (rotate, flip, shadow, reset, remove) to them with an undo edit. Subclasses create
 * their components in field initialisers and call jbInit() from their constructor, where the
 * CC* panels lay them out.
 */
public abstract class ObjectControls extends JPanel implements ActionListener, FocusListener {

    protected static Logger logger = Logger.getLogger(ObjectControls.class);

    @InjectedResource(key = "controlPanel.labelFont")
    public Font labelFont = new Font("SansSerif", Font.PLAIN, 11);

    @InjectedResource(key = "controlPanel.textColor")
    public Color panelTextColor = Color.WHITE;

    public Color labelColor;

    /** True while the controls are loaded from the selection; listeners then change nothing. */
    public boolean inProcess;

    /** The selected objects this section edits, or null. */
    public List<PageObject> currObjs;

    /** The page shown on the canvas. */
    protected ProjectComponent currPage;

    public JFormattedTextField rotationFld = createNumberField(0);
    public JFormattedTextField opacityFld = createNumberField(100);
    /**
     * Slider ranges are the value ranges: rotation -180..180 degrees, opacity 0..100 percent;
     * commitField clamps typed values to them.
     */
    public JSlider rotationSlider = new JSlider(-180, 180, 0);
    public JSlider opacitySlider = new JSlider(0, 100, 100);

    protected ObjectControls() {
        // Injection runs first so labelColor takes the injected text colour, not the default
        // white.
        ResourceInjector.get().inject(true, this);
        labelColor = panelTextColor;
        setOpaque(false);
    }

    /** Lays out the components; called by the constructors of the sections. */
    protected void jbInit() {
    }

    static JFormattedTextField createNumberField(int value) {
        NumberFormat nf = NumberFormat.getIntegerInstance();
        JFormattedTextField f = new JFormattedTextField(nf);
        f.setValue(new Integer(value));
        return f;
    }

    /** True for the page objects this section edits. */
    protected boolean accepts(PageObject po) {
        return false;
    }

    /** The controls that need an unlocked page (the add buttons). */
    protected JComponent[] getPageControls() {
        return new JComponent[0];
    }

    /** The controls that need a selected object of this section's kind. */
    protected JComponent[] getEditControls() {
        return new JComponent[0];
    }

    /** Selects the item without telling the combo's action listeners. */
    protected static void selectQuietly(JComboBox combo, Object item) {
        // Listeners go back in the same order, and setting the item cannot reach them as a user
        // change.
        ActionListener[] listeners = combo.getActionListeners();
        for (ActionListener l : listeners) {
            combo.removeActionListener(l);
        }
        combo.setSelectedItem(item);
        for (ActionListener l : listeners) {
            combo.addActionListener(l);
        }
    }

    /** Moves the slider without running its change listeners. */
    protected static void setQuietly(JSlider slider, int value) {
        ChangeListener[] listeners = slider.getChangeListeners();
        for (ChangeListener l : listeners) {
            slider.removeChangeListener(l);
        }
        slider.setValue(value);
        for (ChangeListener l : listeners) {
            slider.addChangeListener(l);
        }
    }

    /** Sets the spinner's value without running its change listeners (but its editor's). */
    protected static void setQuietly(JSpinner spinner, Object value) {
        List<ChangeListener> removed = new ArrayList<ChangeListener>();
        for (ChangeListener l : spinner.getChangeListeners()) {
            // The spinner's editor is a change listener too; it stays attached so the shown text
            // follows the new value.
            if (!(l instanceof JSpinner.DefaultEditor)) {
                spinner.removeChangeListener(l);
                removed.add(l);
            }
        }
        spinner.setValue(value);
        for (ChangeListener l : removed) {
            spinner.addChangeListener(l);
        }
    }

    protected static void setEnabled(JComponent[] comps, boolean enabled) {
        for (JComponent c : comps) {
            // Null entries are skipped.
            if (c != null) {
                c.setEnabled(enabled);
            }
        }
    }

    /**
     * Enables the add controls for an unlocked page; drops a selection that is not on the page.
     */
    public void setCurrentPage(ProjectComponent page) {
        currPage = page;
        setEnabled(getPageControls(), page != null && !page.isLocked());
        // Only the first object is checked; a selection from another page is dropped and its
        // controls disabled.
        if (currObjs != null && currObjs.get(0).getParentComponent() != page) {
            currObjs = null;
        }
        if (currObjs == null) {
            setEnabled(getEditControls(), false);
        }
    }

    /**
     * Keeps the objects of this section's kind, loads the first one into the controls and enables
     * them. Returns true if there is something to edit.
     */
    public boolean setSelectedObjects(List list) {
        List<PageObject> objs = new ArrayList<PageObject>();
        if (list != null) {
            for (Object o : list) {
                // A mixed selection leaves only this section's kind.
                if (o instanceof PageObject && accepts((PageObject) o)) {
                    objs.add((PageObject) o);
                }
            }
        }
        currObjs = objs.isEmpty() ? null : objs;
        // Editing is enabled only when the first kept object is unlocked; the others' lock state
        // is not checked.
        setEnabled(getEditControls(), currObjs != null && !objs.get(0).isLocked());
        if (currObjs != null) {
            // Set in try/finally so a failing load cannot leave the listeners muted.
            inProcess = true;
            try {
                loadControls(objs.get(0));
            } finally {
                inProcess = false;
            }
        }
        return currObjs != null;
    }

    /** Shows the values of the object in the controls (rotation and opacity here). */
    protected void loadControls(PageObject po) {
        int rotation = po.getPropertyValueInt("rotation");
        setQuietly(rotationSlider, rotation);
        rotationFld.setValue(new Integer(rotation));
        // getOpacity is a fraction; e.g. 0.456 shows as 46.
        int opacity = Math.round(po.getOpacity() * 100);
        setQuietly(opacitySlider, opacity);
        opacityFld.setValue(new Integer(opacity));
    }

    /** Reloads the controls from the first current object. */
    protected void reloadControls() {
        if (currObjs != null) {
            inProcess = true;
            try {
                loadControls(currObjs.get(0));
            } finally {
                inProcess = false;
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Enter in a number field arrives here and commits that field instead of being read as a
        // command.
        if (src instanceof JFormattedTextField) {
            commitField((JFormattedTextField) src);
            return;
        }
        String cmd = e.getActionCommand();
        // Commands are matched by text, so buttons must carry exactly these commands.
        if (currObjs == null || cmd == null) {
            return;
        }
        if (cmd.equals("Rotate Left")) {
            rotateBy(-90);
        } else if (cmd.equals("Rotate Right")) {
            rotateBy(90);
        } else if (cmd.equals("Flip Horizontal")) {
            toggleProperty("flipHorizontal");
        } else if (cmd.equals("Flip Vertical")) {
            toggleProperty("flipVertical");
        } else if (cmd.equals("Shadow")) {
            toggleProperty("dropShadow");
        } else if (cmd.equals("Reset")) {
            resetObjects();
        } else if (cmd.equals("Remove")) {
            removeObjects();
        }
    }

    /** The slider a number field stands for. */
    protected JSlider getSlider(JFormattedTextField field) {
        if (field == rotationFld) {
            return rotationSlider;
        }
        if (field == opacityFld) {
            return opacitySlider;
        }
        return null;
    }

    /** Commits the typed value and moves the slider to it; the slider's listener applies it. */
    protected void commitField(JFormattedTextField field) {
        JSlider slider = getSlider(field);
        try {
            // An unparsable entry leaves the field's last valid value, which is used below.
            field.commitEdit();
        } catch (ParseException ex) {
            // keep the last valid value
        }
        if (slider != null && field.getValue() instanceof Number) {
            int value = ((Number) field.getValue()).intValue();
            // e.g. 250 typed in the rotation field becomes 180, and -5 in opacity becomes 0.
            value = Math.max(slider.getMinimum(), Math.min(slider.getMaximum(), value));
            field.setValue(new Integer(value));
            slider.setValue(value);
        }
    }

    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JFormattedTextField) {
            ((JFormattedTextField) e.getSource()).selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JFormattedTextField) {
            commitField((JFormattedTextField) e.getSource());
        }
    }

    /** Marks the objects' pages, renders and marks the album dirty. */
    protected static void changed(List<PageObject> objs) {
        for (PageObject po : objs) {
            // Every page holding one of the objects is marked before the single render.
            po.getParentComponent().redraw = true;
        }
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
    }

    /** Turns every current object by the angle, kept within -180..180, one undo edit each. */
    protected void rotateBy(int degrees) {
        for (PageObject po : currObjs) {
            int old = po.getPropertyValueInt("rotation");
            // e.g. 150 + 90 = 240 becomes -120; -90 - 90 = -180 becomes 180, so results lie in
            // -179..180.
            int angle = old + degrees;
            if (angle > 180) {
                angle -= 360;
            } else if (angle <= -180) {
                angle += 360;
            }
            // The edit keeps the old angle and is posted before the change; each object is its own
            // undo step.
            Builder.mainDialog.getUndo().postEdit(new Undo_Rotation(po, old));
            po.adjustRotation(angle);
        }
        changed(currObjs);
        reloadControls();
    }

    /** Switches a boolean property of every current object, as one undo edit. */
    protected void toggleProperty(String key) {
        // The new state follows the first object, so a mixed selection ends all on or all off.
        boolean on = !currObjs.get(0).getPropertyValueBoolean(key);
        Undo_ObjectsEdit edit = null;
        for (PageObject po : currObjs) {
            if (edit == null) {
                // Made from the first object and extended with the rest, each before it is
                // changed.
                edit = new Undo_ObjectsEdit(po, Res.get("Edit"));
            } else {
                edit.addElement(po);
            }
            if (on) {
                po.setPropertyValueBoolean(key, true);
            } else {
                // Off is stored by removing the property, not by setting it false.
                po.removeProperty(key);
            }
            po.clean();
        }
        Builder.mainDialog.getUndo().postEdit(edit);
        changed(currObjs);
    }

    /** Takes rotation, opacity, flips and shadow off the current objects, as one undo edit. */
    protected void resetObjects() {
        Undo_ObjectsEdit edit = null;
        for (PageObject po : currObjs) {
            if (edit == null) {
                edit = new Undo_ObjectsEdit(po, Res.get("Edit"));
            } else {
                edit.addElement(po);
            }
            po.removeProperty("flipHorizontal");
            po.removeProperty("flipVertical");
            po.removeProperty("dropShadow");
            po.adjustRotation(0);
            po.adjustOpacity(1.0f);
        }
        Builder.mainDialog.getUndo().postEdit(edit);
        changed(currObjs);
        reloadControls();
    }

    /** Removes the current objects from their pages, as one undo edit. */
    protected void removeObjects() {
        CompoundEdit edit = new CompoundEdit();
        for (PageObject po : currObjs) {
            ProjectComponent parent = po.getParentComponent();
            // The index is found before removal and kept in the undo edit, so undo puts the object
            // back at the same place in the list; objects not on their page are skipped.
            int index = parent.getPageObjects().indexOf(po);
            if (index >= 0) {
                parent.removePageObject(index);
                edit.addEdit(new Undo_RemoveEdit(parent, po, index));
            }
        }
        // Closed so the removals undo as one step.
        edit.end();
        Builder.mainDialog.getUndo().postEdit(edit);
        // Kept aside, since currObjs is nulled before changed() marks the pages.
        List<PageObject> removed = currObjs;
        Builder.mainDialog.getCanvas().setSelectedObject(null);
        currObjs = null;
        setEnabled(getEditControls(), false);
        changed(removed);
    }

    /**
     * Adds an empty photo box (a photo without a picture) in the middle of the page shown,
     * selects it, and posts its undo edit.
     */
    protected static void addPhotoBox() {
        ProjectComponent page = Builder.mainDialog.getCanvas().getCurrentRendering();
        if (page == null || page.isLocked()) {
            return;
        }
        Dimension size = Page.getPageSize();
        ImageObject box = new ImageObject(page);
        // A third of the page each way, centred; e.g. on a 900x600 page, 300x200 at (300, 200).
        box.setBoundary(new Rectangle(size.width / 3, size.height / 3, size.width / 3, size.height / 3));
        page.addPageObject(box);
        Builder.mainDialog.getUndo().postEdit(new Undo_AddEdit(page, box));
        page.redraw = true;
        Builder.mainDialog.getCanvas().setSelectedObject(box);
        Builder.mainDialog.getCanvas().render();
        Builder.mainDialog.setProjectDirty();
    }

    /**
     * Tab in a number field of the section: commits the field (its action listener applies the
     * value) and moves the focus on, since the fields keep Tab from the focus manager.
     */
    public static class TabKeyHandler extends KeyAdapter {

        public TabKeyHandler() {
        }

        public TabKeyHandler(Object owner) {
        }

        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() != KeyEvent.VK_TAB) {
                return;
            }
            // The cast assumes the handler is added only to JComponents.
            JComponent c = (JComponent) e.getSource();
            if (c instanceof JFormattedTextField) {
                JFormattedTextField f = (JFormattedTextField) c;
                try {
                    f.commitEdit();
                } catch (ParseException ex) {
                    // keep the last valid value
                }
                // Sends the field's action listeners the event, so the value is applied before the
                // focus leaves.
                f.postActionEvent();
            }
            if (e.isShiftDown()) {
                c.transferFocusBackward();
            } else {
                c.transferFocus();
            }
            // Consumed so no other listener acts on the same Tab.
            e.consume();
        }
    }
}
