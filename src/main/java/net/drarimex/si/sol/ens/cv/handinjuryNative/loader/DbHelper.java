package net.drarimex.si.sol.ens.cv.handinjuryNative.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.drarimex.si.sol.ens.cv.Exceptions.GlobalParameterNotSet;
import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;

/**
 * class handles DB operations
 */
public class DbHelper
{
    private final String DEBUGTAG = "DbHelper";

    //singleton
    private static volatile DbHelper Instance;

    private SQLiteDatabase database = null;

    /**
     * creates instance of class that handles DB operations
     */
    private DbHelper() {}

    /**
     * returns current instance or creates a new one
     * @return DbHelper instance
     */
    public static DbHelper getInstance()
    {
        if (Instance == null)
        {
            Instance = new DbHelper();
        }

        return Instance;
    }

    /**
     * @return True, when the database file exists.
     */
    public boolean doesDbExist()
    {
        boolean dbExists = false;

        // The path is folder + separator + DB name + extension; generateDbFromAsset and openDB
        // must build the same path.
        String fullPathToDb = GlobalParams.getInstance().getFileStorageFolderForApp();
        fullPathToDb += File.separator;
        fullPathToDb += GlobalParams.getInstance().getDbName() + GlobalParams.getInstance().getDbFileExtension();

        File checkFile = new File(fullPathToDb);
        if (checkFile.exists() == true)
        {
            dbExists = true;
        }

        return dbExists;
    }

    /**
     * Compares the date of the CMS export found in the db with the expected date of 2021-04-29.
     *
     * @return True, when the db version matches the expected date.
     */
    public boolean isDbCurrent()
    {
        boolean dbCurrent = false;
        // Only the date part is compared; the time after the space is dropped.
        String timestampCMSImport = "2021-04-29 14:55:29";

        java.sql.Date dbExpectTimeStamp = Date.valueOf(timestampCMSImport.split(" ")[0]);

        Log.d(DEBUGTAG, "Expected Database timestamp is: " + dbExpectTimeStamp);

        //Try to query timestamp, on failure use the current date
        java.sql.Date dbFoundTimeStamp;
        try
        {
            String foundTimestamp = getCmsExportDate();
            dbFoundTimeStamp = Date.valueOf(foundTimestamp);
            Log.d(DEBUGTAG, "Found Database timestamp is: " + foundTimestamp);
        } catch (Exception ex)
        {
            // When reading fails, today's date is used, so the check fails unless today is the
            // expected date.
            dbFoundTimeStamp = new java.sql.Date(System.currentTimeMillis());
        }

        //Check, when both timestamps are the same.
        if (dbExpectTimeStamp.equals(dbFoundTimeStamp))
        {
            dbCurrent = true;
            Log.d(DEBUGTAG, "Database version is current, nothing to do.");
        } else
        {
            Log.w(DEBUGTAG, "Database version is outdated, update is necessary.");
        }

        return dbCurrent;
    }

    /**
     * generates a db from an db file asset inside an application context
     */
    public void generateDbFromAsset()
    {
        //copy DB from assets directory
        String fullPathToDb = null;
        InputStream inputStream = null;
        OutputStream dbOutputStream = null;
        try
        {
            fullPathToDb = GlobalParams.getInstance().getFileStorageFolderForApp();
            fullPathToDb += File.separator;
            fullPathToDb += GlobalParams.getInstance().getDbName() + GlobalParams.getInstance().getDbFileExtension();

            //delete Db on filesystem if it exists
            File toBeDeletedFile = new File(fullPathToDb);
            if(toBeDeletedFile.exists() == true)
            {
                // The old file is deleted before copying, so if the asset open or copy fails,
                // there is no database left on disk.
                toBeDeletedFile.delete();
            }


            Context context = GlobalParams.getInstance().getApplicationContext();
            inputStream = context.getAssets().open(GlobalParams.getInstance().getDbName() + GlobalParams.getInstance().getDbFileExtension());
            dbOutputStream = new FileOutputStream(fullPathToDb);

            // Transfer bytes from the inputfile to the output-file
            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at the end; the copy also stops if read returns 0.
            while ((length = inputStream.read(buffer)) > 0)
            {
                dbOutputStream.write(buffer, 0, length);
            }

            //Close the streams
            dbOutputStream.flush();
            dbOutputStream.close();
            // Errors before this point leave both streams open; the catch blocks swallow the
            // exceptions.
            inputStream.close();
        } catch (IOException ex)
        {
        } catch (GlobalParameterNotSet ex)
        {
        }
    }

