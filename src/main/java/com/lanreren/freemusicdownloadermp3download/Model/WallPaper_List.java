/*
 * Gson target for one page of wallpapers; it reuses WallDatum for its entries.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import java.util.ArrayList;
import java.util.List;

public class WallPaper_List
{
    public Integer totalPages;

    public Integer recordsPage;

    public List<WallDatum> data = new ArrayList<>();
}
