package com.wintertree.ssce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class PropSpellingSessionTest {

    @Test
    public void findsAMisspeltWordAndSuggestsTheRightOne() {
        PropSpellingSession session = new PropSpellingSession(new Properties());
        assertTrue(session.isCorrect("Receive"));
        assertFalse(session.isCorrect("recieve"));
        assertTrue(Arrays.asList(session.suggest("recieve", 5)).contains("receive"));
        session.ignoreAll("recieve");
        assertTrue(session.isCorrect("recieve"));
    }
}
