/*
 * Profile and session data for one user: ids and tokens, balances, contact details, counts,
 * permission codes and binding data. Most strings start empty, and tags, bind and bindChannels
 * start as empty collections. binding and identificationDetail start null, and videoPermission is
 * private, readable only through hasVideoPermission.
 */
package org.veltarel.finance.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.veltarel.netmodel.BaseModel;

public class UserBean extends BaseModel {
    public String uid = "";
    public String key = "";
    public String key1 = "";//默认为空
    public String key2 = "";
    public String key3 = "";//默认为空
    public String key4 = "";//默认为空
    public String key5 = "";
    public String key6 = "";  //默认为空
    public String key7 = "";
    public String key8 = "";
    public String key9 = "";
    public String keya = "";
    public String keyb = "";
    public String keyc = "";
    public String imei = "";

    public String accessToken = "";

    public String user = "";
    public String desc = "";

    public double balance = 0.0;
    public double freeze = 0.0;
    public int isFreeze = 0;

    public double bullions = 0.0;

    public String phone = "";
    public String email = "";
    public String device = "";
    public String client = "Android";

    /**
     * Starts at -9, outside the range 0 to 2, so an unset role matches none of the listed kinds.
     */
    public int role = -9;//0 游客，1 普通用户，2 认证用户
    public String avatar = "";
    public String qq = "";
    public String nick = "";
    public int vip_level = 0;
    public int messageNum;
    public int fansNum;
    public int focusNum;

    //权限判断,2为有权限
    public int policyPermission;
    //查看视频权限,1为有权限
    private int videoPermission;
    //是否有权限
    public boolean hasPermission() {
        // True only for exactly 2; any other value, including 1, means no policy permission.
        return policyPermission == 2;
    }
    //是否有权限
    public boolean hasVideoPermission() {
        // True only for exactly 1, unlike hasPermission, which needs 2.
        return videoPermission == 1;
    }

    //月初购买次数
    public String purchaseNum;

    //标识,1为有认证信息，2为无
    public int authenticate;

    public boolean phoneValide = false;
    public boolean joinBao = false;

    public boolean tradePwdSetted = false;

    public String qrcode = "";    // 好友二维码


    public int has_secretary = 0;

    public HashSet<String> tags= new HashSet<>();

    public int registerFlag;

    /**
     * A non-static inner class, so each BindType instance needs an enclosing UserBean.
     */
    public class BindType{
        public String type = "";
        public String isBinding = "";
    }

    public ArrayList<BindType> binding;

    public HashMap<String,String> bind = new HashMap<>();
    /*
     授权登录开始：authOpenid 授权登录的openId
     */
    public String authOpenid = "";
    public String authAccessToken = "";
    public String authLoginType = "";
    public long register_timestamp = 0;//用户注册时间（秒）

    public HashSet<String> bindChannels = new HashSet<>();

    public ArrayList<Integer> identificationDetail;
}
