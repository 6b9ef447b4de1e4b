/*
 * Checks one launch: the bottom-menu info button and the gallery label must show, and so must the
 * disclaimer dialog with its dismiss checkbox.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does and checks that the launcher screen and the disclaimer show.
 */
public class LauncherActivityTest extends AppTestBase {

    @Test
    public void launchShowsLauncherButtonsAndDisclaimer() {
        start();

        Button info = activity.findViewById(R.id.auva_bottom_menu_info_button);
        assertTrue(info.isShown());
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.auva_button_gallery)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.disclaimerDismissed).isShown());
    }
}
