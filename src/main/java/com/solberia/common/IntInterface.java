/*
 * Callback interface with one method that receives an int index.
 */
package com.solberia.common;

public interface IntInterface {
    /**
     * 执行方法
     */
    public void excute(int index);
}
