package net.drarimex.si.sol.ens.cv.handinjuryNative.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

import net.drarimex.si.sol.ens.cv.handinjuryNative.R;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.GalleryImage;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.BitmapLoader;

/**
 * For displaying the images and texts in the Gallery ListView
 */
public class GalleryImagesArrayAdapter extends ArrayAdapter<GalleryImage>
{
    /**
     * Not read anywhere in this class.
     */
    private final String DEBUGTAG = "GalleryFragment";
    private final Context context;
    private final List<GalleryImage> values;

    /**
     * creates an instance of the GalleryImagesArrayAdapter class
     * @param context context used to inflate the item layout
     * @param values GalleryImages that are to be displayed
     */
    public GalleryImagesArrayAdapter(@NonNull Context context, @NonNull List<GalleryImage> values)
    {
        super(context, R.layout.gallery_item, values);
        this.context = context;
        this.values = values;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //create a new view and load the layout for it
        View v = inflater.inflate(R.layout.gallery_item, parent, false);

        GalleryImage iteratedItem = values.get(position);

        //set text for item
        TextView itemDescription = v.findViewById(R.id.auva_gallery_item_text);
        String imageDescription = iteratedItem.getImageDescription();
        itemDescription.setText(imageDescription);

        //set image for item
        ImageView imageView = v.findViewById(R.id.auva_gallery_item_image);
        // A fresh view has not been laid out yet, so the size estimate usually comes from layout
        // params or the display size, and the cache key follows that estimate.
        Bitmap bmp = BitmapLoader.loadAssetBitmapResized("images" + File.separator + iteratedItem.getImageFilename(), BitmapLoader.calcImageWidth(imageView), BitmapLoader.calcImageHeight(imageView));
        imageView.setImageBitmap(bmp);
        imageView.setContentDescription(iteratedItem.getImageAltText());

        return v;
    }

    @Override
    public long getItemId(int position)
    {
        // IDs come from the image ID; hasStableIds is true, so image IDs must be unique in the
        // list.
        return getItem(position).getImageId();
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }
}
