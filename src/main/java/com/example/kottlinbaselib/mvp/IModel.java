/*
 * Empty marker interface with no members for implementers to provide.
 */
package com.example.kottlinbaselib.mvp;

public interface IModel {
}
