package com.ky.zhongchengbaojn.entity;

// 停车场距离选项：与停车场分类选项相同
public class RealTimeJuliParkDTO extends RealTimeParkDTO {
}
