/*
 * Callback interface with one method that receives a boolean value.
 */
package com.solberia.common;

public interface BooleanInterface {
    /**
     * 执行方法
     */
    public void excute(boolean value);
}
