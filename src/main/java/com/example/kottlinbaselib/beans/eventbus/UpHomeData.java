package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：更新首页数据
 */

public class UpHomeData {
}
