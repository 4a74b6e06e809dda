package com.gallarel.event;

import java.util.EventListener;

/**
 * Receives the events of the open album.
 */
public interface ProjectListener extends EventListener {

    /**
     * e holds the event kind and up to two detail arguments.
     */
    void projectAction(ProjectEvent e);
}
