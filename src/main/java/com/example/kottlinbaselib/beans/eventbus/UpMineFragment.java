package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：更新个人中心
 */

public class UpMineFragment {
}
