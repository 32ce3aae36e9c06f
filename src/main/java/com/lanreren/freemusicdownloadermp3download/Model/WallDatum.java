/*
 * Gson target for one wallpaper entry: a title, small and large image strings and a category, read
 * through plain getters.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

public class WallDatum
{
    public String title;

    public String small;

    public String large;

    public String category;

    public String getTitle()
    {
        return title;
    }

    public String getCategory()
    {
        return category;
    }

    public String getSmall()
    {
        return small;
    }

    public String getLarge()
    {
        return large;
    }
}
