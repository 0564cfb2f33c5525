/*
 * Serializable value for one row of the service filter: a display title, an icon resource id and
 * the list of codes the row stands for. It implements Serializable because ChooseHistoryFilters
 * puts instances into a Bundle.
 */
package dml.pcms.mpc.droid.prz.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseHistoryFilters$ServiceSpinner implements Serializable {
    String title;
    int icon;
    List<String> codes = new ArrayList<String>();

    /**
     * The varargs codes are added one by one into this object's own list, so later changes to the
     * caller's array do not reach it; passing no codes leaves the list empty.
     */
    public ChooseHistoryFilters$ServiceSpinner(String title, int icon, String... codes) {
        this.title = title;
        this.icon = icon;
        for (String code : codes) {
            this.codes.add(code);
        }
    }

    /**
     * Leaves icon at 0.
     */
    public ChooseHistoryFilters$ServiceSpinner(String title, String... codes) {
        this.title = title;
        for (String code : codes) {
            this.codes.add(code);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getCodes() {
        return codes;
    }

    /**
     * Stores the caller's list reference instead of copying it.
     */
    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
