/*
 * Wraps a ThreadPoolExecutor that is built on first use and rebuilt whenever the current one is
 * shut down or terminated. submit, execute and remove each call ensureExecutor first, so a stopped
 * pool is replaced before the task is handed over.
 */
package com.calnerio.ekaikai.version;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {

	private int corePoolSize;//核心线程数
	private int maximumPoolSize;//最大线程数
	private long keepAliveTime;//保持活着的时间

	/**
	 * Package-private; null until ensureExecutor first runs.
	 */
	ThreadPoolExecutor threadPoolExecutor;
	
	public ThreadPoolProxy(int corePoolSize, int maximumPoolSize,long keepAliveTime){
		this.corePoolSize = corePoolSize;
		this.maximumPoolSize = maximumPoolSize;
		this.keepAliveTime = keepAliveTime;
	}
	
	private void  ensureExecutor(){
		//单例 双重检查
		if(threadPoolExecutor == null ||threadPoolExecutor.isShutdown() || threadPoolExecutor.isTerminated() ){
			// Locks the class, not the instance, so all ThreadPoolProxy objects share one lock.
			synchronized (ThreadPoolProxy.class){
				if(threadPoolExecutor == null ||
						threadPoolExecutor.isShutdown() ||
						threadPoolExecutor.isTerminated() ){
					
					TimeUnit unit = TimeUnit.MILLISECONDS;//时间单位
					// With this unbounded queue, tasks beyond corePoolSize wait in the queue
					// rather than starting extra threads up to maximumPoolSize.
					BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
					ThreadFactory threadFactory = Executors.defaultThreadFactory();
					RejectedExecutionHandler handler =  new ThreadPoolExecutor.DiscardPolicy();//丢弃阻塞任务
					
					//创建线程池
					threadPoolExecutor = new ThreadPoolExecutor(
							corePoolSize, 
							maximumPoolSize, 
							keepAliveTime, 
							unit, 
							workQueue, 
							threadFactory, 
							handler);
				}
			}
		}

	}
	
	//执行任务
	public Future<?> submit(Runnable task) {
		ensureExecutor();
		return threadPoolExecutor.submit(task);
	}
	
	//执行任务
	public void execute(Runnable task) {
		ensureExecutor();
		threadPoolExecutor.execute(task);
	}
	//移除任务
	public void remove(Runnable task) {
		ensureExecutor();
		// Takes effect only while the task is still queued; a task that is already running is
		// unaffected.
		threadPoolExecutor.remove(task);
	}
}
