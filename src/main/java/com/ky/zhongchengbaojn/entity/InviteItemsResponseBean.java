package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取邀请好友人数的返回实体
public class InviteItemsResponseBean implements Serializable {
    // code 返回的结果码 1000 返回人数  其他的为错误
    private String code;
    private String type;
}
