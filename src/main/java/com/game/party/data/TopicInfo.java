/*
 * Plain data fields for one list post, with nested holders for its picture paths and the poster's
 * icon and nickname.
 */
package com.game.party.data;

import java.util.List;

public class TopicInfo {
    public int cid;
    public String content;
    public String name;
    public List<Pic> pics;
    public CommunityInfo community_info;
    public int view_count;
    public long release_time;
    public int like_count;
    public int me_like;

    public static class Pic {
        public String high_pic_path;
    }

    public static class CommunityInfo {
        public String user_icon;
        public String user_nickname;
    }
}
