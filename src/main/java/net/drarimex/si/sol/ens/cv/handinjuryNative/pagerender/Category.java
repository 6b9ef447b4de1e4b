/*
 * Renders a category entry as a button that, when tapped, hands a prepared ContentToLoad to the
 * registered content changer. The constructor normalises the id and sort key and reads the label
 * plus the category and page columns. From those columns, getContentFromDB chooses between opening
 * the entry's subcategories and opening a page. onDraw builds the view once and caches it.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.R;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.ContentToLoad;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

public class Category extends PagePart {

    private  final String DEBUGTAG = "Category";

    private  String ButtonText = "";
    private LinearLayout Content = null;
    /**
     * Stays null unless the database row selects a page or subcategories; in that case a tap
     * passes null to the content changer.
     */
    private ContentToLoad contentToLoad = null;

    /**
     * Negative arguments are stored as positive; for example, a sort key of -3 becomes 3.
     */
    public Category(int _ID, int _SortKey) {
        if (_ID >= 0){
            ObjectID = _ID;
        }else{
            ObjectID = _ID*-1;
        }

        if (_SortKey >= 0){
            SortKey = _SortKey;
        }else{
            SortKey = _SortKey*-1;
        }


        this.getContentFromDB();
    }


    @Override
    public LinearLayout onDraw(LayoutInflater inflater, final ViewGroup container) {
        if (Content == null){
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            // ButtonPart, by contrast, passes the container.
            Content = (LinearLayout) inflater.inflate(R.layout.category_buttonpart, null);
            Button buttonView = Content.findViewById(R.id.auva_content_category_button);

            if (ButtonText != null ){
                if (!ButtonText.isEmpty()) {

                    buttonView.setText(ButtonText);
                }else{
                    Content.setVisibility(View.GONE);
                }
            }
            // The lambda reads contentToLoad at tap time, so it uses whatever getContentFromDB
            // left there.
            buttonView.setOnClickListener(v -> {
                if (GlobalParams.getInstance().getContentChanger() != null)
                    GlobalParams.getInstance().getContentChanger().onChangeContentEvent(contentToLoad);
            });
        }
        return Content;
    }

    @Override
    public void getContentFromDB(){
        String table = "Categories inner join Contents on Categories.Category_Content=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml", "Categories.Category_Category", "Categories.Page_Category"};
        String where = "Categories._id=?";
        String[] selectionArgs = new String[]{String.valueOf(ObjectID)};



        Cursor cursor = DbHelper.getInstance().queryDB(table,cols,where, selectionArgs,null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try{
                ButtonText = cursor.getString(0);
                int Category = cursor.getInt(1);
                int Page = cursor.getInt(2);
                // Both zero means this entry opens its own subcategories; a nonzero page overrides
                // that and opens the page.
                if (Category == 0 && Page == 0){
                    contentToLoad = new ContentToLoad(ContentToLoad.LOAD_SUB_CATEGORY, ObjectID);
                }
                if(Page != 0){
                    contentToLoad = new ContentToLoad(ContentToLoad.LOAD_PAGE,Page);
                }
            }catch (Exception e){
                // A failed read empties the label, which hides the part in onDraw, and leaves
                // contentToLoad as it was before the failure.
                ButtonText = "";
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
