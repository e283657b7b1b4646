/*
 * Carries a user's profile and account state as a Serializable value: identity and names, counts,
 * verification and identity-type codes, points and level data, contact and extension fields,
 * third-party login details, a binding map and several lists. Every accessor reads or writes one
 * field directly, with no validation or copying, so the lists and map the setters receive are held
 * by reference. Most values, even counts and flags, are strings. Only fen_si_num, guan_zhu_num and
 * v_certified are ints, which are 0 when never set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every non-static, non-transient field. The elements of myDate,
 * extentionBeanList and bindPlats, and the map in bindMap, must therefore be serializable
 * themselves, or writing an instance fails with NotSerializableException. Any field added here
 * joins the serialized form.
 */
public class UserBean implements Serializable {
    private String id;
    private String name;
    /**
     * These ints are 0 by default, so a count that was never set reads as 0 rather than as
     * missing.
     */
    private int fen_si_num;
    private int guan_zhu_num;
    /**
     * Uses the same five-value code set documented on type, but the two fields are set separately
     * and nothing here keeps them in step.
     */
    private String digital;//用户身份类型(1:'记者',2:'用户',3:'后台用户',4:'签约媒体',5:'机构')
    private String digitalname;
    private String ip;
    /**
     * A string, unlike the two int counts above, so callers parse it before any arithmetic.
     */
    private String comment_num;
    private String brief;
    private String identification;
    private String address;//地址
    private String workplace;
    private String groupId;
    private String groupname;
    private String code;
    private String org_name;

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    /**
     * credit1, credit2, credits and copywriting_credit are four separate string fields, and none
     * is computed from another here.
     */
    private String credit1;
    private String credit2;
    private String addr;
    /**
     * 媒体云拓展
     **/
    private String nick_avatar;

    public String getNick_avatar() {
        return nick_avatar;
    }

