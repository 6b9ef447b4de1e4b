/*
 * Checks the dialing path. The emergency button on the launcher, or the emergency button in the
 * bottom menu, opens a confirm dialog. Confirming it starts an ACTION_DIAL intent, which
 * confirmCall reads from the shadow activity. The number is a default taken from the database: the
 * flagged number, or without a flag the first by sort key. The numbers screen shows each number as
 * a styled button that dials that number through the same dialog.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Emergency call dialog, emergency numbers screen and the default number.
 */
public class EmergencyTest extends AppTestBase {

    /** Confirms the call dialog that is showing and returns the number the dialer got. */
    private String confirmCall() {
        // The latest dialog must be the call dialog opened by the caller's click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.emg_call_confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so each started dial is read only
        // once.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data is a tel: URI, for example "tel:144".
        return dial.getData().toString();
    }

    @Test
    public void emergencyButtonsDialTheDefaultNumberAfterConfirmation() {
        start();
        assertEquals("Emergency call 144", ((Button) activity.findViewById(R.id.auva_button_emergency)).getText().toString());
        click(R.id.auva_button_emergency);
        assertEquals("tel:144", confirmCall());

        // The bottom-menu button is tried on each screen; back returns to the launcher before the
        // next one.
        int[] screens = {R.id.auva_button_emergencynumbers, R.id.auva_button_gallery, R.id.auva_button_handinjury};
        for (int screen : screens) {
            click(screen);
            click(R.id.auva_bottom_menu_notruf_button);
            assertEquals("tel:144", confirmCall());
            back();
        }
    }

    @Test
    public void cancellingTheCallDialogDialsNothing() {
        start();
        click(R.id.auva_button_emergency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.emg_call_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must start no activity, so no intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAFlaggedNumberTheFirstBySortKeyIsTheDefault() throws Exception {
        start();
        // Clears the flag on every number. forgetSingletons then makes the next start read the
        // numbers again instead of reusing those loaded by the first start.
        changeCopiedDatabase("UPDATE EmergencyNumbers SET CallThisFromButton = 0");
        forgetSingletons();
        start();
        // 112 comes first by sort key, as the numbers screen order below shows.
        assertEquals("Emergency call 112", ((Button) activity.findViewById(R.id.auva_button_emergency)).getText().toString());
        click(R.id.auva_button_emergency);
        assertEquals("tel:112", confirmCall());
    }

    @Test
    public void numbersScreenListsAllNumbersBySortKeyAndDialsTheTappedOne() {
        start();
        click(R.id.auva_button_emergencynumbers);
        TableLayout table = activity.findViewById(R.id.auva_tableLayout_notrufnummern_button_table);
        List<String> shown = new ArrayList<>();
        // Only the even-indexed children are read as rows holding a number button, so index 4 is
        // the third button.
        for (int i = 0; i < table.getChildCount(); i += 2) {
            shown.add(((Button) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(List.of("European emergency number\n112", "Ambulance\n144", "Fire brigade\n122", "Police\n133"), shown);

        Button fire = (Button) ((TableRow) table.getChildAt(4)).getChildAt(0);
        Spanned text = (Spanned) fire.getText();
        // The bold span must start at the first character and end at the end of the name, leaving
        // the number unbolded.
        StyleSpan bold = text.getSpans(0, 1, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("Fire brigade".length(), text.getSpanEnd(bold));
        // The last character belongs to the number, which must carry the blue colour span.
        ForegroundColorSpan blue = text.getSpans(text.length() - 1, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(activity.getResources().getColor(R.color.AuvaBlue), blue.getForegroundColor());

        fire.performClick();
        assertEquals("tel:122", confirmCall());
    }
}
