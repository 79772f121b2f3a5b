/*
 * Declares the app's push-info write permission name as a compile-time string constant.
 */
package com.lornerix.oceantradekings.baidu;

public final class Manifest {
    public static final class permission {
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.lornerix.oceantradekings.baidu";
    }
}
