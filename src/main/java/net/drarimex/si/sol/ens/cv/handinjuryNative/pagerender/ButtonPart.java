/*
 * Renders a button that, when tapped, asks the registered content changer to load a target page.
 * The constructor normalises the id and sort key and reads the button text and target page from
 * the database straight away. onDraw therefore only inflates and wires the view, and it caches the
 * view for later calls.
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

public class ButtonPart extends PagePart {
    private final String DEBUGTAG = "ButtonPart";

    private String ButtonText = "";
    private LinearLayout Content = null;
    private int TargetPage = 0;

    /**
     * Negative ids and sort keys are stored as their positive value; for example, -7 becomes 7.
     * The database read then uses that id.
     */
    public ButtonPart(int _ID, int _SortKey) {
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
        // The view is built once and later calls return the same layout, so text changes after the
        // first draw are not shown.
        if (Content == null){
            Content = (LinearLayout) inflater.inflate(R.layout.content_buttonpart, container, false);
            Button buttonView = Content.findViewById(R.id.auva_content_buttonpart_button);

            // An empty text hides the whole part. A null text leaves the button as inflated and
            // visible.
            if (ButtonText != null ){
                if (!ButtonText.isEmpty()) {

                    buttonView.setText(ButtonText);
                }else{
                    Content.setVisibility(View.GONE);
                }
            }
            // TargetPage is read when the tap happens, not when the listener is created.
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when no content changer is registered.
                    if (GlobalParams.getInstance().getContentChanger() != null)
                        GlobalParams.getInstance().getContentChanger().onChangeContentEvent(new ContentToLoad(ContentToLoad.LOAD_PAGE, TargetPage));
                }
            });
        }
        return Content;
    }

    @Override
    public void getContentFromDB(){
        String table = "ButtonParts inner join Contents on ButtonParts.buttonPart_Content=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";

        String[] cols = new String[] {"Texts.TextAsHtml", "ButtonParts.buttonPart_Page"};
        String where = "ButtonParts._id=?";
        String[] selectionArgs = new String[]{String.valueOf(ObjectID)};


        Cursor cursor = DbHelper.getInstance().queryDB(table,cols,where, selectionArgs,null);
        if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
                // If either read throws, the text becomes empty, which hides the part in onDraw,
                // and the target becomes Integer.MAX_VALUE. With no matching row, the text stays
                // empty and the target stays 0.
                try{
                    ButtonText = cursor.getString(0);
                    TargetPage = cursor.getInt(1);
                }catch (Exception e){
                    ButtonText = "";
                    TargetPage = Integer.MAX_VALUE;
                }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
