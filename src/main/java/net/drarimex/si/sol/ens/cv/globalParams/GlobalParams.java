/*
 * Keeps one process-wide GlobalParams object that holds the Android application context and a
 * ContentChangeEventHandler. It also publishes fixed names and column positions for the tables of
 * the content database. Callers reach the object through getInstance and must call
 * setApplicationContext before getApplicationContext or getFileStorageFolderForApp. The first of
 * these throws GlobalParameterNotSet when no context is stored, while the second reads the field
 * directly. The handler is a plain slot that other code fills and reads. The database constants
 * are static, so they can be read without the instance.
 */
package net.drarimex.si.sol.ens.cv.globalParams;

import android.content.Context;

import net.drarimex.si.sol.ens.cv.Exceptions.GlobalParameterNotSet;
import net.drarimex.si.sol.ens.cv.handinjuryNative.Callbacks.ContentChangeEventHandler;

public class GlobalParams {

    // Holds application-wide parameters and database constants

    /********************************************************************************************/
    // singleton class => make constructor private
    private static volatile GlobalParams Instance = null;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private GlobalParams() {
    }

    /**
     * Creates the object on the first call, while the field is still null; later calls return that
     * stored object.
     */
    public static GlobalParams getInstance() {
        if (Instance == null)
            Instance = new GlobalParams();
        return Instance;
    }
    /********************************************************************************************/


    private android.content.Context ApplicationContext = null;
    /**
     * Throws a checked exception instead of returning null, so callers must handle
     * GlobalParameterNotSet; it succeeds only after setApplicationContext has stored a non-null
     * value.
     */
    public android.content.Context getApplicationContext() throws GlobalParameterNotSet {
        if (ApplicationContext == null) throw new GlobalParameterNotSet("Application context is not set in GlobalParams Class!");
        return ApplicationContext;
    }
    public void setApplicationContext(android.content.Context context) {
        // Replaces any stored context; passing null resets the state, so getApplicationContext
        // throws again.
        ApplicationContext = context;
    }

    /********************************************************************************************/
    // ContentChanger
    private ContentChangeEventHandler ContentChanger = null;

    /**
     * Returns null until setContentChanger has been called; unlike the context getter, it does not
     * throw.
     */
    public ContentChangeEventHandler getContentChanger() { return ContentChanger;}
    public void setContentChanger(ContentChangeEventHandler cc) {
        // Overwrites the previous handler, so only the last one set is kept.
        ContentChanger = cc;
    }

    /********************************************************************************************/
    // Application folder for files
    public String getFileStorageFolderForApp() {
        // getExternalFilesDir(null) returns null when shared storage is not available, so the
        // app's internal files folder is used instead. If no context has been set, this line
        // throws NullPointerException rather than GlobalParameterNotSet.
        if (ApplicationContext.getExternalFilesDir(null) != null) {
            return ApplicationContext.getExternalFilesDir(null).toString();
        }
        else {
            return ApplicationContext.getFilesDir().toString();
        }
    }
    /********************************************************************************************/
    // Constants for application
    private final static String DbName = "ErsteHilfe.Content";
    /**
     * DbName already contains a dot, so the full file name is the two joined: ErsteHilfe.Content
     * plus .sqlite gives ErsteHilfe.Content.sqlite, and only the text after the last dot is the
     * extension.
     */
    private final static String DbFileExtension = ".sqlite";

    public String getDbFileExtension () {
        return DbFileExtension;
    }
    public String getDbName () {
        return DbName;
    }

    /********************************************************************************************/
    // Database definition
    public static final String DB_TABLE_NAME_CONTENTINFO = "_contentInfo";
    /**
     * Each table's int COLUMN constants count positions from 0 with no gaps, for example 0 and 1
     * here and 0 to 8 for Texts; adding or reordering a table's columns means renumbering that
     * table's constants.
     */
    public static final int DB_TABLE_CONTENTINFO_CONTENTSOURCE = 0;
    public static final int DB_TABLE_CONTENTINFO_EXPORTTIMESTAMP = 1;

    public final static String DB_TABLE_NAME_SCHEMAVERSIONS = "SchemaVersions";
    public final static String DB_TABLE_SCHEMAVERSIONS_COLUMNNAME_VERSION = "Version";
    public final static String DB_TABLE_SCHEMAVERSIONS_COLUMNNAME_TIMESTAMP = "Timestamp";
    public final static int DB_TABLE_SCHEMAVERSIONS_COLUMN_VERSION = 0;
    public final static int DB_TABLE_SCHEMAVERSIONS_COLUMN_TIMESTAMP = 1;

