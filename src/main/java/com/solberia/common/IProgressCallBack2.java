package com.solberia.common;

/**
 * 创建ProgressDialog异步任务方法
 */
public interface IProgressCallBack2 {
    /**
     * 执行调用
     */
    public Object doBackGround(String msg);

}
