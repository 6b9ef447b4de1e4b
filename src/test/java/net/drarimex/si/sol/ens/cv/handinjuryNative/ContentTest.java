/*
 * Walks the content screens by starting the app, then clicking a launcher button or a shown text.
 * Each result is read back through pageHeading and shownParts. The base class runs page loads
 * inline, so every click has finished its load before the assertion; one test swaps in a queueing
 * executor to run loads by hand. Some tests edit the copied database after start, and they expect
 * the next page load to see the change. Two tests call the render and viewer classes directly,
 * without clicks.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.drarimex.si.sol.ens.cv.handinjuryNative.data.ContentToLoad;
import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.ImagePart;
import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.PagePart;
import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.TextPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand injury categories, topic pages, page rendering, history and gallery, from the launcher.
 */
public class ContentTest extends AppTestBase {

    /**
     * Returns the text of the first child of each row in the content display. Each row must be a
     * LinearLayout that starts with a TextView, as category lists are.
     */
    private List<String> shownParts() {
        LinearLayout parts = activity.findViewById(R.id.auva_page_contentdisplay);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parts.getChildCount(); i++) {
            TextView first = (TextView) ((LinearLayout) parts.getChildAt(i)).getChildAt(0);
            texts.add(first.getText().toString());
        }
        return texts;
    }

    @Test
    public void handInjuryOpensCategoriesSubcategoriesAndPages() {
        start();
        click(R.id.auva_button_handinjury);
        // A category list has no heading view, so pageHeading returns null.
        assertNull(pageHeading());
        assertEquals(List.of("Burns", "Cuts and wounds"), shownParts());

        clickText("Cuts and wounds");
        assertEquals(List.of("Deep cuts", "Small cuts"), shownParts());
        clickText("Small cuts");
        assertEquals("Small cuts", pageHeading());

        // The first back returns from the page to the subcategory list, and the second to the
        // category list.
        back();
        back();
        clickText("Burns");
        assertEquals("Burns of the hand", pageHeading());
    }

    @Test
    public void topicButtonsShowDatabaseLabelsAndOpenTheirPages() {
        start();
        // The three arrays are read in parallel by index, so they must keep the same length and
        // order.
        int[] buttons = {R.id.auva_button_acuteemergency, R.id.auva_button_contact_needle_stick_injuries,
                R.id.auva_button_emergencycontraception, R.id.auva_button_legalrequirements,
                R.id.auva_button_handsurgerysociety};
        String[] labels = {"Acute emergency", "Needle-stick injury", "Emergency contraception", "Legal duties",
                "Hand surgery centres"};
        String[] headings = {"Acute emergency at the hand", "Needle-stick injury", "Emergency contraception",
                "Legal duties in first aid", "Hand surgery centres"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(labels[i], ((Button) activity.findViewById(buttons[i])).getText().toString());
            click(buttons[i]);
            assertEquals(headings[i], pageHeading());
            // Back returns to the launcher before the next button is looked up.
            back();
        }
    }

    @Test
    public void pageShowsHeadingTextImageAndButtonThatOpensItsPage() {
        start();
        click(R.id.auva_button_acuteemergency);

        assertEquals("Acute emergency at the hand", pageHeading());
        String text = ((TextView) activity.findViewById(R.id.auva_content_textpart_text)).getText().toString();
        // The page's wiki list items must appear as bullet lines split by newlines.
        assertTrue(text, text.startsWith("Stay calm and protect yourself first.\n\u2022 Call"));
        assertTrue(text, text.contains("\u2022 Call the emergency number.\n\u2022 Press a clean cloth"));
        // No leftover HTML tag may appear in the shown text.
        assertFalse(text, text.contains("<"));

        ImageView image = activity.findViewById(R.id.auva_content_imagepart_imageview);
        assertNotNull(image.getDrawable());
        assertEquals("Drawing of a pressure bandage on a hand", image.getContentDescription());
        assertEquals("Press a pressure bandage onto the wound.",
                ((TextView) activity.findViewById(R.id.auva_content_imagepart_floatingtext)).getText().toString());

        // The page's button is found by its visible text and must open the page it names.
        clickText("More about deep cuts");
        assertEquals("Deep cuts", pageHeading());
    }

    @Test
    public void listPartsDrawNothingAndASubcategoryWithoutPageRedrawsTheList() {
        start();
        // The test expects the page to keep three rows, so the row added here must add no view of
        // its own.
        changeCopiedDatabase("INSERT INTO PageParts VALUES (16, 4, 4, 8)");
        click(R.id.auva_button_acuteemergency);
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.auva_page_contentdisplay)).getChildCount());
        back();

        // The test next expects a click on Small cuts to leave the subcategory list in place. This
        // only holds if the edited row is that subcategory's.
        changeCopiedDatabase("UPDATE Categories SET Page_Category = NULL WHERE _id = 3");
        click(R.id.auva_button_handinjury);
        clickText("Cuts and wounds");
        clickText("Small cuts");
        assertEquals(List.of("Deep cuts", "Small cuts"), shownParts());
    }

    @Test
    public void partsOfDifferentKindsSortBySortKey() {
        // The second constructor argument is read back as getSortKey. Sorting 9, 5, 1 must give 1,
        // 5, 9, so compareTo orders text and image parts by sort key alone.
        List<PagePart> parts = new ArrayList<>(List.of(new TextPart(0, 9), new ImagePart(0, 5), new TextPart(0, 1)));
        Collections.sort(parts);
        assertEquals(List.of(1, 5, 9), List.of(parts.get(0).getSortKey(), parts.get(1).getSortKey(), parts.get(2).getSortKey()));
    }

    @Test
    public void backWalksThePageHistoryThenLeavesTheViewer() {
        start();
        click(R.id.auva_button_handsurgerysociety);
        // This builds a history of three pages: hand surgery centres, then acute emergency, then
        // deep cuts.
        clickText("What to do in an acute emergency");
        clickText("More about deep cuts");
        assertEquals("Deep cuts", pageHeading());

        back();
        assertEquals("Acute emergency at the hand", pageHeading());
        back();
        assertEquals("Hand surgery centres", pageHeading());
        back();
        // A back on the first page of the history leaves the viewer and shows the launcher.
        assertTrue(activity.findViewById(R.id.auva_button_handinjury).isShown());
    }

    @Test
    public void aPageRequestedBeforeTheLastOneIsDrawnIsShown() {
        start();
        click(R.id.auva_button_handsurgerysociety);
        List<Runnable> loads = new ArrayList<>();
        // From here each page load is queued instead of run. loads.remove(0) would throw if a
        // click or back queued no load.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        clickText("What to do in an acute emergency");
        // The first load runs and posts its result to the main looper. Nothing handles the result
        // until idle is called.
        loads.remove(0).run();
        // Called directly, without the helper's idle, so the first result stays unhandled while
        // back queues the second load.
        activity.onBackPressed();
        loads.remove(0).run();
        // Both posted results are handled now, in order, and the heading must be that of the later
        // request.
        idle();
        assertEquals("Hand surgery centres", pageHeading());
    }

    @Test
    public void homeReturnsToTheLauncherAndClearsTheHistory() {
        start();
        click(R.id.auva_button_handinjury);
        clickText("Burns");
        // Home must clear the history. The next page's back then returns straight to the launcher
        // instead of to Burns.
        click(R.id.auva_bottom_menu_home_button);
        assertTrue(activity.findViewById(R.id.auva_button_handinjury).isShown());

        click(R.id.auva_button_legalrequirements);
        assertEquals("Legal duties in first aid", pageHeading());
        back();
        assertTrue(activity.findViewById(R.id.auva_button_handinjury).isShown());
    }

    @Test
    public void viewerPushesOnlyAPageThatDiffersFromTheShownOne() {
        start();
        // The fragment is never attached; loadContent and moveBack act only on its history. Page 8
        // twice, then 25, must leave two entries: one back succeeds, the next fails.
        ContentViewerFragment viewer = new ContentViewerFragment();
        viewer.loadContent(new ContentToLoad(ContentToLoad.LOAD_PAGE, 8));
        viewer.loadContent(new ContentToLoad(ContentToLoad.LOAD_PAGE, 8));
        viewer.loadContent(new ContentToLoad(ContentToLoad.LOAD_PAGE, 25));
        assertTrue(viewer.moveBack());
        assertFalse(viewer.moveBack());
    }

    @Test
    public void galleryListsImagesInGalleryOrderAndOpensTheirPage() {
        start();
        click(R.id.auva_button_gallery);
        ListView list = activity.findViewById(R.id.gallery_list);
        // A ListView creates its row views only during layout; 2000 pixels of height lets all
        // three rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        String[] texts = {"Washing a needle-stick injury", "Pressure bandage", "Cooling a burn"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) list.getChildAt(i).findViewById(R.id.auva_gallery_item_text)).getText().toString());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.auva_gallery_item_image)).getDrawable());
        }

        // Position 1 is the pressure bandage image, which must open the acute emergency page.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle();
        assertEquals("Acute emergency at the hand", pageHeading());
    }
}
