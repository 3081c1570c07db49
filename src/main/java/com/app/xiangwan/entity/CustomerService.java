/*
 * Serializable holder for two customer service contact strings, so it can be serialized inside
 * MeMember.
 */
package com.app.xiangwan.entity;

public class CustomerService implements java.io.Serializable {

    public String service_qq;
    public String service_wechat;

}
