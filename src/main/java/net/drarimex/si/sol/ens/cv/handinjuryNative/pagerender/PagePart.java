package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.drarimex.si.sol.ens.cv.handinjuryNative.wikiText.WikiTextParser;

// Used as a common anchestor of all elements that can be added to a page.
// Objects are compared by their SortKey only, whatever their class...

public abstract class PagePart implements Comparable{
	
	/**
	 * TextPart stores the absolute values here, so for example -5 becomes 5.
	 */
	protected int ObjectID = 0;
	protected int SortKey = 0;
	
	// Access to the position of the pagepart within the list of pageparts...
	public int getSortKey() {
		return this.SortKey;
	}

	// convert WikiText to HTML
	public String wikiText2String(String WikiText) {
		return WikiTextParser.getInstance().convertWikiText2HTML(WikiText);
	}
	
	// only clean up the HTML text
	public String htmlText2String(String HTMLText) {
		return WikiTextParser.getInstance().cleanHtmlTextForSpannable(HTMLText);
	}	

	// need to implement an onDraw method that must be differently implemented in the different types
	public abstract LinearLayout onDraw(LayoutInflater inflater, ViewGroup parent);
	
	/* compare Objects for sort...*/
	@Override
	public int compareTo(Object o) {
		// direct comparison when :
		// argument/other object is null... so the comparison of other fields is not needed...
		
		if (null == o) { 
			// A null counts as equal. Parts of all classes are ordered by SortKey, which keeps
			// the order transitive for a page that mixes kinds of parts.
			return 0; 
		} else if (this == o) { // this and o are identical...
			return 0;
		} else {										// need to compare fields...
			if (this.getSortKey() > ((PagePart)o).getSortKey()) {
				return 1;
			} else if (this.getSortKey() < ((PagePart)o).getSortKey()) {
				return -1;
			} else if (this.getSortKey() == ((PagePart)o).getSortKey()) {
				// even if the SortKeys are the same the real order of the two objects is not determinable...
				// we can only say they are equal...
				return 0;
			} else {
				return 0;
			}
		}
		
	}
	
	/**
	 * TextPart calls this from its constructor, so the content is loaded as each part is created.
	 */
	public abstract void getContentFromDB();

}
