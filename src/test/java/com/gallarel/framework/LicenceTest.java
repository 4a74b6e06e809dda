/*
 * Checks that every entered key, including empty and null, is refused and leaves the run mode
 * LITE, and that the start-up licence check and key parsing also give LITE.
 */
package com.gallarel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gallarel.licensing.ProductKey;
import com.gallarel.licensing.ProductKey.APP_TYPES;

import org.junit.Test;

public class LicenceTest {

    @Test
    public void enteredKeysAreRefusedAndTheRunModeStaysLite() {
        String[] keys = { "ABCD-EFGH-IJKL-MNOP", "1234567890", "", null };
        for (String key : keys) {
            assertFalse(Builder.register(key));
            assertEquals(APP_TYPES.LITE, Builder.getRunMode());
        }
    }

    @Test
    public void theStartUpCheckGivesLite() {
        assertEquals(APP_TYPES.LITE, Builder.checkLicence());
        assertFalse(ProductKey.isValid("XXXX-XXXX"));
        assertEquals(APP_TYPES.LITE, ProductKey.getAppType("XXXX-XXXX"));
    }
}
