/*
 * Validates a password with a regex whose lookaheads reject all-digit or all-letter input: abc123
 * passes, 123456 fails.
 */
package com.example.kottlinbaselib.utils;

public class Regularutiles {

    /** 6-18 位字母数字组合（须同时含字母和数字） */
    public static boolean isPassword(String password) {
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }
}
