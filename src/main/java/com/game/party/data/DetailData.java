/*
 * Groups banner-type ads, one WeiBoData and a list of TopicInfo items.
 */
package com.game.party.data;

import java.util.List;

public class DetailData {
    public List<TopicMainPage.Banner> ad;
    public WeiBoData info;
    public List<TopicInfo> list;
}
