/*
 * Builds and caches the list of images shown in a gallery from the database. getGalleryImages
 * loads the list on first use, and reloadGalleryImages rebuilds it. A rebuild first collects the
 * ids of ImageParts rows flagged ShowInGallery. For each id it then runs three more queries: file
 * path, description and sort key; alternative text; and occurrence page id. It combines these into
 * a GalleryImage, and the finished list is sorted by GalleryImage's natural order.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.loader;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.GalleryImage;
import net.drarimex.si.sol.ens.cv.handinjuryNative.wikiText.WikiTextParser;

public class GalleryImagesLoader {

    //Singleton
    private static volatile GalleryImagesLoader Instance;
    private final String DEBUGTAG = "GalleryImageLoader";

    /**
     * Null means the list has not been loaded yet; getGalleryImages uses this to trigger the first
     * load.
     */
    private List<GalleryImage> galleryImages = null;

    private GalleryImagesLoader()  {
    }

    public static GalleryImagesLoader getInstance (){
        if (Instance == null){
            Instance = new GalleryImagesLoader();
        }
        return Instance;
    }

    public List<GalleryImage> getGalleryImages(){
        if (galleryImages == null){
            reloadGalleryImages();
        }
        return galleryImages;
    }


    public void reloadGalleryImages(){
        // A fresh list replaces the cached one, so a caller holding the previous list keeps the
        // old contents.
        galleryImages =  new ArrayList<>();
        List<Integer> Image_ids = getImagesIdsFromDB();

        for (Integer e : Image_ids){
            GalleryImage img = getImageFromDB(e);
            galleryImages.add(img);
        }
        Collections.sort(galleryImages);
    }

    public List<Integer> getImagesIdsFromDB(){
        List<Integer> out = new ArrayList<>() ;


        // Only rows whose ShowInGallery equals 1 are taken. No ordering is requested from the
        // query because the list is sorted afterwards.
        Cursor parts = DbHelper.getInstance().queryDB("ImageParts",
                "ShowInGallery=?",
                new String[]{String.valueOf(1)},null);

        if (parts != null && parts.getCount() > 0) {

            parts.moveToFirst();
            while (!parts.isAfterLast()) {
                // An id that cannot be read is skipped, and the cursor still moves on.
                try {
                    out.add(parts.getInt(GlobalParams.DB_TABLE_IMAGEPARTS_COLUMN_ID));

                } catch (Exception e) {
                }
                parts.moveToNext();
            }
        }
        if (parts != null) {
            parts.close();
        }

        return out;
    }

    public GalleryImage getImageFromDB(int Image_id){
        // Each part falls back to its default when no row matches: empty file name and
        // description, sort key 0, empty alt text and page id 0.
        ImageInfo imageInfo =getImageInfo(Image_id);

        String AltText = getImageAltText(Image_id);

        int OccurrenceID = getImageOccurrencePageId(Image_id);

        return new GalleryImage(Image_id,imageInfo.fileName,imageInfo.description,AltText,OccurrenceID, imageInfo.gallerySortKey);
    }

    private ImageInfo getImageInfo(int image_id){
        ImageInfo out = new ImageInfo();

        String table = "ImageParts inner join Contents on ImageParts.ImagePart_GalleryTextContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml", "ImageParts.ImagePath","ImageParts.GallerySortKey"};
        String where = "ImageParts._id=?";
        String[] selectionArgs = new String[]{String.valueOf(image_id)};

        // try-with-resources closes the cursor and skips the close when queryDB returns null.
        try (Cursor cursor = DbHelper.getInstance().queryDB(table,cols,where, selectionArgs,null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each field is read in its own try, so a failure leaves only that field at its
                // ImageInfo default.
                try {
                    Log.e(DEBUGTAG, cursor.getString(0));
                    // The description is passed through WikiTextParser's
                    // cleanHtmlTextForSpannable. The alt text from getImageAltText is returned as
                    // stored.
                    out.description = WikiTextParser.getInstance().cleanHtmlTextForSpannable(cursor.getString(0));
                } catch (Exception e) {

                }
                try {
                    out.fileName = cursor.getString(1);
                } catch (Exception e) {
                }

                try {
                    out.gallerySortKey = cursor.getDouble(2);
                } catch (Exception e) {
                }
            }
        }
        return out;
    }

    private String getImageAltText(int image_id){
        String altText= "";


        String table = "ImageParts inner join Contents on ImageParts.ImagePart_AlternativeTextContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml"};
        String where = "ImageParts._id=?";
        String[] selectionArgs = new String[]{String.valueOf(image_id)};

        try (Cursor cursor = DbHelper.getInstance().queryDB(table,cols,where, selectionArgs,null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is used, and the value is the raw TextAsHtml.
                altText =  cursor.getString(0);
            }
        }
        return altText;
    }

    private int getImageOccurrencePageId(int image_id){
        int pageId = 0;

        // Looks up the PageParts row whose _id equals the image id and reads its page column. It
        // returns 0 when there is no row or the read throws.
        try (Cursor cursor = DbHelper.getInstance().queryDB("PageParts",
                "_id = ?",
                new String[]{String.valueOf(image_id)},null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                try{
                    pageId = cursor.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_PAGEPARTPAGE);
                }catch (Exception e){
                }
            }
        }
        return pageId;
    }

    /**
     * Holds the three values read by getImageInfo. Its defaults are what a GalleryImage gets when
     * the query finds nothing.
     */
    private static class ImageInfo{
        String fileName = "";
        String description = "";
        double gallerySortKey = 0 ;
    }

}
