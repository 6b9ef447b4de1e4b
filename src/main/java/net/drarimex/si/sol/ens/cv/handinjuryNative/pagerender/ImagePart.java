/*
 * Renders an image block with an optional heading, a picture from the app's assets and an optional
 * description. The constructor normalises the id and sort key and runs three queries for the file
 * path, the description text and the alternative text. The description and alt text are passed
 * through htmlText2String. onDraw inflates the layout once, hides empty text views and loads a
 * resized bitmap, then returns the cached layout on later calls.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender;

import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.drarimex.si.sol.ens.cv.handinjuryNative.R;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.BitmapLoader;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;

public class ImagePart extends PagePart {
    private final String DEBUGTAG = "ImagePart";

    private String ImageDescription = "";
    private String ImageHeading = "";
    private LinearLayout Content = null;
    private String ImageFileName="";
    private String imageAltText ="";

    /**
     * Negative arguments are stored as positive, so id -4 becomes 4, before the queries run with
     * that id.
     */
    public ImagePart(int _ID, int _SortKey) {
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
            Content = (LinearLayout) inflater.inflate(R.layout.content_imagepart, container, false);


            TextView heading = Content.findViewById(R.id.auva_content_imagepart_heading);
            // The heading and description are rendered from HTML through Html.fromHtml. Each is
            // hidden when null or empty, so no blank space is left for it.
            if (ImageHeading != null && !ImageHeading.isEmpty()){
                heading.setVisibility(View.VISIBLE);
                heading.setText(Html.fromHtml(ImageHeading));
            }else{
                heading.setVisibility(View.GONE);
            }


            ImageView image = Content.findViewById(R.id.auva_content_imagepart_imageview);

            // With no file name, the image view keeps what the layout gives it and no content
            // description is set.
            if (ImageFileName != null && !ImageFileName.isEmpty()){

                // The asset path is the images folder plus the file name. The bitmap is scaled to
                // the width and height that BitmapLoader computes for this view.
                image.setImageBitmap(BitmapLoader.loadAssetBitmapResized("images"+File.separator+ImageFileName, BitmapLoader.calcImageWidth(image),BitmapLoader.calcImageHeight(image)));
                image.setContentDescription(imageAltText);
            }

            TextView description = Content.findViewById(R.id.auva_content_imagepart_floatingtext);
            if (ImageDescription != null && !ImageDescription.isEmpty()){
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(ImageDescription));
            }else{
                description.setVisibility(View.GONE);
            }
        }
        return Content;
    }

    @Override
    public void getContentFromDB(){
        Cursor pathCursor = DbHelper.getInstance().queryDB("ImageParts",
                new String[] {"ImageParts.ImagePath"},
                "ImageParts._id=?",
                new String[]{String.valueOf(ObjectID)},null);

        // A missing row or failed read leaves ImageFileName empty, which skips the bitmap in
        // onDraw.
        if (pathCursor != null && pathCursor.getCount() > 0) {
            pathCursor.moveToFirst();
            try{
                ImageFileName = pathCursor.getString(0);
            }catch (Exception e){
            }
        }
        if (pathCursor != null) {
            pathCursor.close();
        }

        String descriptionTable = "ImageParts inner join Contents on ImageParts.ImagePart_DescriptionContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml"};
        String where = "ImageParts._id=?";
        String[] selectionArgs = new String[]{String.valueOf(ObjectID)};

        Cursor descriptionCursor = DbHelper.getInstance().queryDB(descriptionTable,cols,where, selectionArgs,null);
        if (descriptionCursor != null && descriptionCursor.getCount() > 0) {
            descriptionCursor.moveToFirst();
            try{
                ImageHeading = "";
            }catch (Exception e){
                ImageHeading = "";
            }

            // The description comes from the content joined through ImagePart_DescriptionContent.
            // A failed read leaves it empty, so onDraw hides it.
            try {
                ImageDescription = htmlText2String(descriptionCursor.getString(0));
            }catch (Exception e){
                ImageDescription = "";
            }
        }
        if (descriptionCursor != null) {
            descriptionCursor.close();
        }


        // The column list, filter and id are reused from the description query; only the joined
        // content column differs.
        String altTextTable = "ImageParts inner join Contents on ImageParts.ImagePart_AlternativeTextContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";


        try(Cursor altTextCursor = DbHelper.getInstance().queryDB(altTextTable,cols,where, selectionArgs,null)) {
            // With no matching row, imageAltText stays empty. try-with-resources skips the close
            // when the cursor is null.
            if (altTextCursor != null && altTextCursor.getCount() > 0) {
                altTextCursor.moveToFirst();
                imageAltText = htmlText2String(altTextCursor.getString(0));
            }
        }
    }
}
