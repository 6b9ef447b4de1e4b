/*
 * Shows one HTML text block on a page. The constructor stores the ID and sort key as absolute
 * values and then loads the text at once, joining TextParts to Contents to Texts and cleaning the
 * HTML through the inherited htmlText2String. onDraw inflates its layout on the first call and
 * caches it.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.database.Cursor;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.drarimex.si.sol.ens.cv.handinjuryNative.R;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

public class TextPart extends PagePart {

	private final String DEBUGTAG = "TextPart";
	
	// making this a local pointer is enough if there is no need to do other than throw away this object when it is out of scope...
	private LinearLayout Content = null;
	private String ContentText = "";

	public TextPart(int TextPartID, int SortID) {
		
		// Negative IDs are made positive, so -7 and 7 load the same row.
		if (TextPartID >= 0) {
			this.ObjectID = TextPartID;
		} else {
			this.ObjectID = TextPartID * -1;
		}
		
		if (SortID >= 0) {
			this.SortKey = SortID;
		} else {
			this.SortKey = SortID * -1;
		}

		// Runs a DB query for every new TextPart, before any draw.
		this.getContentFromDB();
		
	}

	@Override
	public LinearLayout onDraw(LayoutInflater inflater, ViewGroup parent) {
		// Later draws return the cached view, so the caller must detach it from an earlier parent
		// first.
		if (null == this.Content) {

            this.Content = (LinearLayout) inflater.inflate(R.layout.content_textpart, parent, false);
        
            TextView textView = Content.findViewById(R.id.auva_content_textpart_text);
		
            // Makes links in the HTML text clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            
            if (null != this.ContentText)
            	textView.setText(Html.fromHtml(this.ContentText));        
		}		
		
		return Content;		
	}
	
	@Override
	public void getContentFromDB() {
        String[] Fields={"Texts.TextAsHtml"};

		Cursor CursorToPart = DbHelper.getInstance().queryDB("TextParts" +
    			" inner join Contents on TextParts.TextPart_Content=Contents._id" +
    			" inner join Texts on Contents._id=Texts.Texts_Content",
    			Fields, "TextParts._id=?", new String[] { String.valueOf(ObjectID) }, null);
	
		if (null != CursorToPart) {
			// With no matching row, ContentText keeps its initial value.
			if (CursorToPart.getCount() > 0) {
				CursorToPart.moveToFirst();
	    		try {
	    			this.ContentText = this.htmlText2String(CursorToPart.getString(0));
	            } catch (Exception e) {
	    			this.ContentText = "";
	            }
			}
			CursorToPart.close();
		}
	}
}
