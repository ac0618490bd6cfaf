package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：更新个人信息
 */

public class UpDataMinInfo {
}
