package com.quatatec.enter.http.response;

/**
 * Every field is text, so flags and numbers must be parsed by the caller.
 */
public class UserInfoResponse extends BaseResponseModel{
    public String userId;//用户Id
    public String userName;//用户名称
    public String accountType;// 账号类型
    public String isAuthRealName;// 是否已实名
    public String omitRealName;// 是否可免实名支付
    public String currentExp;// 当前贡献值
    public String vipLevel;//vip等级
    public String nextVipName;//下一级vip的等级名称
    public String targetExp;// 达到下级Vip 的贡献值
    public String vipImageUrl;//vip图片地址
    public String bindPhoneNum;// 认证手机号码
    public String balance;// 余额
}
