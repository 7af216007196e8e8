package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章付款返回
public class FukuanResponseDTO implements Serializable {
}
