package com.yao.guang.base.beans;

public class UserInfo {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
