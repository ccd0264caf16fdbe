/*
 * Holds banners and topic rows; each Banner carries an image, a page type and string parameters.
 */
package com.game.party.data;

import java.util.List;
import java.util.Map;

public class TopicMainPage {
    public List<Banner> banner;
    public List<WeiBoData> list;

    public static class Banner {
        public String pic;
        public String page_type;
        public Map<String, String> param;
    }
}