    public final static String DB_TABLE_NAME_EMERGENCYNUMBERS = "EmergencyNumbers";
    /**
     * COLUMNNAME strings are qualified as Table.Column, so they stay unambiguous in SQL that names
     * several tables.
     */
    public final static String DB_TABLE_EMERGENCYNUMBERS_COLUMNNAME_EMERGENCYNUMBER_CONTENT = "EmergencyNumbers.EmergencyNumber_Content";
    public final static int DB_TABLE_EMERGENCYNUMBERS_COLUMN_ID = 0;
    public final static int DB_TABLE_EMERGENCYNUMBERS_COLUMN_NUMBER = 1;
    public final static int DB_TABLE_EMERGENCYNUMBERS_COLUMN_SORTKEY = 2;
    public final static int DB_TABLE_EMERGENCYNUMBERS_COLUMN_CALLTHISFROMBUTTON = 3;

    public final static String DB_TABLE_NAME_TOPLEVELTOPICS = "TopLevelTopics";
    public final static String DB_TABLE_TOPLEVELTOPICS_COLUMNNAME_TOPLEVELTOPIC_CONTENT = "TopLevelTopics.TopLevelTopic_Content";
    public final static String DB_TABLE_TOPLEVELTOPICS_COLUMNNAME_TOPLEVELTOPICS_PAGE = "TopLevelTopics.TopLevelTopics_Page";
    public final static int DB_TABLE_TOPLEVELTOPICS_COLUMN_ID = 0;
    public final static int DB_TABLE_TOPLEVELTOPICS_COLUMN_SORTKEY = 1;
    public final static int DB_TABLE_TOPLEVELTOPICS_COLUMN_TOPLEVELTOPIC_CONTENT = 2;
    public final static int DB_TABLE_TOPLEVELTOPICS_COLUMN_TOPLEVELTOPICS_PAGE = 3;

    public final static String DB_TABLE_NAME_CONTENTS = "Contents";
    /**
     * The id name carries the table prefix too, so Contents._id and Pages._id can both appear in
     * one statement without clashing.
     */
    public final static String DB_TABLE_CONTENTS_COLUMNNAME_ID = "Contents._id";
    public final static int DB_TABLE_CONTENTS_COLUMN_ID = 0;
    public final static int DB_TABLE_CONTENTS_COLUMN_CREATEDBY = 1;
    public final static int DB_TABLE_CONTENTS_COLUMN_CREATED = 2;
    public final static int DB_TABLE_CONTENTS_COLUMN_MODIFIEDBY = 3;
    public final static int DB_TABLE_CONTENTS_COLUMN_MODIFIED = 4;
    public final static int DB_TABLE_CONTENTS_COLUMN_CONTENT_CONTENTTYPE = 5;

    public final static String DB_TABLE_NAME_PAGES = "Pages";
    public final static String DB_TABLE_PAGES_COLUMNNAME_ID = "Pages._id";
    public final static String DB_TABLE_PAGES_COLUMNNAME_PAGE_CONTENT = "Pages.Page_Content";
    public final static int DB_TABLE_PAGES_COLUMN_ID = 0;
    public final static int DB_TABLE_PAGES_COLUMN_PAGE_CONTENT = 1;

    public final static String DB_TABLE_NAME_CATEGORIES = "Categories";
    public final static String DB_TABLE_CATEGORIES_COLUMNNAME_ID = "Categories._id";
    public final static String DB_TABLE_CATEGORIES_COLUMNNAME_CATEGORY_CONTENT = "Categories.Category_Content";
    public final static String DB_TABLE_CATEGORIES_COLUMNNAME_PAGE_CATEGORY = "Categories.Page_Category";
    public final static String DB_TABLE_CATEGORIES_COLUMNNAME_CATEGORY_CATEGORY = "Categories.Category_Category";
    public final static int DB_TABLE_CATEGORIES_COLUMN_ID = 0;
    public final static int DB_TABLE_CATEGORIES_COLUMN_SORTKEY = 1;

    public final static String DB_TABLE_NAME_PAGEPARTS = "PageParts";
    public final static int DB_TABLE_PAGEPARTS_COLUMN_ID = 0;
    public final static int DB_TABLE_PAGEPARTS_COLUMN_PARTKIND = 1;
    public final static int DB_TABLE_PAGEPARTS_COLUMN_SORTKEY = 2;
    public final static int DB_TABLE_PAGEPARTS_COLUMN_PAGEPARTPAGE = 3;

    // constants for page parts, table PageParts, column partKind
    public final static int DB_PARTKIND_TEXTPART = 1;
    public final static int DB_PARTKIND_IMAGEPART = 2;
    public final static int DB_PARTKIND_BUTTONPART = 3;
    public final static int DB_PARTKIND_LISTPART = 4;

    public final static String DB_TABLE_NAME_TEXTPARTS = "TextParts";
    public final static String DB_TABLE_TEXTPARTS_COLUMNNAME_ID = "TextParts._id";
    public final static String DB_TABLE_TEXTPARTS_COLUMNNAME_TEXTPART_CONTENT = "TextParts.TextPart_Content";
    public final static int DB_TABLE_TEXTPARTS_COLUMN_ID = 0;
    public final static int DB_TABLE_TEXTPARTS_COLUMN_TEXTPART_CONTENT = 1;

