/*
 * Stand-in for Tencent XG push's registration callback, which cannot be had here.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
