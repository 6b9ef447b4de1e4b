/*
 * Holds one list part for a page. The constructor normalises the id and sort key, then reads the
 * ListParts row's description into ListPartText after passing it through htmlText2String.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

public class ListPart extends PagePart {

    private final String DEBUGTAG = "TextPart";
    private String ListPartText = "";

    private LinearLayout Content = null;

    @Deprecated
    public ListPart(int _ID, int _SortKey) {
        // Negative arguments are stored as positive, e.g. -2 becomes 2.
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


        getContentFromDB();
    }


    /**
     * Returns the Content field as it stands; nothing is inflated here.
     */
    @Override
    public LinearLayout onDraw(LayoutInflater inflater, final ViewGroup container) {
        return Content;
    }

    @Override
    public void getContentFromDB(){
        Cursor parts = DbHelper.getInstance().queryDB("ListParts",
                "_id = ?",
                new String[]{String.valueOf(ObjectID)},null);

        // With no row, the text stays empty. A failed read or conversion also leaves it empty.
        if (parts != null && parts.getCount() > 0) {
            parts.moveToFirst();
            try{
                ListPartText = htmlText2String(parts.getString(GlobalParams.DB_TABLE_LISTPARTS_COLUMN_DESCRIPTION));
            }catch (Exception e){
                ListPartText = "";
            }
        }
        if (parts != null) {
            parts.close();
        }
    }
}
