/*
 * Keeps a process-wide, sorted list of emergency numbers, read from the database when the single
 * instance is first created. The constructor fills the list through getEmergencyNumbersFromDB,
 * which joins each EmergencyNumbers row with its text content. Callers then read the list by
 * count, by index or by the default flag. getDefaultEmergencyNumber uses getNumberAt for its
 * fallback.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative.loader;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.EmergencyNumber;

public class EmergencyNumberLoader {



    private static volatile EmergencyNumberLoader instance;

    private  String DEBUGTAG = "EmergencyNumberLoader";
    /**
     * Filled only by getEmergencyNumbersFromDB and sorted by EmergencyNumber's natural order, so
     * index positions follow that order and not the database order.
     */
    private ArrayList<EmergencyNumber>  EmergencyNumberList;

    private EmergencyNumberLoader(){
        this.EmergencyNumberList = new ArrayList<>();
        getEmergencyNumbersFromDB();
    }


    public static EmergencyNumberLoader getInstance(){
        if (instance == null){
            instance = new EmergencyNumberLoader();
        }
        return instance;
    }


    public List<EmergencyNumber> getEmergencyNumbersFromDB(){

        List<EmergencyNumber> out = new ArrayList<>() ;

        String table = "EmergencyNumbers inner join Contents on EmergencyNumbers.EmergencyNumber_Content=Contents._id inner join Texts on Contents._id=Texts.Texts_Content" ;

        String[] cols = {"EmergencyNumbers.*", "Texts.TextAsHtml"};

        Cursor cursor = DbHelper.getInstance().queryDB(table,cols,null,null,null);


        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Defaults are reset for each row. A row whose read or construction throws is
                // never added, and the loop still moves to the next row.
                int ID = 0;
                String NumberName = "";
                String Number = "";
                double Sort_key = 0;
                boolean IsDefault = false;

                try {
                    ID = cursor.getInt(GlobalParams.DB_TABLE_EMERGENCYNUMBERS_COLUMN_ID);
                    Number = cursor.getString(GlobalParams.DB_TABLE_EMERGENCYNUMBERS_COLUMN_NUMBER);
                    Sort_key = cursor.getDouble(GlobalParams.DB_TABLE_EMERGENCYNUMBERS_COLUMN_SORTKEY);
                    // Any nonzero value in the call-from-button column counts as the default; for
                    // example, 2 gives true.
                    IsDefault = (cursor.getInt(GlobalParams.DB_TABLE_EMERGENCYNUMBERS_COLUMN_CALLTHISFROMBUTTON) != 0);
                    // The name is read by position 5 of the joined row, not through a GlobalParams
                    // constant.
                    NumberName = cursor.getString(5);

                    EmergencyNumber en = new EmergencyNumber(ID, NumberName, Number, Sort_key, IsDefault);

                    EmergencyNumberList.add(en);
                } catch (Exception e) {

                }
                cursor.moveToNext();
            }
            Collections.sort( EmergencyNumberList);
        }
        if (cursor != null) {
            cursor.close();
        }

        return out;
    }


    public int getNumberOfEntries(){
        return EmergencyNumberList.size();
    }

    public EmergencyNumber getNumberAt(int pos){
        // Out-of-range indexes give null; for example, with three entries, pos 3 or -1 returns
        // null.
        if (EmergencyNumberList.size() > pos && pos >= 0) {
            return EmergencyNumberList.get(pos);
        }
        return null;
    }

    public EmergencyNumber getDefaultEmergencyNumber(){
        // Starts from the first sorted entry, or null when the list is empty. The loop replaces it
        // with the first entry flagged default, so with [A, B(default), C(default)] the result is
        // B.
        EmergencyNumber result = getNumberAt(0);

        for (EmergencyNumber i : EmergencyNumberList){
            if (i.isDefault()){
                result = i;
                break;
            }
        }
        return result;
    }

}
