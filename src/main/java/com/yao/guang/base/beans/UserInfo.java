package com.yao.guang.base.beans;

public class UserInfo {
    private String userId;
    private String currentIp;
    private String currentCity;

    public UserInfo() {
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
