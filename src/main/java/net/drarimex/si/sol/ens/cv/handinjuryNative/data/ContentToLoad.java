package net.drarimex.si.sol.ens.cv.handinjuryNative.data;

/**
 * stores what content has to be loaded for lookups and passing
 */
public class ContentToLoad
{
    // static define to keep track of which content was selected
    public static final int LOAD_CATEGORY = 0;
    public static final int LOAD_SUB_CATEGORY = 1;
    public static final int LOAD_PAGE = 2;
    public static final int LOAD_LEVEL_6_PAGE = 3;
    public static final int LOAD_LEVEL_7_PAGE = 4;

    /**
     * Stays MAX_VALUE only until a constructor runs; both constructors always overwrite it.
     */
    private int loadSelector = Integer.MAX_VALUE;
    private int pageNumber = 0;

    /**
     * to create a LOAD_CATEGORY entry
     * @param selector use LOAD_CATEGORY
     */
    public ContentToLoad(int selector)
    {
        loadSelector = selector;

        if(loadSelector == LOAD_PAGE)
        {
            throw new IllegalArgumentException("To Load Page use other constructor! Page must be specified.");
        }
        else if(loadSelector == LOAD_SUB_CATEGORY)
        {
            throw new IllegalArgumentException("To Load SubCategories use other constructor! Top Level Category must be specified with page parameter");
        }
    }

    /**
     * to create a LOAD_SUB_CATEGORY or LOAD_PAGE entry
     * @param selector use LOAD_SUB_CATEGORY or LOAD_PAGE
     * @param page specify page id of top level category (Categories.id from DB) or of the page
     */
    public ContentToLoad(int selector, int page)
    {
        loadSelector = selector;
        pageNumber = page;
    }

    /**
     * @return true if selector is LOAD_CATEGORY
     */
    public boolean doLoadCategory()
    {
        return (loadSelector == LOAD_CATEGORY);
    }

    /**
     * @return true if selector is LOAD_SUB_CATEGORY
     */
    public boolean doLoadSubcategory()
    {
        return (loadSelector == LOAD_SUB_CATEGORY);
    }

    /**
     * @return true if selector is LOAD_PAGE
     */
    public boolean doLoadPage()
    {
        return (loadSelector == LOAD_PAGE);
    }

    /**
     * @deprecated
     * @return true if selector is LOAD_LEVEL_6_PAGE
     */
    @Deprecated
    public boolean doLoadLevel6Page()
    {
        return (loadSelector == LOAD_LEVEL_6_PAGE);
    }

    /**
     * @deprecated
     * @return true if selector is LOAD_LEVEL_7_PAGE
     */
    @Deprecated
    public boolean doLoadLevel7Page()
    {
        return (loadSelector == LOAD_LEVEL_7_PAGE);
    }

    /**
     * @return ID to describe what was requested
     * @see #doLoadCategory()
     * @see #doLoadSubcategory()
     */
    public int getTypeOfContentToLoad()
    {
        return loadSelector;
    }

    /**
     * @return ID of requested Category or Page (Categories.id / Pages.id)
     */
    public int getPageNumber()
    {
        return pageNumber;
    }

    /**
     * checks if passed OBJ is equal to this object
     * @param obj object to compare with
     * @return true if object has same fields
     */
    @Override
    public boolean equals(Object obj)
    {
        // hashCode is not overridden, so equal objects can hash differently; don't use them as
        // hash keys.
        if(obj == null)
        {
            return false;
        }

        if(getClass() != obj.getClass())
        {
            return false;
        }

        ContentToLoad other = (ContentToLoad) obj;
        if(this.loadSelector == other.loadSelector)
        {
            // For selectors other than page and subcategory, pageNumber is ignored. For example
            // LOAD_CATEGORY with page 3 equals LOAD_CATEGORY with page 0.
            switch(this.loadSelector)
            {
                case LOAD_PAGE:
                case LOAD_SUB_CATEGORY:
                    return (this.pageNumber == other.pageNumber);
                default:
                    return true;
            }
        }
        else
        {
            return false;
        }
    }

}
