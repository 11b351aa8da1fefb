/*
 * Group entry holding a name, a child count as text and a list of ChildDetailInfo members.
 */
package com.brinora.data.model;

import java.util.ArrayList;

public class HeaderInfo {
    public String name;
    public String childCount;
    /**
     * Starts as an empty list, but the three-argument constructor and setMemberList replace it by
     * reference, possibly with null.
     */
    public ArrayList<ChildDetailInfo> MemberList = new ArrayList<ChildDetailInfo>();

    /**
     * childCount is stored as given; nothing checks it against the size of MemberList.
     */
    public HeaderInfo(String name,String childCount, ArrayList<ChildDetailInfo> MemberListArrayList) {
        this.name = name;
        this.childCount = childCount;
        this.MemberList = MemberListArrayList;
    }

    /**
     * Leaves childCount null and MemberList as the empty list.
     */
    public HeaderInfo(String name) {
        this.name = name;
    }

    public ArrayList<ChildDetailInfo> getMemberList() {
        return MemberList;
    }

    public String getName() {
        return name;
    }

    public String getchildCount() {
        return childCount;
    }

    public void setMemberList(ArrayList<ChildDetailInfo> memberListArrayList) {
        MemberList = memberListArrayList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setchildCount(String childCount) {
        this.childCount = childCount;
    }
}
