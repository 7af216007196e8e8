package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 账单列表条目
public class AllOrderResponseDTO implements Serializable {
}
