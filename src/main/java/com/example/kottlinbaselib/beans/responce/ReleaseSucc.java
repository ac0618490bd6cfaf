/*
 * Empty class with no state, so every instance carries only its type.
 */
package com.example.kottlinbaselib.beans.responce;

public class ReleaseSucc {
}
