/*
 * Gson target for one page of videos: page counts plus entries with title, video, thumb and
 * category strings.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import java.util.ArrayList;
import java.util.List;

public class Video_List
{
    /**
     * Boxed, so it stays null when the JSON leaves it out.
     */
    public Integer totalPages;

    public Integer recordsPage;

    /**
     * Starts as an empty list, so a response without a data key gives no entries rather than null.
     */
    public List<Datum> data = new ArrayList<>();

    public static class Datum
    {
        public String title;

        public String video;

        public String thumb;

        public String category;

        public String getTitle()
        {
            return title;
        }

        public String getVideo()
        {
            return video;
        }

        public String getCategory()
        {
            return category;
        }
    }
}
