/*
 * Public String fields for a role's level, name, power and value.
 */
package com.app.xiangwan.entity;

public class LevelInfo {
    public String role_level;
    public String role_name;
    /** 角色权益*/
    public String role_power;
    public String role_value;
}
