/*
 * Lazily creates, under a class lock, one shared ThreadPoolProxy with 10 threads and a 3000 ms
 * keep-alive.
 */
package com.calnerio.ekaikai.version;

public class ThreadPoolProxyHolder {
	
	static ThreadPoolProxy downLoadProxy;

	public static ThreadPoolProxy getDownLoadThreadPoolProxy() {
		if (downLoadProxy == null) {
			//双重检查机制
			synchronized (ThreadPoolProxyHolder.class) {
				if (downLoadProxy == null) {
					downLoadProxy = new ThreadPoolProxy(10, 10, 3000l);
				}
			}
		}
		return downLoadProxy;
	}
}
