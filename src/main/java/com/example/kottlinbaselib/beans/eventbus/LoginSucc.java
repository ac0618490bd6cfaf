/*
 * Declares no fields or methods, so instances differ only by class.
 */
package com.example.kottlinbaselib.beans.eventbus;

public class LoginSucc {
}
