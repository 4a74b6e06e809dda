/*
 * Checks the enabled state that AppFrame.enableActions gives the shared action instances from two
 * inputs: whether an album is open, and the current selection of page objects. States are read
 * back through ActionFactory. Each test sets the state it checks, so the tests do not depend on
 * the order they run in.
 */
package com.gallarel.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarel.model.Page;
import com.gallarel.model.PageObject;
import com.gallarel.model.TextObject;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.CopyAction;
import com.gallarel.ui.actions.CutAction;
import com.gallarel.ui.actions.NewPageAction;
import com.gallarel.ui.actions.SaveAlbumAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CommandStatesTest {

    /**
     * Reads the enabled state of the instance ActionFactory returns for the class.
     */
    private static boolean enabled(Class c) {
        return ActionFactory.getAction(c).isEnabled();
    }

    @Test
    public void noAlbumDisablesTheAlbumAndObjectCommands() {
        AppFrame.enableActions(false, Collections.EMPTY_LIST);
        assertFalse(enabled(SaveAlbumAction.class));
        assertFalse(enabled(NewPageAction.class));
        assertFalse(enabled(CutAction.class));
    }

    @Test
    public void anAlbumWithoutSelectionEnablesOnlyTheAlbumCommands() {
        AppFrame.enableActions(true, Collections.EMPTY_LIST);
        assertTrue(enabled(SaveAlbumAction.class));
        assertTrue(enabled(NewPageAction.class));
        assertFalse(enabled(CutAction.class));
        assertFalse(enabled(CopyAction.class));
    }

    @Test
    public void aSelectionEnablesTheObjectCommands() {
        List<PageObject> selection = new ArrayList<PageObject>();
        // Any selected object, here a text object on a page without a parent, enables cut and
        // copy.
        selection.add(new TextObject(new Page(null)));
        AppFrame.enableActions(true, selection);
        assertTrue(enabled(CutAction.class));
        assertTrue(enabled(CopyAction.class));
    }
}
