package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.EmergencyNumberLoader;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.GalleryImagesLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app from LauncherActivity and clicks through it as a user does. Page loads (AsyncTask)
 * run on the calling thread so that a click and an idle main looper show their result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<LauncherActivity> controller;
    protected LauncherActivity activity;

    /** Each test is a fresh process: the app's singletons forget the database and texts they read. */
    @Before
    public void freshProcessWithPageLoadsInline() throws Exception {
        forgetSingletons();
        // This is set again for every test because a test may replace the executor to queue loads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void forgetSingletons() throws Exception {
        // Only fields whose type is the class itself are cleared. Other static state of these
        // classes survives between tests.
        for (Class<?> singleton : new Class<?>[] {DbHelper.class, EmergencyNumberLoader.class, GalleryImagesLoader.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    // A null target works only for a static field; an instance field of its own
                    // type would make this throw.
                    field.set(null, null);
                }
            }
        }
    }

    protected void start() {
        // Each call builds and resumes a new activity, and earlier instances are not destroyed.
        // Their dialogs stay visible to ShadowDialog.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** Runs the SQL on the copied content database, beside the app's own connection, and closes it. */
    protected static void changeCopiedDatabase(String sql) {
        // Fails unless start() has already copied the file into the app's storage folder.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(GlobalParams.getInstance().getFileStorageFolderForApp()
                + File.separator + "ErsteHilfe.Content.sqlite", null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql);
        }
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void clickText(String text) {
        findText(text).performClick();
        idle();
    }

    protected static void idle() {
        // This also runs the results that inline page loads posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is the given text, searched in the activity's screen. */
    protected TextView findText(String text) {
        TextView found = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows '" + text + "'", found);
        return found;
    }

    protected static TextView findText(View view, String text) {
        // Only shown views match, so text on a hidden screen is never picked. The search is
        // depth-first, and the first match in child order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The heading of the page shown in the content viewer, or null when it shows none. */
    protected String pageHeading() {
        TextView heading = activity.findViewById(R.id.auva_page_heading);
        return heading == null ? null : heading.getText().toString();
    }
}
