package com.solberia.common;

/**
 * 创建ProgressDialog异步任务方法
 */
public interface IProgressCallBack {
    /**
     * 执行调用
     */
    public Object doBackGround(String msg);

    /**
     * 执行方法
     */
    public void excute(Object obj);
}
