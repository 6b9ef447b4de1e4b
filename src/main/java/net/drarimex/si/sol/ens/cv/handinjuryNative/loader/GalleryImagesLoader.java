package net.drarimex.si.sol.ens.cv.handinjuryNative.loader;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.GalleryImage;
import net.drarimex.si.sol.ens.cv.handinjuryNative.wikiText.WikiTextParser;

/**
 * Singleton that caches the gallery images until reloadGalleryImages is called again.
 */
public class GalleryImagesLoader {

    //Singleton
    private static volatile GalleryImagesLoader Instance;
    private final String DEBUGTAG = "GalleryImageLoader";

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


    /**
     * Rebuilds the list from scratch, one query for the ids and then three queries per image, and
     * sorts it by the GalleryImage ordering.
     */
    public void reloadGalleryImages(){
        galleryImages =  new ArrayList<>();
        List<Integer> Image_ids = getImagesIdsFromDB();

        for (Integer e : Image_ids){
            GalleryImage img = getImageFromDB(e);
            galleryImages.add(img);
        }
        Collections.sort(galleryImages);
    }

    /**
     * Returns the ids of ImageParts rows with ShowInGallery equal to 1, read from column 0; rows
     * that fail to read are dropped.
     */
    public List<Integer> getImagesIdsFromDB(){
        List<Integer> out = new ArrayList<>() ;


        Cursor parts = DbHelper.getInstance().queryDB("ImageParts",
                "ShowInGallery=?",
                new String[]{String.valueOf(1)},null);

        if (parts != null && parts.getCount() > 0) {

            parts.moveToFirst();
            while (!parts.isAfterLast()) {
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

    /**
     * Missing texts come through as empty strings and a missing page as 0, so an image with no
     * gallery text still gets an entry.
     */
    public GalleryImage getImageFromDB(int Image_id){
        ImageInfo imageInfo =getImageInfo(Image_id);

        String AltText = getImageAltText(Image_id);

        int OccurrenceID = getImageOccurrencePageId(Image_id);

        return new GalleryImage(Image_id,imageInfo.fileName,imageInfo.description,AltText,OccurrenceID, imageInfo.gallerySortKey);
    }

    private ImageInfo getImageInfo(int image_id){
        ImageInfo out = new ImageInfo();

        String details = "ImageParts inner join Contents on ImageParts.ImagePart_GalleryTextContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml", "ImageParts.ImagePath","ImageParts.GallerySortKey"};
        String where = "ImageParts._id=?";
        String[] cols_values = new String[]{String.valueOf(image_id)};

        // Try-with-resources closes the cursor even when a column read throws.
        try (Cursor cols_Image = DbHelper.getInstance().queryDB(details,cols,where, cols_values,null)) {
            if (cols_Image != null && cols_Image.getCount() > 0) {
                cols_Image.moveToFirst();
                // Each column is read in its own try, so one bad column leaves only that field at
                // its default.
                try {
                    Log.e(DEBUGTAG, cols_Image.getString(0));
                    out.description = WikiTextParser.getInstance().cleanHtmlTextForSpannable(cols_Image.getString(0));
                } catch (Exception e) {

                }
                try {
                    out.fileName = cols_Image.getString(1);
                } catch (Exception e) {
                }

                try {
                    out.gallerySortKey = cols_Image.getDouble(2);
                } catch (Exception e) {
                }
            }
        }
        return out;
    }

    private String getImageAltText(int image_id){
        String altText= "";


        String details = "ImageParts inner join Contents on ImageParts.ImagePart_AlternativeTextContent=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
        String[] cols = new String[] {"Texts.TextAsHtml"};
        String where = "ImageParts._id=?";
        String[] cols_values = new String[]{String.valueOf(image_id)};

        try (Cursor cols_Done = DbHelper.getInstance().queryDB(details,cols,where, cols_values,null)) {
            if (cols_Done != null && cols_Done.getCount() > 0) {
                cols_Done.moveToFirst();
                altText =  cols_Done.getString(0);
            }
        }
        return altText;
    }

    private int getImageOccurrencePageId(int image_id){
        int pageId = 0;

        try (Cursor cols_Pages = DbHelper.getInstance().queryDB("PageParts",
                "_id = ?",
                new String[]{String.valueOf(image_id)},null)) {
            if (cols_Pages != null && cols_Pages.getCount() > 0) {
                cols_Pages.moveToFirst();

                try{
                    // Column 3 of PageParts is taken as the page id; the lookup matches
                    // PageParts._id against the image id.
                    pageId = cols_Pages.getInt(GlobalParams.DB_TABLE_PAGEPARTS_COLUMN_PAGEPARTPAGE);
                }catch (Exception e){
                }
            }
        }
        return pageId;
    }

    private static class ImageInfo{
        String fileName = "";
        String description = "";
        double gallerySortKey = 0 ;
    }

}
