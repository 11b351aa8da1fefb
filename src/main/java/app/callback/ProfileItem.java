package app.callback;

/**
 * One row of the strict-filter list on the profile screen: either a section header (isCategory,
 * with its title in category) or a preference with its title, value, chosen option (status), the
 * strict flag and the filter name it is saved under, and whether it is checked.
 */
public class ProfileItem implements java.io.Serializable {
    public String category;
    public String title;
    public String value;
    public String status;
    public String strictFlag;
    public String filterName;
    public String checkedFlag = "";
    public boolean isCategory;

    public ProfileItem(String category, String title, String value, String status, String strictFlag,
                       String filterName, boolean isCategory) {
        this.category = category;
        this.title = title;
        this.value = value;
        this.status = status;
        this.strictFlag = strictFlag;
        this.filterName = filterName;
        this.isCategory = isCategory;
    }
}
