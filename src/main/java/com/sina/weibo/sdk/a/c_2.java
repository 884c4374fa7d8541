package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * <strong>异步任务处理</strong>
 */
public abstract class c_2<Params, Progress, Result> {
	/** <strong>异步状态</strong>用于辅助线程状态的切换 */
	public static final class Status {
		/** <strong>等待</strong>未开始之前为此状态 */
		public static final int PENDING = 1;
		/** <strong>进行中</strong> */
		public static final int RUNNING = 2;
		/** <strong>结束</strong>任务执行{@link c_2#onPostExecute(Object)}之后为此状态 */
		public static final int FINISHED = 3;

		private static final int[] VALUES = new int[] {PENDING, RUNNING, FINISHED};
		/**
		 * Returns a copy so callers cannot change the shared state table.
		 */
		public static int [] values() {return VALUES.clone();}
	}
	/** <strong>异步状态</strong>用于辅助线程状态的切换 */
	volatile int status;
	/** <strong>线程的优先级</strong>执行后台任务时传给{@link Process#setThreadPriority(int)} */
	int priority;
	/** <strong>传递参数</strong> */
	Params[] params;

	
	/**
	 * <strong>初始化异步任务</strong>
	 * <ul>
	 *   <li>优先级为5({@link Thread#NORM_PRIORITY})</li>
	 *   <li>异步状态为{@link Status#PENDING}</li>
	 * </ul>
	 */
	public c_2() {
		status = Status.PENDING;
		priority = 5;
	}
	/**
	 * <strong>后台任务执行</strong>
	 * @return 执行的结果
	 */
	protected abstract Result doInBackground();
	
	/** <strong>异步任务线程</strong>准备处理的线程 */
	final Worker<Params, Result> worker = new Worker<Params,Result>() {
		@Override
		public final Result call() {
			// Runs on the worker thread, so priority must be set before the task starts.
			Process.setThreadPriority(c_2.this.priority);
			return doInBackground();
		}
	};
	/** <strong>异步任务线程</strong>任务结束后把结果送回主线程 */
	final FutureTask<Result> future = new PriorityTask(worker) {
		// Runs on the worker thread when the task ends; get() throws if it failed or was
		// cancelled, in which case onPostExecute receives null.
		@Override
		protected void done() {
			try {
				handler.obtainMessage(1, new TaskResult<Result>(c_2.this, get())).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(1, new TaskResult<Result>(c_2.this, (Result) null)).sendToTarget();
			}
		}

		// Every task compares equal, so priority ordering never separates two tasks.
		@Override
		public int compareTo(Object another) {
			return 0;
		}
	};
	
	/**
	 * <strong>优先级的任务</strong></br>
	 * 利用此任务将任务的优先级传递到处理器中
	 */
	abstract class PriorityTask extends FutureTask<Result> implements Comparable<Object>{
		int priority;
		public PriorityTask(Worker worker) {
			super(worker);
			// Copied from the worker, which keeps its default 10; it does not follow c_2.priority.
			this.priority = worker.priority;
		}
	}
	
	/**
	 * <strong>工作线程</strong></br>
	 * 用于设置异步任务的优先级和传入任务处理时需要的参数
	 */
	abstract static class Worker<Params, Result> implements Callable<Result>{
		int priority = 10;
		/** <strong>传递参数</strong> */
		Params[] params;

		private Worker() {}
	}

	
	/**
	 * <strong>任务完成的内容送回主线程</strong><br/> 处理由{@link #doInBackground()}产生的结果
	 * @param result 结果参数
	 */
	protected void onPostExecute(Result result){}
	/**
	 * <strong>任务完成的内容送回主线程</strong><br/> 处理由{@link #doInBackground()}产生的结果
	 */
	@SuppressWarnings({"unchecked"})
	Handler handler = new Handler(Looper.getMainLooper()){
		// Bound to the main looper, so onPostExecute always runs on the main thread.
		@Override
		public final void handleMessage(Message msg) {
			TaskResult obj = (TaskResult) msg.obj;
			switch (msg.what) {
			case 1:
				obj.task.onPostExecute(obj.data[0]);
				// Set only after onPostExecute returns, so FINISHED means the callback has finished.
				obj.task.status = Status.FINISHED;
				//去掉引用
				msg.obj = null;
				break;
			}
		}
	};

	/**
	 * <strong>封装结果集合传递到主线程</strong></br>
	 * 主要用于将任务及结果传递到主线程中
	 */
	static final class TaskResult<Data>{
		final c_2 task;
		final Data[] data;

		/**
		 * The single result is wrapped in a varargs array and read back as data[0].
		 */
		TaskResult(c_2 task, Data...result) {
			this.task = task;
			this.data = result;
		}
	}
}
