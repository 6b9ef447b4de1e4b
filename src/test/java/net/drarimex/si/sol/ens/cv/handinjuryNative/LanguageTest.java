/*
 * Each test sets the device language through a @Config qualifier. The German device expects German
 * database texts on both the launcher and a page. A French device expects the English texts.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Texts come in the device language when the database has it, else in English.
 */
public class LanguageTest extends AppTestBase {

    @Test
    @Config(qualifiers = "de")
    public void germanDeviceGetsGermanTexts() {
        start();
        assertEquals("Akuter Notfall", ((Button) activity.findViewById(R.id.auva_button_acuteemergency)).getText().toString());
        click(R.id.auva_button_handinjury);
        clickText("Verbrennungen");
        assertEquals("Verbrennungen der Hand", pageHeading());
    }

    @Test
    @Config(qualifiers = "fr")
    public void deviceLanguageMissingFromTheDatabaseGetsEnglish() {
        start();
        assertEquals("Acute emergency", ((Button) activity.findViewById(R.id.auva_button_acuteemergency)).getText().toString());
    }
}
