package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.R;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

public class Page {

	private final String DEBUGTAG = "Page";
	private String PageHeading = "";
	
	/**
	 * Each Page holds its own parts. Loads (on a background thread) and draws (on the UI thread) are
	 * synchronized, so a draw never reads the list while a load refills it.
	 */
	private ArrayList<PagePart> PagePartElements = new ArrayList<PagePart>();
	
	// need to save a reference of the Layoutinflater to allow the redraw to be called by animations
	private LayoutInflater savedInflater = null;
	
	/**
	 * Constructor for a new page.
	 * 
	 */
	public Page() {

	}

	/**
	 * Load the page from the DB, with its heading and all the PageParts.
	 * 
	 * @param PageID
	 */
	public synchronized void loadPage(int PageID) {
		// Clearing first keeps parts from an earlier load from being drawn together with the new
		// ones.
		PagePartElements.clear();
		
		loadPageHeading(PageID);
		loadPageParts(PageID);
		
		// The query already orders by SortKey; the sort orders the parts by their (absolute) SortKey.
		Collections.sort(PagePartElements);

	}
	
	/**
	 * Load the categories for the root page. Actually this is kept completely separate from the other pages.
	 * 
	 */
	public synchronized void loadCategory() {
		PagePartElements.clear();
		// Category pages have no heading; resetting it stops an earlier page heading from showing
		// above the categories.
		PageHeading = "";

		loadPageCategories();
		
		Collections.sort(PagePartElements);
	}
	
	/**
	 * Load the subcategories of a category. Actually this is kept completely separate from the other pages.
	 * 
	 * @param ParentCategoryID
	 */
	public synchronized void loadSubCategory(int ParentCategoryID) {
		PagePartElements.clear();
		PageHeading = "";

		loadPageSubCategories(ParentCategoryID);
		
		Collections.sort(PagePartElements);
	}
	
	/**
	 * Redraw the whole page. Does nothing if the View is null; a null inflater falls back to the saved one.
	 * 
	 * @param inflater - Inflater reference used by the Activity to render Views from .xml's
	 * @param View - the view reference destination of the page.
	 */
	public synchronized void onDraw(LayoutInflater inflater, View View) {
		
		// A null View means there is nothing to draw into, so the call is ignored and the saved
		// inflater is left unchanged.
		if ((null != View)) {
			if (null != inflater) {
				
				// The inflater is saved only after drawing, so a later call with a null inflater
				// reuses the last one that worked.
				drawContent(inflater, View);
				// store the inflater for later use
				savedInflater = inflater; 
			} else if (null != savedInflater) {
				
				// use the saved infleter to draw the content
				drawContent(savedInflater, View);
			}
		}
	}

	/**
	 * Requests the page heading from the DB and saves it to PageHeading.
	 * @param PageID
	 */
	private void loadPageHeading (int PageID) {
	    String[] Fields={"Texts.TextAsHtml"};

	    Cursor CursorToTable = DbHelper.getInstance().queryDB("Pages inner join Contents on Pages.Page_Content=Contents._id inner join Texts on Contents._id=Texts.Texts_Content", Fields, "Pages._id=?", new String[] { String.valueOf(PageID) }, null);
	    
		if (null != CursorToTable) {
			// On an empty result moveToFirst fails, getString throws, and the catch leaves the
			// heading empty.
			CursorToTable.moveToFirst();
			
			try {
				PageHeading = CursorToTable.getString(0);
			} catch (Exception e) {
    			PageHeading = "";
            }
			
			CursorToTable.close();
		}
	
	}
	
