/*
 * Gson model for the doGetAppList reply: a DATA array of entries, each with ID, Icon, Name and
 * PackageName, plus a MESSAGE string. Gson fills the fields by their SerializedName keys, and the
 * getters and setters only read or replace them.
 */
package com.lanreren.freemusicdownloadermp3download.More.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppList
{
    @SerializedName("DATA")
    private List<DATum> data = new ArrayList<>();

    @SerializedName("MESSAGE")
    private String mESSAGE;

    /**
     * One DATA entry; id is an Integer, so it stays null when the entry has no ID key.
     */
    public static class DATum
    {
        @SerializedName("ID")
        private Integer id;

        @SerializedName("Icon")
        private String icon;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        public Integer getID()
        {
            return id;
        }

        public String getIcon()
        {
            return icon;
        }

        public String getName()
        {
            return name;
        }

        public String getPackageName()
        {
            return packageName;
        }

        public void setID(Integer iD)
        {
            id = iD;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setPackageName(String packageName)
        {
            this.packageName = packageName;
        }
    }

    public List<DATum> getDATA()
    {
        return data;
    }

    public String getMESSAGE()
    {

        return mESSAGE;
    }

    public void setDATA(List<DATum> dATA)
    {
        data = dATA;
    }

    public void setMESSAGE(String mESSAGE)
    {
        this.mESSAGE = mESSAGE;
    }
}
