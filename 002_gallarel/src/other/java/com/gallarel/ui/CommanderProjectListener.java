package com.gallarel.ui;

import com.gallarel.event.ProjectEvent;
import com.gallarel.event.ProjectListener;

/**
 * ProjectListener for those commands that need to be immediately executed when
 * a project is opened or created (used for menu and toolbar toggles to set needed
 * states)
 * 
 */
final class CommanderProjectListener implements ProjectListener {
    /**
     * Easy reference to the Commander
     */
    private Commander commander;

    /**
     * Initialize CommanderProjectListener
     * 
     * @param commander parent reference to allow side-effect actions
     */
    CommanderProjectListener(final Commander commander) {
        this.commander = commander;
    }

    /**
     * Implement ProjectListener interface to handle any project action that results
     * in an opened project in order to finish setup; or, to reset anything for a 
     * closed project
     * 
     * @param event the ProjectEvent
     * @see com.gallarel.event.ProjectListener#projectAction(com.gallarel.event.ProjectEvent)
     */
    public final void projectAction(final ProjectEvent event) {
        switch (event.getEvent()) {
        case NEW:
        case OPENED:
            // this will show the crop/trim outline on all images
            commander.app.getCommander().toggleCropTrimArea("Trim.StoryBuilder");
            commander.app.getTrimGuidesMenu().setSelected(true);
            
            // show help for new project
            if (event.getEvent() == ProjectEvent.EVENT.NEW) {
                // Help is shown only for a brand new project, not for one that was opened.
                commander.showNewProjectHelp(true);
            }
            break;
            
        case CLOSED:
            commander.showNewProjectHelp(false);
            break;
            
        default:
            break;
        }
    }
}
