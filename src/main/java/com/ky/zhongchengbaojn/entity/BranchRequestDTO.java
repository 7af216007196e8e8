package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询支行请求
public class BranchRequestDTO implements Serializable {
}
