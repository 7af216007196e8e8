package com.ky.zhongchengbaojn.entity;

// 车位类型选项：与停车场分类选项相同
public class RealTimeTypeParkDTO extends RealTimeParkDTO {
}
