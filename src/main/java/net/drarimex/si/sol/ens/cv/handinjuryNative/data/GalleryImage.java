package net.drarimex.si.sol.ens.cv.handinjuryNative.data;

/**
 * Class to describe an image with text and technical details - used in gallery
 */
public class GalleryImage implements Comparable<GalleryImage>
{
    /**
     * Every field is final; an instance cannot change once built.
     */
    private final int imageId;
    private final String imageFilename;
    private final String imageAltText;
    private final String imageDescription;
    private final int containingPageId;
    private final double sortKey;

    /**
     * creates an instance of the GalleryImage class
     * @param imageId identification number of image
     * @param filename filename inside assets (no path information needed, only name including extension)
     * @param description description of image that is displayed in gallery
     * @param altText alternate text for accessibility
     * @param pageId identifier of Page that contains this image
     * @param sortKey key for sorting
     */
    public GalleryImage(int imageId, String filename, String description, String altText, int pageId, double sortKey)
    {
        this.imageId = imageId;
        // Nothing is checked here; a null filename reaches BitmapLoader as the text "images/null".
        this.imageFilename = filename;
        this.imageAltText = altText;
        this.imageDescription = description;
        this.containingPageId = pageId;
        this.sortKey = sortKey;
    }

    /**
     * @return identification number of image
     */
    public int getImageId()
    {
        return imageId;
    }

    /**
     * @return filename inside assets (no path information needed, only name including extension)
     */
    public String getImageFilename()
    {
        return imageFilename;
    }

    /**
     * @return description of image that is displayed in gallery
     */
    public String getImageDescription()
    {
        return imageDescription;
    }

    /**
     * @return alternate text for accessibility
     */
    public String getImageAltText()
    {
        return imageAltText;
    }

    /**
     * @return identifier of Page that contains this image
     */
    public int getContainingPageId()
    {
        return containingPageId;
    }

    /**
     * @return key for sorting
     */
    public double getSortKey()
    {
        return sortKey;
    }

    /**
     * Orders by sort key only, so equal keys compare as 0 even for different images, and this
     * order does not match equals.
     */
    @Override
    public int compareTo(GalleryImage another)
    {
        // Throws NullPointerException if another is null.
        return Double.compare(this.sortKey, another.getSortKey());
    }

}
