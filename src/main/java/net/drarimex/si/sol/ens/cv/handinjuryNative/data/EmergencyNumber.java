package net.drarimex.si.sol.ens.cv.handinjuryNative.data;

/**
 *  Class to describe an emergency number
 *      used to display and sort emergency numbers in numbers overview
 */
public class EmergencyNumber implements Comparable
{
    //attributes as described in the DB
    private int id = 0;
    private String name = "";
    private String number = "";
    private double sortKey = 0;
    private boolean isDefault = false;

    /**
     * creates an instance of the Emergency Number class
     * @param id countryId (as described in the Countries table)
     * @param name name of country
     * @param number emergency number for country (should already be formated to format as described in the CMS)
     * @param sortKey sorting key for display
     * @param isDefault if the number is the default number selected on app init
     */
    public EmergencyNumber(int id, String name, String number, double sortKey, boolean isDefault)
    {
        this.id = id;
        // Null name or number falls back to the empty default, so the getters never return null.
        if(name != null)
        {
            this.name = name;
        }
        if(number != null)
        {
            this.number = number;
        }
        this.sortKey = sortKey;
        this.isDefault = isDefault;
    }

    /**
     * @return name of country
     */
    public String getName()
    {
        if(name != null)
            return name;
        else
            return "";
    }

    /**
     * @return emergency number in selected format
     */
    public String getNumber()
    {
        if(number != null)
            return number;
        else
            return "";
    }

    /**
     * @return key for sorting
     */
    public double getSortKey()
    {
        return sortKey;
    }

    /**
     * @return true if default number on app init
     */
    public boolean isDefault()
    {
        return isDefault;
    }

    /**
     *
     * @param o object to be compared with
     * @return 0 if null, of another class or the same object, otherwise the comparison of the sort keys
     */
    @Override
    public int compareTo(Object o) 
    {
        // Null, other classes and the same object all compare as 0. So the order is total only
        // among EmergencyNumber instances; mixed lists sort unpredictably.
        if(o == null)
        {
            return 0;
        }
        
        if(getClass() != o.getClass())
        {
            return 0;
        }

        EmergencyNumber other = (EmergencyNumber) o;
        if(this==other)
        {
            return 0;
        }
        else
        {
            // Double.compare puts NaN after every other key and -0.0 before 0.0.
            return Double.compare(sortKey, other.getSortKey());
        }
    }
}
