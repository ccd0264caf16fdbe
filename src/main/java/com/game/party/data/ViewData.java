/*
 * Pairs a title with its list of WeiBoData rows.
 */
package com.game.party.data;

import java.util.List;

public class ViewData {
    public String title;
    public List<WeiBoData> list;
}
