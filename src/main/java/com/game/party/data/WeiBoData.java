/*
 * Plain topic fields; JumpActivity reads is_pk and id, and ViewCreator reads type2 to show a cast
 * vote.
 */
package com.game.party.data;

public class WeiBoData {
    public int id;
    public String gameid;
    public String title;
    public String pic;
    public int zhishu;
    public int huifu;
    /** 1: a red/blue topic */
    public int is_pk;
    public int hong;
    public int lan;
    public int type1;
    public int zan;
    public int cai;
    public int type2;
}
