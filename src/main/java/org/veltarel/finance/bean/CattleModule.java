/*
 * Row model for a list that mixes titles, items and divider rows. emptyType, dataType and itemType
 * select the kind of row, and the string fields hold one entry's data. Constants in different
 * groups repeat the same values: TITLE_CREATE, NB_NOCREATE_DATA and NB_MY_DATA_BOTTOM_LINE are all
 * 1. A bare value therefore does not show which group it belongs to.
 */
package org.veltarel.finance.bean;

import org.veltarel.netmodel.BaseModel;

/**
 * 牛基数据 单条数据
 */

public class CattleModule extends BaseModel {

    /**
     * The title, item and line constants here together cover 1 to 6: TITLE_CREATE 1, ITEM_CREATE
     * 2, TITLE_JOIN 3, ITEM_JOIN 4, EMPTY_JOIN 5 and ITEM_LINE_GONE 6.
     */
    public static final int EMPTY_JOIN = 5;             //item倒数第二条横线

    public static final int TITLE_CREATE = 1;           //创建的牛基标题
    public static final int TITLE_JOIN = 3;             //参与的牛基标题



    public static final int NB_NOCREATE_DATA = 1;             //我自己未创建牛基

    public static final int NB_PERSON_DATA = 2;               //我自己已经创建牛基

    public static final int NB_MY_DATA_BOTTOM_LINE = 1;             //底部界线

    public static final int NB_HAVE_CREATE_DATA = 2;             //已经创建了牛基(牛基列表)



    public static final int ITEM_CREATE = 2;            //创建的牛基item

    public static final int ITEM_JOIN = 4;              //参与的牛基item

    public static final int ITEM_LINE_GONE = 6;         //列表item底部分割线

    /**
     * A new row starts with emptyType 1, dataType 2 and itemType 1, so set all three when building
     * a row of another kind.
     */
    public int emptyType = 1;                           //参加牛基的暂未订阅牛基(未创建牛基的底部界限类型,未创建牛基,已经创建牛基的牛基数据的底部界限类型)

    public int dataType = 2;                            //创建的牛基数据，参加的牛基数据

    public int itemType = 1;                            //item分割线，创建的，加入的



    public boolean isGoneLine = false;                            //是否隐藏分割线

    public String title = "";                    //创建的牛基标题，参加的牛基标题

    public String nickName;                 //牛基昵称
    public String id;                       //牛基id
    public String uid;                      //用户id
    public String name;                     //牛基名称
    public String describe;                 //牛基简介
    public String avatar;                   //用户头像
    public String seasonPrice;              //季度定价
    public String monthPrice;               //月度定价
    public String yearPrice;                //年度定价
    public String backgroundUrl = "";       //后台默认背景图
    public String maxSubscriptionTime;      //最大订阅时间
    public String createTime;               //创建时间
    public String subscribeNum;             //订阅数
    public String firstStrategyId;          //最新编辑策略id
    /**
     * The status is held as a string, so compare it with "1" to "5", not with ints.
     */
    public String subscriptionStatus;             //牛基订阅状态 （1 创建中）（2 正常）（3 即将下线） （4 下线）  （5 过期）
    public String type;                     //年费，季费，月费
    public String cowName = "";
}