    public void setNick_avatar(String nick_avatar) {
        this.nick_avatar = nick_avatar;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * 联合拓展
     **/
    private String credits;
    /**
     * 读者
     */
    private String unit;
    private String tuwenol_sort_id;//问记专栏类型id
    private String is_register_verifycode;//短信验证码是否开启
    private String verfy_refuse_desc;//未认证原因
    /**
     * A second phone-number field besides mobile; setPassport and setMobile write different
     * fields.
     */
    private String passport;//手机号
    /****拓展信息**/
    private String extensionEmail;
    private String extensionQQ;
    private String extensionTel;
    /**
     * 查询用户是否签到标志
     **/
    private String isSign;

    /**
     * 英文及VUI拓展
     **/
    private String copywriting_credit;//积分
    private String graicon;//等级
    private String graname;
    private String nextgraderate;//获取积分百分比
    private String nextgrade;//下一等级名称

    private String gold;//用户钱包
    /**
     * These binding flags are strings, so checks compare text values rather than booleans, and an
     * unset flag is null.
     */
    private String is_exist_password;
    private String is_bind_mobile;
    private String is_bind_email;

    //来源是否是广播
    private String subcribe_site_id;
    private String subcribe_is_broadcast;

    private String about;// 用户介绍
    // 客户端用户账户关联
    private String member_id;
    private String member_name;//用户的昵称
    //platform_id用来标识用户的来源，1为新浪，
    private String platform_id;

    private String access_token;

    //新浪用户信息
    private String sina_name;//新浪用户名称
    private String sina_screen_name;//新浪用户别名
    private String sina_avatar_url;//新浪用户头像地址

    //腾讯用户信息
    private String tencent_nick;
    private String tencent_head;
    private String tencent_openid;


    private String isBind;
    private String type;// 用户身份类型(1:'记者',2:'用户',3:'后台用户',4:'签约媒体',5:'机构')
    private String mark;
    /**
     * The default null matches none of the four documented codes, so callers need a separate
     * branch for it.
     */
    private String isVerify;// 用户认证类型(0:不认证,1:'提交审核',2:'审核通过',3:'未通过')

    private String sex;//用户性别(1 男,2 女)
    private String email;

    private String birthday;//生日

    private String is_force_mobile_bind;//是否强制用户绑定手机号
    /**
     * setBindMap stores the given map itself, so later changes made through the caller's reference
     * show through getBindMap.
     */
    private Map<String, String> bindMap;//绑定的第三方平台

    private List<ExtentionBean> extentionBeanList;//后台定制化页面返回数据

    private String auth_id;
    /**
     * Starts at 0, so a user never given a value reads as the non-V case.
     */
    private int v_certified;//1 为V用户 0 为非V用户
    private String site_id;//站id

    /**
     * myDate, extentionBeanList and bindPlats are null until their setters run, and their getters
     * return the stored list itself, so adding to a returned list changes this bean.
     */
    private List<MineRemindBean> myDate;



    private List<BindPlatBean> bindPlats;

    /**
     * Stored as a string with no parsing here, so its format is whatever the caller put in.
     */
    private String lastLoginTime;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGraicon() {
        return graicon;
    }

    public void setGraicon(String graicon) {
        this.graicon = graicon;
    }

    public Map<String, String> getBindMap() {
        return bindMap;
    }

    public void setBindMap(Map<String, String> bindMap) {
        this.bindMap = bindMap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getVerfy_refuse_desc() {
        return verfy_refuse_desc;
    }

    public void setVerfy_refuse_desc(String verfy_refuse_desc) {
        this.verfy_refuse_desc = verfy_refuse_desc;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Declared among the accessors. A field's position in the class body does not change how its
     * accessors or serialization treat it; the same goes for mobile, avatar and nick_name.
     */
    private String password;// 密码

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The parameter is named phone, but it writes mobile, the same field getMobile returns.
     */
    public void setMobile(String phone) {
        this.mobile = phone;
    }

    private String mobile;// 电话(需要验证手机)

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_screen_name() {
        return sina_screen_name;
    }

    public void setSina_screen_name(String sina_screen_name) {
        this.sina_screen_name = sina_screen_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * avatar is separate from nick_avatar, sina_avatar_url and tencent_head, and each accessor
     * pair reads and writes only its own field.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;// 头像url

    public String getTencent_nick() {
        return tencent_nick;
    }

    public void setTencent_nick(String tencent_nick) {
        this.tencent_nick = tencent_nick;
    }

    public String getTencent_head() {
        return tencent_head;
    }

    public void setTencent_head(String tencent_head) {
        this.tencent_head = tencent_head;
    }

    public String getTencent_openid() {
        return tencent_openid;
    }

    public void setTencent_openid(String tencent_openid) {
        this.tencent_openid = tencent_openid;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getExtensionEmail() {
        return extensionEmail;
    }

    public void setExtensionEmail(String extensionEmail) {
        this.extensionEmail = extensionEmail;
    }

    public String getExtensionQQ() {
        return extensionQQ;
    }

    public void setExtensionQQ(String extensionQQ) {
        this.extensionQQ = extensionQQ;
    }

    public String getExtensionTel() {
        return extensionTel;
    }

    public void setExtensionTel(String extensionTel) {
        this.extensionTel = extensionTel;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getDigital() {
        return digital;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    public String getDigitalname() {
        return digitalname;
    }

    public void setDigitalname(String digitalname) {
        this.digitalname = digitalname;
    }

    public String getGraname() {
        return graname;
    }

    public void setGraname(String graname) {
        this.graname = graname;
    }

    public String getNextgraderate() {
        return nextgraderate;
    }

    public void setNextgraderate(String nextgraderate) {
        this.nextgraderate = nextgraderate;
    }

    public String getNextgrade() {
        return nextgrade;
    }

    public void setNextgrade(String nextgrade) {
        this.nextgrade = nextgrade;
    }

    public List<MineRemindBean> getMyDate() {
        return myDate;
    }

    public void setMyDate(List<MineRemindBean> myDate) {
        this.myDate = myDate;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * One of several name fields (name, member_name, nick_name, sina_name, sina_screen_name,
     * tencent_nick). Each has its own accessor pair, and none is derived from another.
     */
    private String nick_name;
    public String getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIs_force_mobile_bind() {
        return is_force_mobile_bind;
    }

    /**
     * @param is_force_mobile_bind 0是非强制，1是强制
     */
    public void setIs_force_mobile_bind(String is_force_mobile_bind) {
        this.is_force_mobile_bind = is_force_mobile_bind;
    }

    public List<ExtentionBean> getExtentionBeanList() {
        return extentionBeanList;
    }

    public void setExtentionBeanList(List<ExtentionBean> extentionBeanList) {
        this.extentionBeanList = extentionBeanList;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTuwenol_sort_id() {
        return tuwenol_sort_id;
    }

    public void setTuwenol_sort_id(String tuwenol_sort_id) {
        this.tuwenol_sort_id = tuwenol_sort_id;
    }

    public String getIs_register_verifycode() {
        return is_register_verifycode;
    }

    public void setIs_register_verifycode(String is_register_verifycode) {
        this.is_register_verifycode = is_register_verifycode;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getSubcribe_site_id() {
        return subcribe_site_id;
    }

    /**
     * @param subcribe_site_id 广播的id
     */
    public void setSubcribe_site_id(String subcribe_site_id) {
        this.subcribe_site_id = subcribe_site_id;
    }


    public String getSubcribe_is_broadcast() {
        return subcribe_is_broadcast;
    }

    /**
     * @param subcribe_is_broadcast 是否广播（1：是，0:否）
     */
    public void setSubcribe_is_broadcast(String subcribe_is_broadcast) {
        this.subcribe_is_broadcast = subcribe_is_broadcast;
    }

    public int getFen_si_num() {
        return fen_si_num;
    }

    public void setFen_si_num(int fen_si_num) {
        this.fen_si_num = fen_si_num;
    }

    public int getGuan_zhu_num() {
        return guan_zhu_num;
    }

    public void setGuan_zhu_num(int guan_zhu_num) {
        this.guan_zhu_num = guan_zhu_num;
    }

    public int getV_certified() {
        return v_certified;
    }

    public void setV_certified(int v_certified) {
        this.v_certified = v_certified;
    }

    public String getSite_id() {
        return site_id;
    }

    /**
     * @param site_id 站id
     */
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
