/*
 * Calls the text conversion of a PagePart directly, with no activity needed: bold markup, list
 * lines, list tags and emphasis spans must become the shown HTML forms.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.PagePart;
import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.TextPart;

/**
 * MediaWiki text to HTML, and the HTML clean-up that lets a Spannable show lists.
 */
public class WikiTextTest extends AppTestBase {

    /**
     * A TextPart with zero arguments; only its conversion methods are used.
     */
    private final PagePart part = new TextPart(0, 0);

    @Test
    public void wikiTextBecomesCleanedHtml() {
        // The triple quotes become <b>, each * line becomes a bullet, and only the line break
        // between the two items stays.
        assertEquals("<b>Stop</b> the bleeding<strong>&#8226;</strong> press<br><strong>&#8226;</strong> raise",
                part.wikiText2String("'''Stop''' the bleeding\n* press\n* raise"));
    }

    @Test
    public void cleanUpTurnsListItemsIntoBulletsAndDropsTheLastBreak() {
        assertEquals("Do this:<strong>&#8226;</strong> press<br><strong>&#8226;</strong> raise",
                part.htmlText2String("<p>Do this:</p><ul><li>press</li><li>raise</li></ul>"));
    }

    @Test
    public void cleanUpMakesEmphasisStrongAndLinesBreaks() {
        assertEquals("a <strong>b</strong><br>cool", part.htmlText2String("a <span class=\"emphasis\">b</span>\ncool"));
    }
}
