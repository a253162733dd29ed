/*
 * Callback that hands one game time string to whoever implements it.
 */
package com.ns.virat555.intefaces;

public interface MyInterface {
    public void onStringData(String gameTime);
}