    /**
     * opens db if it exists
     */
    public void openDB()
    {
        try
        {
            String fullPathToDb = GlobalParams.getInstance().getFileStorageFolderForApp() + File.separator + GlobalParams.getInstance().getDbName() + GlobalParams.getInstance().getDbFileExtension();
            // If opening fails, database stays null, and every queryDB then returns null.
            database = SQLiteDatabase.openDatabase(fullPathToDb, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException sqLiteException) //if fail, Do nothing
        {
        }
    }

    /**
     * release sharedInstance to close database
     */
    public void release()
    {
        // Closes the database and clears the singleton. The next getInstance gives an instance
        // without an open database until openDB is called.
        if (Instance != null)
        {
            if (database != null)
            {
                database.close();
            }
            Instance = null;
        }
    }

    /**
     * queries database to get content in one table
     * @param table table to query
     * @param whereClause parameters to reduce query result
     * @param selectionArgs arguments for where clause
     * @param order SQL compliant order paramter
     * @return queried output as derived from DB - requires parsing to extract fields of interest
     */
    public Cursor queryDB(String table, String whereClause, String[] selectionArgs, String order)
    {
        Cursor queryResult = null;
        if (database != null)
        {
            // All columns are selected, so callers read by column position.
            queryResult = database.query(table, null, whereClause, selectionArgs, null, null, order, null);
        }

        return queryResult;
    }

    /**
     * queries database to get content in one table
     * @param table table to query
     * @param columns which could if necessary be resolved through translation JOIN
     * @param whereClause parameters to reduce query result
     * @param selectionArgs arguments for where clause
     * @param order SQL compliant order paramter
     * @return queried output as derived from DB - requires parsing to extract fields of interest
     */
    public Cursor queryDB(String table, String[] columns, String whereClause, String[] selectionArgs, String order)
    {
        Cursor queryResult = null;
        String queryTable = table;
        String queryLanguage = Locale.getDefault().getLanguage();
        String selectedLanguageNumber = "";

        //get available languages in db and select language for texts
        if (database != null)
        {
            Map<String, Integer> languageMap = new HashMap<String, Integer>();
            // Maps each ISOA2 code to its Languages._id. The device language, for example "de",
            // chooses the text language.
            Cursor queryLanguagesResult = database.query("Languages", new String[]{"_id", "ISOA2"}, null, null, null, null, null, null);
            if ((queryLanguagesResult != null) && (queryLanguagesResult.getCount() > 0))
            {
                queryLanguagesResult.moveToFirst();
                while (!queryLanguagesResult.isAfterLast())
                {
                    try
                    {
                        languageMap.put(queryLanguagesResult.getString(1), queryLanguagesResult.getInt(0));
                    } catch (Exception ex)
                    {
                        // If any row fails, the map becomes null, and containsKey below throws
                        // NullPointerException.
                        languageMap = null;
                    }
                    queryLanguagesResult.moveToNext();
                }
            }
            if (queryLanguagesResult != null)
            {
                queryLanguagesResult.close();
            }

            if (languageMap.containsKey(queryLanguage) == false)
            {
                // Falls back to English. If "en" is missing too, the value is the text "null",
                // which matches no rows.
                selectedLanguageNumber = String.valueOf(languageMap.get("en"));
            } else
            {
                selectedLanguageNumber = String.valueOf(languageMap.get(queryLanguage));
            }
        }


        //if text field is requested, also add additional parameters to query - to match language
        //expects that ForeignKeyName for Languages is always Texts_Languages
        String queryWhereClause = whereClause;
        String[] queryParameters = selectionArgs;
        // The language join is added only when "Texts.TextAsHtml" is asked for exactly, in that
        // spelling.
        if ((columns != null) && (Arrays.asList(columns).contains("Texts.TextAsHtml")))
        {
            // table declaration e.g. "Texts" will be replaced with entry with join on Texts.Texts_Languages=Languages._id with selected language
            queryTable = table + " inner join languages on texts.Texts_Languages=Languages._id";
            //add additional parameters
            if (whereClause != null)
            {
                queryWhereClause = whereClause + " AND " + "texts.Texts_Languages=?";
                // If whereClause is given but selectionArgs is null, Arrays.asList throws. The
                // language id is added last to match the trailing "?".
                List<String> tmpList = new ArrayList<>(Arrays.asList(selectionArgs));
                tmpList.add(selectedLanguageNumber);
                queryParameters = tmpList.toArray(new String[tmpList.size()]);
            } else
            {
                queryWhereClause = "texts.Texts_Languages=?";
                queryParameters = new String[]{selectedLanguageNumber};
            }
        }

        if (database != null)
        {
            queryResult = database.query(queryTable, columns, queryWhereClause, queryParameters, null, null, order, null);
        }

        return queryResult;
    }

    /**
     * queries database to get highest content version number
     * @return version number as integer (SchemaVersions.Version from DB) or 0/-1 on error
     */
    public int getSchemaVersionNumber()
    {
        int ret = 0;
        // Uses the all-columns query, so index 0 and 1 depend on the table's column order.
        Cursor queryResult = DbHelper.getInstance().queryDB("SchemaVersions", "Version = (SELECT MAX(Version) FROM SchemaVersions)", null, null);
        if ((queryResult != null) && (queryResult.getCount() == 1))
        {
            queryResult.moveToFirst();

            try
            {
                ret = queryResult.getInt(GlobalParams.DB_TABLE_SCHEMAVERSIONS_COLUMN_VERSION);
                // This read is discarded; it only makes a missing second column throw, giving -1.
                queryResult.getString(GlobalParams.DB_TABLE_SCHEMAVERSIONS_COLUMN_TIMESTAMP);
            } catch (Exception ex)
            {
                ret = -1;
            }
        }
        if (queryResult != null)
        {
            queryResult.close();
        }
        return ret;
    }

    /**
     * @return upgradeDate of current DB version as indicated in "SchemaVersions" table in database
     */
    public String getSchemaVersionDate()
    {
        String ret = "";
        Cursor queryResult = DbHelper.getInstance().queryDB("SchemaVersions", "Version = (SELECT MAX(Version) FROM SchemaVersions)", null, null);

        if ((queryResult != null) && (queryResult.getCount() == 1))
        {
            queryResult.moveToFirst();

            // "-" means a row was found but its date couldn't be read. "" means no single row was
            // found.
            ret = "-";
            try
            {
                ret = queryResult.getString(GlobalParams.DB_TABLE_SCHEMAVERSIONS_COLUMN_TIMESTAMP).split(" ")[0];
            } catch (Exception ex)
            {
            }
        }
        if (queryResult != null)
        {
            queryResult.close();
        }

        return ret;
    }

    /**
     * @return export date of CMS used to generate this package (DB) as indicated in the table "_contentInfo"
     */
    public String getCmsExportDate()
    {
        String ret = "";
        Cursor queryResult = DbHelper.getInstance().queryDB("_contentInfo", null, null, null);

        // Exactly one row is required; zero rows or more than one give "".
        if ((queryResult != null) && (queryResult.getCount() == 1))
        {
            queryResult.moveToFirst();

            try
            {
                // "2021-04-29 14:55:29" becomes "2021-04-29", the form Date.valueOf expects.
                ret = queryResult.getString(GlobalParams.DB_TABLE_CONTENTINFO_EXPORTTIMESTAMP).split(" ")[0];
            } catch (Exception ex)
            {
            }
        }
        if (queryResult != null)
        {
            queryResult.close();
        }
        return ret;
    }
}