    public final static String DB_TABLE_NAME_BUTTONPARTS = "ButtonParts";
    public final static String DB_TABLE_BUTTONPARTS_COLUMNNAME_ID = "ButtonParts._id";
    public final static String DB_TABLE_BUTTONPARTS_COLUMNNAME_BUTTONPART_CONTENT = "ButtonParts.buttonPart_Content";
    public final static String DB_TABLE_BUTTONPARTS_COLUMNNAME_BUTTONPART_PAGE = "ButtonParts.buttonPart_Page";

    public final static String DB_TABLE_NAME_LISTPARTS = "ListParts";
    public final static int DB_TABLE_LISTPARTS_COLUMN_ID = 0;
    public final static int DB_TABLE_LISTPARTS_COLUMN_DESCRIPTION = 1;

    /**
     * List-part item rows use five positions, 0 to 4, following the same zero-based numbering as
     * the tables above.
     */
    public final static int DB_TABLE_LISTPARTITEM_COLUMN_ID = 0;
    public final static int DB_TABLE_LISTPARTITEM_COLUMN_TEXT = 1;
    public final static int DB_TABLE_LISTPARTITEM_COLUMN_SORTKEY = 2;
    public final static int DB_TABLE_LISTPARTITEM_COLUMN_CATEGORY_LISTPARTITEM_LISTPART = 3;
    public final static int DB_TABLE_LISTPARTITEM_COLUMN_LISTPARTITEM_PAGE = 4;

    public final static String DB_TABLE_NAME_TEXTS = "Texts";
    public final static String DB_TABLE_TEXTS_COLUMNNAME_ID = "Texts._id";
    public final static String DB_TABLE_TEXTS_COLUMNNAME_LOCALTEXT = "Texts.LocalText";
    public final static String DB_TABLE_TEXTS_COLUMNNAME_TEXTS_CONTENT = "Texts.Texts_Content";
    /**
     * TextAsHtml sits last at position 8, after the languages column at 7, which has a position
     * but no name string.
     */
    public final static String DB_TABLE_TEXTS_COLUMNNAME_TEXTASHTML = "Texts.TextAsHtml";
    public final static int DB_TABLE_TEXTS_COLUMN_ID = 0;
    public final static int DB_TABLE_TEXTS_COLUMN_LOCALTEXT = 1;
    public final static int DB_TABLE_TEXTS_COLUMN_CREATEDBY = 2;
    public final static int DB_TABLE_TEXTS_COLUMN_CREATED = 3;
    public final static int DB_TABLE_TEXTS_COLUMN_MODIFIEDBY = 4;
    public final static int DB_TABLE_TEXTS_COLUMN_MODIFIED = 5;
    public final static int DB_TABLE_TEXTS_COLUMN_TEXTS_CONTENT = 6;
    public final static int DB_TABLE_TEXTS_COLUMN_TEXTS_LANGUAGES = 7;
    public final static int DB_TABLE_TEXTS_COLUMN_TEXTASHTML = 8;

    public final static String DB_TABLE_NAME_IMAGEPARTS = "ImageParts";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_ID = "ImageParts._id";
    /**
     * ImageParts has a qualified name for each of its eight columns, and the positions 0 to 7
     * below follow the same order as these names.
     */
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_IMAGE = "ImageParts.Image";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_SHOWINGALLERY = "ImageParts.ShowInGallery";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_GALLERYSORTKEY = "ImageParts.GallerySortKey";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_IMAGEPART_DESCRIPTIONCONTENT = "ImageParts.ImagePart_DescriptionContent";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_IMAGEPART_GALLERYTEXTCONTENT = "ImageParts.ImagePart_GalleryTextContent";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_IMAGEPART_ALTERNATIVETEXTCONTENT = "ImageParts.ImagePart_AlternativeTextContent";
    public final static String DB_TABLE_IMAGEPARTS_COLUMNNAME_IMAGEPATH = "ImageParts.ImagePath";
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_ID = 0;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_IMAGE = 1;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_SHOWINGALLERY = 2;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_GALLERYSORTKEY = 3;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_IMAGEPART_DESCRIPTIONCONTENT = 4;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_IMAGEPART_GALLERYTEXTCONTENT = 5;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_IMAGEPART_ALTERNATIVETEXTCONTENT = 6;
    public final static int DB_TABLE_IMAGEPARTS_COLUMN_IMAGEPATH = 7;

    /********************************************************************************************/
    // Toplevel topics
    public final static int TOPLEVELPAGE_ACUTEEMERGENCY = 8;
    public final static int TOPLEVELPAGE_HANDSURGERYSOCIETY = 38;
    public final static int TOPLEVELPAGE_EMERGENCYCONTRACEPTION = 27;
    public final static int TOPLEVELPAGE_CONTACT_NEEDLE_STICK_INJURIES = 25;
    public final static int TOPLEVELPAGE_LEGALREQUIREMENTS = 32;
}
