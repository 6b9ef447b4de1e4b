/*
 * Drives LauncherActivity through the base class's start, click and idle helpers, and checks the
 * state that outlives one activity: the copied content database file, the disclaimer choice kept
 * in the default shared preferences, and the screen restored after recreation. The base class
 * clears the singletons only before each test. When a test calls start() a second time, it gets a
 * new activity but keeps the same DbHelper and loaders, so that start behaves like a relaunch
 * inside one process. Dialogs are found through ShadowDialog.getLatestDialog(), so a test detects
 * "no new dialog" by checking object identity.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

/**
 * Start-up with the database copy, the disclaimer, the info dialog and restoring the shown screen.
 */
public class AppStateTest extends AppTestBase {

    /**
     * Reads the key the disclaimer checkbox is expected to store; the false default makes a
     * missing key count as not dismissed.
     */
    private boolean disclaimerDismissedStored() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("disclaimerDismissed", false);
    }

    /**
     * Expects the latest dialog to be the showing disclaimer. It returns that dialog so a caller
     * can compare it with the latest dialog after the next start.
     */
    private Dialog confirmDisclaimer(boolean ticked) {
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        ((CheckBox) disclaimer.findViewById(R.id.disclaimerDismissed)).setChecked(ticked);
        disclaimer.findViewById(R.id.disclaimer_confirm_button).performClick();
        // The click runs the confirm listener at once, so the dialog must already be closed here,
        // with no idle needed.
        assertFalse(disclaimer.isShowing());
        return disclaimer;
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheSplash() {
        start();
        // The file name must match the one changeCopiedDatabase opens, or other tests would edit a
        // different file.
        assertTrue(new File(GlobalParams.getInstance().getFileStorageFolderForApp(), "ErsteHilfe.Content.sqlite").isFile());
        assertEquals("2021-04-29", DbHelper.getInstance().getCmsExportDate());
        // Only checks that some toast was shown at start; its text is not compared.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void outdatedDatabaseIsCopiedAgainOnStart() {
        start();
        // An older export timestamp in the copy must make isDbCurrent false, which sets up the
        // recopy check.
        changeCopiedDatabase("UPDATE _contentInfo SET ExportTimestamp = '2020-01-01 10:00:00'");
        assertFalse(DbHelper.getInstance().isDbCurrent());
        // The same DbHelper instance is still in use, so the start-up path itself must notice the
        // outdated copy and replace it.
        start();
        assertEquals("2021-04-29", DbHelper.getInstance().getCmsExportDate());
        assertTrue(DbHelper.getInstance().isDbCurrent());
    }

    @Test
    public void tickedDisclaimerIsRememberedAndNotShownAgain() {
        start();
        Dialog disclaimer = confirmDisclaimer(true);
        assertTrue(disclaimerDismissedStored());
        start();
        // The same instance means no new disclaimer was built on the second start.
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void untickedDisclaimerShowsAgainOnTheNextStart() {
        start();
        Dialog disclaimer = confirmDisclaimer(false);
        assertFalse(disclaimerDismissedStored());
        start();
        // A different, showing instance proves the disclaimer was built again because the box was
        // left unticked.
        assertNotSame(disclaimer, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoDialogShowsTheInfoTextAndTheVersions() {
        start();
        click(R.id.auva_bottom_menu_info_button);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        WebView web = info.findViewById(R.id.appinfo_text_field);
        // The WebView's content is read from the shadow's last loadData call and compared with the
        // string resource.
        assertEquals(activity.getString(R.string.auva_appinfo_floating_text), shadowOf(web).getLastLoadData().data);
        // Expects the exact format that joins the app version, the content schema and the content
        // export date in one line.
        assertEquals("App version 1.3.3, content schema 3, content exported 2021-04-29",
                ((TextView) info.findViewById(R.id.appinfo_version)).getText().toString());
        info.findViewById(R.id.appinfo_confirm_button).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void recreatedActivityShowsTheScreenThatWasVisibleAndItsButtonsWork() {
        // Each row holds the launcher button to click and a view id that must be visible after
        // recreation; 0 in the first column means no click, so the launcher itself is checked.
        int[][] screens = {{0, R.id.auva_button_handinjury},
                {R.id.auva_button_emergencynumbers, R.id.auva_tableLayout_notrufnummern_button_table},
                {R.id.auva_button_gallery, R.id.gallery_list},
                {R.id.auva_button_acuteemergency, R.id.auva_page_scrollView}};
        for (int[] screen : screens) {
            start();
            if (screen[0] != 0) {
                click(screen[0]);
            }
            // recreate() destroys the activity and builds a new one, so activity must be
            // reassigned or the helpers would search the destroyed views.
            controller.recreate();
            activity = controller.get();
            // Lets the restored fragment's pending transactions and inline page loads finish
            // before the views are checked.
            idle();
            // The screen on top: the FragmentManager also restores the fragment it held.
            ViewGroup container = activity.findViewById(R.id.container);
            // Exactly one child guards against the restored fragment and a freshly added launcher
            // fragment both sitting in the container.
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0).findViewById(screen[1]).isShown());
            if (screen[0] != 0) {
                // Going home from the restored screen checks that its buttons still reach the
                // activity after recreation.
                click(R.id.auva_bottom_menu_home_button);
                assertEquals(1, container.getChildCount());
                assertTrue(container.getChildAt(0).findViewById(R.id.auva_button_handinjury).isShown());
            }
        }
    }
}
