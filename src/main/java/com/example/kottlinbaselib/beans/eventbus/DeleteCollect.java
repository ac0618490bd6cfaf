package com.example.kottlinbaselib.beans.eventbus;

/**
 * 描述：取消收藏后通知
 */

public class DeleteCollect {
}