	/**
	 * Requests all the PageParts from the DB that are attached to the current page.
	 * 
	 * @param PageID - id of the page the PageParts are associated with...
	 */
	private void loadPageParts (int PageID) {

		// Get a cursor to all the PageParts of this page from the DB
	    Cursor CursorToTable = DbHelper.getInstance().queryDB("PageParts",
	    		"PagePart_Page = ?", new String[] { String.valueOf(PageID) }, "SortKey ASC");
	    
		// Integer.MAX_VALUE is not a case label, so a row whose type cannot be read falls through
		// the switch and adds no part.
		int Type = Integer.MAX_VALUE;
		int ObjectID=0;
		int SortKey = Integer.MAX_VALUE;
		PagePart NewPart;

		if (null != CursorToTable) {
			CursorToTable.moveToFirst();
				
			while (!CursorToTable.isAfterLast()) {
				// parse from db
				// 0 - PK
				// 1 - PartType
				// 2 - SortKey
				
				SortKey = Integer.MAX_VALUE;
				// The type is reset on every row so a failed read never reuses the previous row's
				// type.
				Type = Integer.MAX_VALUE;
				try {
					Type = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_PARTKIND);
				} catch (Exception e) {

	            }

				// Rows with an unknown type are skipped without any part being created.
				switch (Type) {
				
				case GlobalParams.DB_PARTKIND_TEXTPART:
					// Create a TextPart Object
					ObjectID = 0;
					// If the reads fail, the part is still created with ObjectID 0, and with
					// SortKey Integer.MAX_VALUE if the key was not read.
					try {
						ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_ID);
						SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_SORTKEY);
					} catch (Exception e) {

		            }

					NewPart = new TextPart(ObjectID, SortKey);
					PagePartElements.add(NewPart);

					break;
				case GlobalParams.DB_PARTKIND_IMAGEPART:
					// Create a ImagePart Object
					ObjectID = 0;
					try {
						ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_ID);
						SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_SORTKEY);
					} catch (Exception e) {

		            }
					
					NewPart = new ImagePart(ObjectID, SortKey);
					PagePartElements.add(NewPart);
					
					break;
				case GlobalParams.DB_PARTKIND_BUTTONPART:
					// Create a ButtonPart Object
					ObjectID = 0;
					try {
						ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_ID);
						SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_SORTKEY);
					} catch (Exception e) {

		            }

					NewPart = new ButtonPart(ObjectID, SortKey);
					PagePartElements.add(NewPart);
					
					break;

				case GlobalParams.DB_PARTKIND_LISTPART:
					// Create a ListPart Object
					ObjectID = 0;
					try {
						ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_ID);
						SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_SORTKEY);
					} catch (Exception e) {

		            }

					NewPart = new ListPart(ObjectID, SortKey);
					PagePartElements.add(NewPart);

					break;
				}				

				// Read to the next part...
				CursorToTable.moveToNext();
			}

			CursorToTable.close();

		}

	}

	/**
	 * Requests all the top level categories from the data base and adds them to the list of PagePart objects.
	 * 
	 */

	private void loadPageCategories () {

		// Get a cursor to all the top level categories from the DB
	    Cursor CursorToTable = DbHelper.getInstance().queryDB("Categories",
	    		"category_category is null", null, "SortKey ASC");
	    
		Category NewPart;
		int ObjectID=0;
		int SortKey = Integer.MAX_VALUE;

		if (null != CursorToTable) {
			CursorToTable.moveToFirst();
				
			while (!CursorToTable.isAfterLast()) {
				// parse from db
				// 0 - _id
				// 1 - Category_Sort

				// Create a Category Object
				SortKey = Integer.MAX_VALUE;
				ObjectID = 0;
				try {
					ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_CATEGORIES_COLUMN_ID);
					SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_CATEGORIES_COLUMN_SORTKEY);
				} catch (Exception e) {

	            }

				NewPart = new Category(ObjectID, SortKey);
				PagePartElements.add(NewPart);

				// Read to the next part...
				CursorToTable.moveToNext();
			}

			CursorToTable.close();

		}

	}

	/**
	 * Requests all the subcategories of a category from the data base...
	 @param ParentCategoryID - id of the category the subcategories are associated with...
	 */

	private void loadPageSubCategories (int ParentCategoryID) {

		// Get a cursor to all the subcategories of the parent category from the DB
	    Cursor CursorToTable = DbHelper.getInstance().queryDB("Categories",
	    		"category_category = ?", new String[] { String.valueOf(ParentCategoryID) }, "SortKey ASC");
	    
		Category NewPart;
		int ObjectID=0;
		int SortKey = Integer.MAX_VALUE;

		if (null != CursorToTable) {
			CursorToTable.moveToFirst();
				
			while (!CursorToTable.isAfterLast()) {
				// parse from db
				// 0 - _id
				// 1 - Category_Sort

				// Create a Category Object
				SortKey = Integer.MAX_VALUE;
				ObjectID = 0;
				try {
					ObjectID = CursorToTable.getInt(GlobalParams.DB_TABLE_CATEGORIES_COLUMN_ID);
					SortKey = CursorToTable.getInt(GlobalParams.DB_TABLE_CATEGORIES_COLUMN_SORTKEY);
				} catch (Exception e) {

	            }

				NewPart = new Category(ObjectID, SortKey);
				PagePartElements.add(NewPart);

				// Read to the next part...
				CursorToTable.moveToNext();
			}

			CursorToTable.close();

		}

	}

	/**
	 * Redraw the Page with the content added to the array list of PagePart objects.
	 * 
	 * @param inflater - Inflater reference used to render Views from .xml's
	 * @param View - the view reference destination of the page.
	 */
	private void drawContent(LayoutInflater inflater, View View) {
		
		// fetch the LinearLayout from the main layout
	    LinearLayout pageLayoutWrapper = View.findViewById(R.id.auva_page_page);
	    
	    TextView newTextView;
	    
	    /* clean up before draw */
	    pageLayoutWrapper.removeAllViews();
	    
	    /* add the heading to the layout*/
	    if (this.PageHeading.length() > 1) {
	    	// Passing true attaches the inflated heading to the wrapper, which is returned here,
	    	// so the lookup searches the whole wrapper.
	    	LinearLayout headingInclude = (LinearLayout) inflater.inflate(R.layout.page_heading, pageLayoutWrapper, true);
			newTextView = headingInclude.findViewById(R.id.auva_page_heading);
			newTextView.setText(this.PageHeading);
	    }

	    /* add the contentdisplaycontainer to the layout*/
	    View contentLayoutInclude = inflater.inflate(R.layout.page_contentlayout, pageLayoutWrapper, true);
	    
	    LinearLayout contentDisplay = contentLayoutInclude.findViewById(R.id.auva_page_contentdisplay);
	    // This clears whatever the content layout file placed in the container before the parts
	    // are added.
	    contentDisplay.removeAllViews();
	    
	    for (int i=0; i<PagePartElements.size(); i++) {
	    	// Each part caches its view, so a redraw adds the same view objects again: they are taken
	    	// out of the container of the earlier draw first. A deprecated ListPart draws nothing.
	    	LinearLayout partView = PagePartElements.get(i).onDraw(inflater, contentDisplay);
	    	if (null == partView) {
	    		continue;
	    	}
	    	if (null != partView.getParent()) {
	    		((ViewGroup) partView.getParent()).removeView(partView);
	    	}
	    	contentDisplay.addView(partView);
	    }
	    
	    /* scroll up the ScrollView to bring the heading into view*/
	    ScrollView scrollviewContent = View.findViewById(R.id.auva_page_scrollView);
	    // Scrolling back to the top shows the heading after content is replaced.
	    scrollviewContent.scrollTo(0, 0);

	}

}
