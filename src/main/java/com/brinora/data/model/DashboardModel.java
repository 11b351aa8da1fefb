package com.brinora.data.model;

import java.util.ArrayList;

/**
 * One dashboard section: its view type (the section id), the items it shows, whether they scroll
 * horizontally, its title string resource and, for the profile sections, the total count as the
 * service gives it. The items are of the one model class that belongs to the view type.
 */
public class DashboardModel {
    public int viewType;
    public ArrayList<? extends Object> list;
    public boolean orientation;
    public int title;
    /**
     * "" when the section has no count.
     */
    public String profileCount = "";

    public DashboardModel(int viewType, ArrayList<? extends Object> list, boolean orientation, int title) {
        this.viewType = viewType;
        this.list = list;
        this.orientation = orientation;
        this.title = title;
    }

    public DashboardModel(int viewType, ArrayList<? extends Object> list, boolean orientation, int title, String profileCount) {
        this(viewType, list, orientation, title);
        this.profileCount = profileCount;
    }

    /** The items as the element type the caller's section holds. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList() {
        return (ArrayList<T>) list;
    }
}
