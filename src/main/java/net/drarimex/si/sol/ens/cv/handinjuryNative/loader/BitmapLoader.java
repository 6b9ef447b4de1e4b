package net.drarimex.si.sol.ens.cv.handinjuryNative.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.drarimex.si.sol.ens.cv.Exceptions.GlobalParameterNotSet;
import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;

/**
 *  Class for loading Bitmaps from Assets and cache them
 */
public class BitmapLoader
{
    private static final String DEBUGTAG = "BitmapLoader";

    //cache bitmaps loaded
    private static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * load an asset image and cache it - to avoid decoding
     * @param assetName name of image as it is located inside assets directory
     * @return loaded Bitmap or null on error
     */
    public static Bitmap loadAssetBitmap(String assetName)
    {
        Bitmap bitmap = null;

        // containsKey, not a null check, so a stored null (an earlier failure) is returned without
        // trying to load again.
        if (bitmapCache.containsKey(assetName))
        {
            Log.d(DEBUGTAG, "Returning cached image " + assetName);
            bitmap = bitmapCache.get(assetName);
        }
        else
        {
            InputStream asset = null;
            try
            {
                Log.d(DEBUGTAG, "Loading asset image " + assetName);
                Context context = GlobalParams.getInstance().getApplicationContext();
                asset = context.getAssets().open(assetName);
                bitmap = BitmapFactory.decodeStream(asset);
                asset.close();

            } catch (IOException e)
            {
                Log.e(DEBUGTAG, "Error loading asset image: " + e.getLocalizedMessage());
                e.printStackTrace();

            } catch (GlobalParameterNotSet e)
            {
                Log.e(DEBUGTAG, "Error getting global parameters: " + e.getLocalizedMessage());
                e.printStackTrace();

            }
            // Stored even when loading failed, so the null is kept for the life of the process.
            bitmapCache.put(assetName, bitmap);
        }

        return bitmap;
    }

    /**
     * load an asset image and cache it - to avoid decoding - will be resized to fit bounders
     * the resized bitmap is stored in the cache under a key derived from the asset name and the dimensions
     * @param assetName name of image as it is located inside assets directory
     * @param wantedWidth maximum width for image
     * @param wantedHeight maximum height for image
     * @return loaded Bitmap or null on error
     */
    public static Bitmap loadAssetBitmapResized(String assetName, int wantedWidth, int wantedHeight)
    {
        Bitmap bitmap = null;

        // Resizing is skipped only when both sizes are non-positive. If only one is, the code goes
        // on to the resized path, where calculateInSampleSize returns 1.
        if((wantedWidth <= 0)  && (wantedHeight <= 0))
        {
            Log.w(DEBUGTAG, "Cannot resize bitmap " + assetName + " with dimensions " + wantedWidth + "*" + wantedHeight);
            return loadAssetBitmap(assetName);
        }

        // Cache key example: "images/a.png" at 300 by 200 gives "images/a.png_resized_300*200".
        String cacheKey = assetName + "_resized_" + wantedWidth + "*" + wantedHeight;

        if (bitmapCache.containsKey(cacheKey))
        {
            Log.d(DEBUGTAG, "Returning cached image " + cacheKey);
            bitmap = bitmapCache.get(cacheKey);
        }
        else
        {
            InputStream asset = null;
            try
            {
                Log.d(DEBUGTAG, "Loading asset image " + assetName + " and resize to " + wantedWidth + "*" + wantedHeight);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only outWidth and outHeight, with no pixel memory, so the
                // sample size can be picked before decoding.
                options.inJustDecodeBounds = true;
                asset = GlobalParams.getInstance().getApplicationContext().getAssets().open(assetName);
                BitmapFactory.decodeStream(asset, null, options);
                asset.close();

                options.inSampleSize = calculateInSampleSize(options, wantedWidth, wantedHeight);
                options.inJustDecodeBounds = false;

                // The asset is opened again because the first stream has already been read to the
                // end.
                asset = GlobalParams.getInstance().getApplicationContext().getAssets().open(assetName);
                bitmap = BitmapFactory.decodeStream(asset, null, options);
                asset.close();

            } catch (IOException e)
            {
                Log.e(DEBUGTAG, "Error loading asset image: " + e.getLocalizedMessage());
                e.printStackTrace();

            } catch (GlobalParameterNotSet e)
            {
                Log.e(DEBUGTAG, "Error getting global parameters: " + e.getLocalizedMessage());
                e.printStackTrace();

            }
            // Cached under the sized key, even when the result is null.
            bitmapCache.put(cacheKey, bitmap);
        }

        return bitmap;
    }

    /**
     * calculate best SampleSize for decoding/loading Bitmap to fit on screen
     * @param options decode options to check dimensions (inJustDecodeBounds must be set first)
     * @param wantedWidth maximum bitmap width on screen
     * @param wantedHeight maximum bitmap height on screen
     * @return calculated inSampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int wantedWidth, int wantedHeight)
    {
        // Either size non-positive gives 1, which means a full-resolution decode.
        if((wantedWidth <= 0) || (wantedHeight <= 0))
        {
            Log.w(DEBUGTAG, "Cannot calculate imSampleSize for dimensions " + wantedWidth + "*" + wantedHeight);
            return 1;
        }

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 2000x1000 into 300x300. The halves are 1000 and 500; the size doubles 1→2→4,
        // since 1000/4=250 and 500/4=125 both fit. Result 4, about 500x250.
        if ((height > wantedHeight) || (width > wantedWidth))
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize until both halved dimensions divided by it fit into the requested size.
            while ((halfHeight / inSampleSize) > wantedHeight || (halfWidth / inSampleSize) > wantedWidth)
            {
                // Powers of two only; the decoder rounds other values down to a power of two
                // anyway.
                inSampleSize *= 2;
            }
        }

        Log.d(DEBUGTAG, "Calculated inSampleSize for resizing " + width + "*" + height + " image to " + wantedWidth + "*" + wantedHeight + " is " + inSampleSize);

        return inSampleSize;
    }

    /**
     * calculates image width to optimize scaling and loading a Bitmap
     * @param imgContainer ImageView to limit width to
     * @return estimated width for an image using provided image ImageView
     */
    public static int calcImageWidth(ImageView imgContainer)
    {
        // 0 before layout, so the method falls back to layout params (negative for MATCH_PARENT or
        // WRAP_CONTENT), then to the display width.
        int estimatedWidth = imgContainer.getWidth();

        if(estimatedWidth <= 0)
        {
            estimatedWidth = imgContainer.getLayoutParams().width;
        }

        if(estimatedWidth <= 0)
        {
            // Any failure here is ignored, and the value stays non-positive.
            try {
                WindowManager wm = (WindowManager) GlobalParams.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                estimatedWidth = wm.getDefaultDisplay().getWidth();
            }
            catch(Exception ex)
            {
            }
        }
        return estimatedWidth;
    }

    /**
     * calculates image height to optimize scaling and loading a Bitmap
     * @param imgContainer ImageView to limit height to
     * @return estimated height for an image using provided image ImageView
     */
    public static int calcImageHeight(ImageView imgContainer)
    {
        // Same fallback order as calcImageWidth: measured, then layout params, then display
        // height.
        int estimatedHeight = imgContainer.getHeight();

        if(estimatedHeight <= 0)
        {
            estimatedHeight = imgContainer.getLayoutParams().height;
        }

        if(estimatedHeight <= 0)
        {
            try {
                WindowManager wm = (WindowManager) GlobalParams.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                estimatedHeight = wm.getDefaultDisplay().getHeight();
            }
            catch(Exception ex)
            {
            }
        }
        return estimatedHeight;
    }

}
