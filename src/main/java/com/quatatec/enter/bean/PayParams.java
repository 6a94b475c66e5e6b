/*
 * Holds one order's product, amount, role and notify fields as set by the game, and turns them
 * into a key-sorted map for the order request. Getters exist only for the product and fee fields;
 * the other fields can be set here but are read back only through toMap.
 */
package com.quatatec.enter.bean;

import java.util.TreeMap;

/**
 * 游戏下单参数（商品、金额、角色、CP订单号等）
 */
public class PayParams {
    private String prodName;
    private String prodCode;
    /**
     * A primitive, so it defaults to 0 and is always written to the map, unlike the nullable
     * String fields.
     */
    private int prodNum;
    /**
     * Price and fee are kept as strings and copied into the map verbatim, so the caller decides
     * the number format.
     */
    private String prodPrice;
    private String payFee;
    private String cpOrderId;
    private String roleLevel;
    private String roleId;
    private String roleName;
    private String serverName;
    private String payNotifyUrl;
    private String timeStamp;

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 下单请求的 bizData：非空字段按字段名排序
     */
    public TreeMap<String, String> toMap() {
        // TreeMap orders keys by natural String order, so the order is fixed whatever the
        // insertion order; for example cpOrderId comes before payFee, which comes before prodName.
        TreeMap<String, String> map = new TreeMap<>();
        // A null field is left out entirely rather than sent as an empty string; an empty string
        // set by the caller is still included.
        if (prodName != null) {
            map.put("prodName", prodName);
        }
        if (prodCode != null) {
            map.put("prodCode", prodCode);
        }
        // Always present; with no setProdNum call it is sent as "0".
        map.put("prodNum", String.valueOf(prodNum));
        if (prodPrice != null) {
            map.put("prodPrice", prodPrice);
        }
        if (payFee != null) {
            map.put("payFee", payFee);
        }
        if (cpOrderId != null) {
            map.put("cpOrderId", cpOrderId);
        }
        if (roleLevel != null) {
            map.put("roleLevel", roleLevel);
        }
        if (roleId != null) {
            map.put("roleId", roleId);
        }
        if (roleName != null) {
            map.put("roleName", roleName);
        }
        if (serverName != null) {
            map.put("serverName", serverName);
        }
        if (payNotifyUrl != null) {
            map.put("payNotifyUrl", payNotifyUrl);
        }
        if (timeStamp != null) {
            map.put("timeStamp", timeStamp);
        }
        return map;
    }
}
